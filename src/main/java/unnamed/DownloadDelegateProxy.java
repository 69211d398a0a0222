package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calls a DownloadDelegate2 in another process; the parcels are those that
 * DownloadDelegateStub.onTransact reads.
 */
class DownloadDelegateProxy implements DownloadDelegate2 {
    private static final String DESCRIPTOR = "com.qihoo360.newssdkad.download.IAdDownloadDelegateService";

    private final IBinder remote;

    DownloadDelegateProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** Sends the call and returns the reply, positioned after the no-exception header. */
    private Parcel call(int code, String packageName, Bundle bundle, Parcel reply) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(packageName);
            if (bundle != null) {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } finally {
            data.recycle();
        }
    }

    private void send(int code, String packageName, Bundle bundle) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            call(code, packageName, bundle, reply);
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void sendStart(String packageName, Bundle bundle) throws RemoteException {
        send(1, packageName, bundle);
    }

    @Override
    public void sendUpdate(String packageName, Bundle bundle) throws RemoteException {
        send(2, packageName, bundle);
    }

    @Override
    public void sendFinish(String packageName, Bundle bundle) throws RemoteException {
        send(3, packageName, bundle);
    }

    @Override
    public boolean handleRequest(String url, Bundle bundle) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            return call(4, url, bundle, reply).readInt() != 0;
        } finally {
            reply.recycle();
        }
    }
}
