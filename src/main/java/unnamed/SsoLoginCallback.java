/*
 * Handles the user-info reply for one chosen account. A token closes the selector dialog and goes
 * to a SecureLoginHandler created on first use. A null token or an error only ends the loading
 * state, and errors are shown as a toast. A raw response or a special error also removes the
 * account from the selector, so it cannot be picked again.
 */
package unnamed;

import com.qihoo360.accounts.QihooAccount;

class SsoLoginCallback implements UserInfoListener {

	final LoginController owner;
	final QihooAccount account;

	SsoLoginCallback(LoginController owner, QihooAccount account) {
		this.owner = owner;
		this.account = account;
	}

	@Override
	public void onSuccess(TokenInfo tokenInfo) {
		if (tokenInfo == null) {
			owner.dismissDialog();
			return;
		}

		DialogUtils.dismissDialog(owner.host, owner.progressDialog);
		if (owner.ssoHandler == null) {
			owner.ssoHandler = new SecureLoginHandler(owner.host, owner);
		}

		owner.ssoHandler.handleResult(tokenInfo);
	}

	@Override
	public void onError(int scene, int errorCode, String message) {
		owner.dismissDialog();

		Toaster.getInstance().showToast(owner.host, ErrorMessageResolver.resolveErrorMessage(owner.host, scene, errorCode, message));
	}

	@Override
	public void onRawResponse(String content) {
		owner.loggingIn = false;

		owner.dismissDialog();
		Toaster.getInstance().showToast(owner.host, content);
		owner.accountSelector.removeAccount(account);
	}

	@Override
	public void onSpecialError(int scene, int errorCode, String message) {
		owner.loggingIn = false;

		owner.dismissDialog();
		Toaster.getInstance().showToast(owner.host, message);
		owner.accountSelector.removeAccount(account);
	}

}
