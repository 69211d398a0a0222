/*
 * Receives the server's authorization records, keeps the mapped services they do not block, and
 * saves that list through AccountStorage. A null list or an error changes nothing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class AuthListCallback implements AuthListListener {

	final AccountServiceClient owner;

	AuthListCallback(AccountServiceClient owner) {
		this.owner = owner;
	}

	@Override
	public void onAuthList(List<AuthEntry> results) {
		if (results != null) {
			ArrayList packages = owner.filterBlacklisted(owner.packageToComponent, results);
			AccountStorage.saveRecords(owner.context, packages);
		}
	}

	@Override
	public void onAuthError(int errorCode, int subCode, String message) {
	}

}
