/*
 * Binder-style callback, being an IInterface, that reports a status code and a Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ResultCallback5 extends IInterface{
    void onResult(int status, Bundle bundle) throws RemoteException;
}
