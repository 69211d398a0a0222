/*
 * Task posted to the controller's handler once polling finds accounts; it shows the account
 * selector.
 */
package unnamed;

class AccountSetupRunnable implements Runnable {

	final LoginController owner;

	AccountSetupRunnable(LoginController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.setupAccounts();
	}

}
