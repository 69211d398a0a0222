/*
 * Runs AccountServiceManager.scanServices on a background thread, then publishes the resulting
 * packageNames list to AccountStore.packageNames.
 */
package unnamed;

class ServiceScanTask extends BackgroundTask3<Void, Void, Void> {
	final AccountServiceManager owner;

	ServiceScanTask(AccountServiceManager owner) {
		super();
		this.owner = owner;
	}

    @Override
    protected Void doInBackground(Void... params) {
    	owner.scanServices();
		return null;
    }

    @Override
    protected void onPostExecute(Void result) {
    	if (owner.packageNames != null && owner.packageNames.size() > 0) {
    		for (int i = 0; i < owner.packageNames.size(); i++) {
    		}
    	}
    		
    	// The same list object is shared, so packages added by later scans are also visible
    	// through AccountStore.
    	AccountStore.packageNames = owner.packageNames;
    }
}
