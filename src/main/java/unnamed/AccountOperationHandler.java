/*
 * Copies account operations reported by the service into the local store held by
 * AccountGlobals.instance. Each event carries an operation code and an account hash. The handler
 * looks the account up in a fresh fetch from the service that does not sync user info, then
 * attaches or detaches it locally. Codes 1 and 3 attach. Code 2 detaches, or rebuilds the whole
 * local list when the hash matches no account on the service.
 */
package unnamed;

import com.qihoo360.accounts.QihooAccount;

class AccountOperationHandler implements AccountOperationListener {

	final AccountServiceClient owner;

	AccountOperationHandler(AccountServiceClient accountServiceClient) {
		this.owner = accountServiceClient;
	}

	@Override
	public void onOperation(int operation, int accountHash) {
		// Events are dropped while the owning client is unbound or no local store exists.
		if ((!owner.bound) || (AccountGlobals.instance == null)) {
			return;
		}

		// Any exception is swallowed, including the RuntimeException that fetchAccounts throws on
		// a remote failure, so one bad event does not reach the broadcast side.
		try {
			if (operation == 1) {
				QihooAccount account = findAccountByHash(accountHash);
				AccountGlobals.instance.attachAccount(owner.context, account);
			} else if (operation == 2) {
				QihooAccount account = findAccountByHash(accountHash);
				// When the service has no matching account, there is nothing to detach by
				// identity, so the local list is rebuilt instead.
				if (account == null) {
					resetAccounts();
				} else {
					AccountGlobals.instance.detachAccount(owner.context, account);
				}
			} else if (operation == 3) {
				QihooAccount account = findAccountByHash(accountHash);
				AccountGlobals.instance.attachAccount(owner.context, account);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Compares hashCode against the service's current list. Returns null when nothing matches,
	 * when the list is null, or when the service is unbound or times out.
	 */
	private QihooAccount findAccountByHash(int accountHash) {
		QihooAccount result = null;
		QihooAccount[] accounts = owner.fetchAccounts(false);
		if (accounts != null) {
			for (int i = 0; i < accounts.length; i++) {
				if (accounts[i].hashCode() == accountHash) {
					return accounts[i];
				}
			}
		}

		return result;
	}

	// Replaces the locally stored accounts with the ones the service reports.
	private void resetAccounts() {
		if (AccountGlobals.instance != null) {
			QihooAccount[] stored = AccountGlobals.instance.loadAccounts(owner.context);
			if ((stored != null) && (stored.length > 0)) {
				for (int i = 0; i < stored.length; i++) {
					AccountGlobals.instance.detachAccount(owner.context, stored[i]);
				}
			}

			QihooAccount[] accounts = owner.fetchAccounts(false);
			if ((accounts != null) && (accounts.length > 0)) {
				for (int i = 0; i < accounts.length; i++) {
					AccountGlobals.instance.attachAccount(owner.context, accounts[i]);
				}
			}
		}
	}

	@Override
	public void onCanceled(long requestSn) {
	}

}
