package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Forwards results and errors to an optional AccountResponse. A received record is stored in the
 * manager's fileStore under packageName.
 */
class AccountCallback implements AuthCallback {

    final AccountResponse callback;
    final String packageName;
    final AccountServiceStub manager;

    AccountCallback(AccountServiceStub manager, AccountResponse callback, String pkg) {
        this.manager = manager;
        this.callback = callback;
        this.packageName = pkg;
    }

    @Override
    public void onResult(Bundle result) throws RemoteException {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    @Override
    public void onError(int initiator, int code, String reason) throws RemoteException {
        if (callback != null) {
            callback.onError(initiator, code, reason);
        }
    }

    @Override
    public void onRecord(AuthRecord record) throws RemoteException {
        // A record without flag2 is replaced by a fallback built with fromString and reported as
        // error 20020. Execution continues past this block either way.
        if (!record.hasFlag2()) {
            AuthRecord fallback = AuthRecord.fromString(this.packageName);
            this.manager.fileStore.putRecord(this.packageName, fallback);
            if (this.callback != null)
                this.callback.onError(10002, 20008, Integer.toString(20020));
        }
        // The stored record decides the outcome. If it lacks flag2, 20021 is reported and it is
        // kept. Otherwise, including when nothing is stored, a new record with flag2 replaces it.
        AuthRecord stored = this.manager.fileStore.getRecord(this.packageName);
        boolean resultDelivered = false;
        if (null != stored && !stored.hasFlag2()) {
            if (this.callback != null)
                this.callback.onError(10002, 20008, Integer.toString(20021));
        } else if (record.hasFlag2()) {
            this.manager.fileStore.putRecord(this.packageName, record);
            resultDelivered = true;
            if (this.callback != null)
                this.callback.onResult(null);
        }
        // The config check runs unless a result was delivered above. The handler message
        // (what 1, obj packageName) runs whatever the record handling above did.
        PassportConfig config = PassportConfig.getDefault();
        if (!resultDelivered && config.isInvalid()) {
            if (this.callback != null)
                this.callback.onError(10002, 20008, Integer.toString(20021));
        }

        // 通知处理器处理该包
        manager.handler.obtainMessage(1, packageName).sendToTarget();
    }

}
