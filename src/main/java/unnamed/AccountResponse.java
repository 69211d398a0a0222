/*
 * Callback contract a remote side uses to deliver either a result Bundle or an error triple.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface AccountResponse extends IInterface {
    public abstract void onResult(Bundle bundle) throws RemoteException;
    public abstract void onError(int errorDesc, int errorCode, String errorMsg) throws RemoteException;
}
