/*
 * Receiving side of a Binder interface for notification calls: a concrete subclass supplies
 * notify, cancel and cancelAll, and incoming transactions are unpacked into those calls.
 * asInterface gives callers either the local object or a proxy that writes the same transactions.
 */
package unnamed;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class NotificationSideChannelStub extends Binder implements NotificationService {
    public NotificationSideChannelStub() {
        attachInterface(this, "android.support.v4.app.INotificationSideChannel");
    }

    /**
     * A null binder gives null. A binder in this process that implements NotificationService is
     * returned as it is; any other binder is wrapped in a proxy.
     */
    public static NotificationService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface("android.support.v4.app.INotificationSideChannel");
        if (iin != null && (iin instanceof NotificationService)) {
            return (NotificationService) iin;
        }
        return new NotificationSideChannelProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean _result;
        switch (code) {
            case 1:
                // Each call checks the interface token first, then reads arguments in the exact
                // order the caller wrote them.
                data.enforceInterface("android.support.v4.app.INotificationSideChannel");
                String _arg0 = data.readString();
                int _arg1 = data.readInt();
                String _arg2 = data.readString();
                Notification _arg3 = null;
                // A leading int tells whether a Notification follows; zero means null.
                if (data.readInt() != 0) {
                    _arg3 = Notification.CREATOR.createFromParcel(data);
                }
                notify(_arg0, _arg1, _arg2, _arg3);
                // None of the three calls writes a reply.
                _result = true;
                break;
            case 2:
                data.enforceInterface("android.support.v4.app.INotificationSideChannel");
                cancel(data.readString(), data.readInt(), data.readString());
                _result = true;
                break;
            case 3:
                data.enforceInterface("android.support.v4.app.INotificationSideChannel");
                cancelAll(data.readString());
                _result = true;
                break;
            // This code is answered with the interface descriptor string.
            case 1598968902:
                reply.writeString("android.support.v4.app.INotificationSideChannel");
                _result = true;
                break;
            default:
                _result = super.onTransact(code, data, reply, flags);
                break;
        }
        return _result;
    }
}
