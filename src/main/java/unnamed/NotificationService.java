/*
 * Binder interface for posting and cancelling notifications by package, id and tag; each call can
 * throw RemoteException across the process boundary.
 */
package unnamed;

import android.app.Notification;
import android.os.IInterface;
import android.os.RemoteException;

public interface NotificationService extends IInterface {
    void cancel(String packageName, int id, String tag) throws RemoteException;

    void cancelAll(String packageName) throws RemoteException;

    void notify(String packageName, int id, String tag, Notification notification)
            throws RemoteException;
}
