/*
 * Checks an authorization record against the permissions a caller needs. onRecord requires flag2
 * in every case, flag4 when bit 0x4 of requiredFlags is set, and flag8 when bit 0x8 is set. The
 * first missing one is reported through manager.reportError and then thrown as a
 * SecurityException, so later checks do not run. Results go straight to callback, while errors go
 * through manager.reportError.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * 权限检查回调
 */
class PermissionCheckCallback implements AuthCallback {

    final AccountResponse callback;
    final int requiredFlags;
    final AccountServiceStub manager;

    PermissionCheckCallback(AccountServiceStub manager, AccountResponse callback, int requiredFlags) {
        this.manager = manager;
        this.callback = callback;
        this.requiredFlags = requiredFlags;
    }

    @Override
    public void onResult(Bundle result) throws RemoteException {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    @Override
    public void onError(int initiator, int code, String reason) {
        if (callback != null) {
            manager.reportError(callback, initiator, code, reason);
        }
    }

    @Override
    public void onRecord(AuthRecord record) {
        if (!record.hasFlag2()) {
            // 没有client(flag2)权限，抛异常
            if (callback != null) {
                manager.reportError(callback, 10002, 20009, null);
            }
            // Thrown even when callback is null, so the caller of onRecord always sees the
            // failure.
            throw new SecurityException("Permission Deny: Need client permission");
        }
        // Example: requiredFlags 0x0C with a record holding flag2 and flag4 but not flag8 passes
        // this check and fails the next one with code 20011.
        if (((requiredFlags & 0x00000004) != 0) && !record.hasFlag4()) {
            // 没有read(flag4)权限，抛异常
            if (callback != null) {
                manager.reportError(callback, 10002, 20010, null);
            }
            throw new SecurityException("Permission Deny: Need read permission");
        }
        if (((requiredFlags & 0x00000008) != 0) && !record.hasFlag8()) {
            // 没有write(flag8)权限，抛异常
            if (callback != null) {
                manager.reportError(callback, 10002, 20011, null);
            }
            throw new SecurityException("Permission Deny: Need write permission");
        }
    }

}
