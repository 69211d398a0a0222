package unnamed;

import android.app.Notification;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Remote side of NotificationSideChannelStub: writes each call into a one-way transaction
 * (notify 1, cancel 2, cancelAll 3) in the order the stub reads it.
 */
class NotificationSideChannelProxy implements NotificationService {
    private static final String DESCRIPTOR = "android.support.v4.app.INotificationSideChannel";
    private final IBinder remote;

    NotificationSideChannelProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void notify(String packageName, int id, String tag, Notification notification) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(packageName);
            data.writeInt(id);
            data.writeString(tag);
            if (notification != null) {
                data.writeInt(1);
                notification.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    @Override
    public void cancel(String packageName, int id, String tag) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(packageName);
            data.writeInt(id);
            data.writeString(tag);
            remote.transact(2, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    @Override
    public void cancelAll(String packageName) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(packageName);
            remote.transact(3, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
