/*
 * Receiving side of a Binder interface for download delegation: a subclass implements the four
 * DownloadDelegate2 calls, and onTransact unpacks each incoming parcel and invokes the matching
 * one. asInterface turns a binder from a connection into a DownloadDelegate2, giving the local
 * object when it is in the same process and a DownloadDelegateProxy otherwise. The descriptor
 * string ties both ends together and is checked on every call.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DownloadDelegateStub extends Binder implements DownloadDelegate2 {

    /**
     * Registers this object under the descriptor so that queryLocalInterface in the same process
     * returns it directly.
     */
    public DownloadDelegateStub() {
        attachInterface(this, "com.qihoo360.newssdkad.download.IAdDownloadDelegateService");
    }

    /**
     * Returns null for a null binder; a local object that is not a DownloadDelegate2 is wrapped in
     * a proxy like a remote one.
     */
    public static DownloadDelegate2 asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface("com.qihoo360.newssdkad.download.IAdDownloadDelegateService");
        if (iin == null || !(iin instanceof DownloadDelegate2)) {
            return new DownloadDelegateProxy(obj);
        }
        return (DownloadDelegate2) iin;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean _result;
        Bundle _arg1;
        switch (code) {
            case 1:
                // Parcel.enforceInterface throws SecurityException when the parcel was written for
                // a different descriptor.
                data.enforceInterface("com.qihoo360.newssdkad.download.IAdDownloadDelegateService");
                String _arg0 = data.readString();
                if (data.readInt() != 0) {
                    _arg1 = Bundle.CREATOR.createFromParcel(data);
                } else {
                    _arg1 = null;
                }
                sendStart(_arg0, _arg1);
                reply.writeNoException();
                _result = true;
                break;
            case 2:
                data.enforceInterface("com.qihoo360.newssdkad.download.IAdDownloadDelegateService");
                String _arg02 = data.readString();
                if (data.readInt() != 0) {
                    _arg1 = Bundle.CREATOR.createFromParcel(data);
                } else {
                    _arg1 = null;
                }
                sendUpdate(_arg02, _arg1);
                reply.writeNoException();
                _result = true;
                break;
            case 3:
                data.enforceInterface("com.qihoo360.newssdkad.download.IAdDownloadDelegateService");
                String _arg03 = data.readString();
                if (data.readInt() != 0) {
                    _arg1 = Bundle.CREATOR.createFromParcel(data);
                } else {
                    _arg1 = null;
                }
                sendFinish(_arg03, _arg1);
                reply.writeNoException();
                _result = true;
                break;
            case 4:
                data.enforceInterface("com.qihoo360.newssdkad.download.IAdDownloadDelegateService");
                String _arg04 = data.readString();
                if (data.readInt() != 0) {
                    _arg1 = Bundle.CREATOR.createFromParcel(data);
                } else {
                    _arg1 = null;
                }
                boolean result = handleRequest(_arg04, _arg1);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                _result = true;
                break;
            // This is IBinder.INTERFACE_TRANSACTION; replying with the descriptor lets the other
            // side confirm which interface it is talking to.
            case 1598968902:
                reply.writeString("com.qihoo360.newssdkad.download.IAdDownloadDelegateService");
                _result = true;
                break;
            default:
                // Any other code is left to the base Binder handling.
                _result = super.onTransact(code, data, reply, flags);
                break;
        }
        return _result;
    }
}
