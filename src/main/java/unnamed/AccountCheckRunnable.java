/*
 * Thread body that starts a detach-with-retry run for one account at attempt index 0. It wraps the
 * caller's callback so the client is destroyed once a result arrives.
 */
package unnamed;

import com.qihoo360.accounts.QihooAccount;

class AccountCheckRunnable implements Runnable {

	final RetryingAccountChecker owner;
	final SsoAccountApi client;
	final QihooAccount account;
	final LogoutCallback2 callback;

	AccountCheckRunnable(RetryingAccountChecker owner, SsoAccountApi client, QihooAccount account, LogoutCallback2 callback) {
		this.owner = owner;
		this.client = client;
		this.account = account;
		this.callback = callback;
	}

	@Override
	public void run() {
		owner.checkWithRetry(client, account, 0, new AccountCheckCallback(this));
	}

}
