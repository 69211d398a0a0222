/*
 * Stores the authorization record fetched for one package request. The first loaded record is used
 * only if its id equals the request's appId. Otherwise, and when the list is null or empty, a
 * fallback record built from the package name is stored instead. Either way the store is persisted
 * at once, and errors are ignored.
 */
package unnamed;

import java.util.List;

class AccountSyncCallback implements AccountLoadCallback {

    final AccountServiceStub manager;
    private SignedPackage request = null;

    public AccountSyncCallback(AccountServiceStub manager, SignedPackage request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void onAccountsLoaded(List<AuthRecordData> records) {
        if (records != null && records.size() > 0) {
            AuthRecordData r = records.get(0);
            if (this.request.appId != r.id) {
                saveFallbackInfo();
            } else {
                AuthRecord record = new AuthRecord(r.id, r.flag, r.values, r.body);
                this.manager.fileStore.putRecord(this.request.packageName, record);
                this.manager.fileStore.persist(this.manager.context);
            }
        } else {
            saveFallbackInfo();
        }
    }

    @Override
    public void onError(int initiator, int code, String reason) {
    }

    private void saveFallbackInfo() {
        AuthRecord record = AuthRecord.fromString(this.request.packageName);
        this.manager.fileStore.putRecord(this.request.packageName, record);
        this.manager.fileStore.persist(this.manager.context);
    }

}
