/*
 * Handles the result of a user-info request for one held account and, on success, refreshes that
 * account through the owning AccountServiceClient. onSuccess fills an empty secMobile from
 * account.e() and lets chooseAccountName pick userId. It then builds a new account from the token
 * and, when account.a(...) returns true for it, detaches the held account and attaches the new
 * one. onSpecialError removes the held account from the owner; onError and onRawResponse do
 * nothing.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.qihoo360.accounts.QihooAccount;

class AccountAttachCallback implements UserInfoListener {
	final AccountServiceClient owner;
	private QihooAccount account;

	private final void updateAccount(TokenInfo token) {
		if (token != null) {
			if (TextUtils.isEmpty(token.secMobile)) {
				token.secMobile = account.e();
			}
			chooseAccountName(token);

			QihooAccount removed = token.toAccount();
			if (account.a(removed)) {
				// Detach runs before attach, so if attach throws, the old account stays detached
				// and the new one is not attached; either exception is only logged.
				try {
					owner.detachAccount(account);
					owner.attachAccount(removed);
				} catch (RuntimeException e) {
					Log.w("AccountAttachCallback", "account update failed", e);
				}
			}
		}
	}
	
	private void chooseAccountName(TokenInfo token) {
		// The branch follows account.b(): 2 uses loginEmail, 1 uses secMobile and 3 uses username.
		// userId is overwritten only when that field is non-empty and differs from account.a.
		if (account.b() == 2 && !account.a.equals(token.loginEmail)) {
			if (!TextUtils.isEmpty(token.loginEmail)) {
				token.userId = token.loginEmail;
			}
		} else if (account.b() == 1 && !account.a.equals(token.secMobile)) {
			if (!TextUtils.isEmpty(token.secMobile)) {
				token.userId = token.secMobile;
			}
		} else if (account.b() == 3 && !account.a.equals(token.username) && !TextUtils.isEmpty(token.username)) {
			token.userId = token.username;
		}
	};

	public AccountAttachCallback(AccountServiceClient owner,
			QihooAccount account) {
		super();
		this.owner = owner;
		this.account = account;
	}
	@Override
	public void onError(int errorType, int error, String detail) {
		
	}
	@Override
	public void onSpecialError(int errorType, int error, String detail) {
		try {
			owner.removeAccount(account);
		} catch (RuntimeException e) {
		}
	}
	@Override
	public void onSuccess(TokenInfo token) {
		updateAccount(token);
	}
	@Override
	public void onRawResponse(String originJsonResponse) {
		
	}
}
