package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface. Methods map to transaction codes 1 to 4 in declaration order, as decoded by
 * DownloadDelegateStub.onTransact.
 */
public interface DownloadDelegate2 extends IInterface {

    void sendStart(String packageName, Bundle bundle) throws RemoteException;

    void sendUpdate(String packageName, Bundle bundle) throws RemoteException;

    void sendFinish(String packageName, Bundle bundle) throws RemoteException;

    boolean handleRequest(String url, Bundle bundle) throws RemoteException;
}
