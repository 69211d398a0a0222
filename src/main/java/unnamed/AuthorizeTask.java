/*
 * Runs buildPackageMap in doInBackground. On completion it sends the package list to SignatureSync
 * when any package passed, and always queues work message 1 so binding continues.
 */
package unnamed;

import java.util.List;

class AuthorizeTask extends BackgroundTask3<Void, Void, Void> {

	final AccountServiceClient owner;
	final List packages;

	AuthorizeTask(AccountServiceClient owner, List packages) {
		this.owner = owner;
		this.packages = packages;
	}

	@Override
	protected Void doInBackground(Void... params) {
		owner.buildPackageMap(packages);
		return null;
	}

	@Override
	protected void onPostExecute(Void obj) {
		if (owner.packageToComponent.size() > 0) {
			new SignatureSync(owner.context, owner.config, owner.authListener).sync(owner.toJsonInfo(owner.packageToComponent));
		}

		owner.workHandler.obtainMessage(1).sendToTarget();
	}

}
