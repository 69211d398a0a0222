/*
 * Thread body that starts account polling on the controller unless release() has already set the
 * stopped flag.
 */
package unnamed;

class AccountPollRunnable implements Runnable {

	final LoginController owner;

	AccountPollRunnable(LoginController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (!owner.stopped) {
			owner.pollAccounts();
		}
	}

}
