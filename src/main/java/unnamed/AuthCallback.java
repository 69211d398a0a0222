package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

/** Answer of an account service call that first checks the calling app's rights. */
public interface AuthCallback {
    void onResult(Bundle result) throws RemoteException;

    void onError(int initiator, int code, String reason) throws RemoteException;

    /** The calling app's rights record. */
    void onRecord(AuthRecord record) throws RemoteException;
}
