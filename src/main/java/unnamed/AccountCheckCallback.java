/*
 * Handles the end of an account check: it destroys the shared API client first, then passes the
 * result to the caller's callback when one was given.
 */
package unnamed;

class AccountCheckCallback implements LogoutCallback2<Boolean> {

	final AccountCheckRunnable owner;

	AccountCheckCallback(AccountCheckRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Boolean result) {
		owner.client.destroy();
		if (owner.callback != null) {
			owner.callback.onResult(result);
		}
	}

}
