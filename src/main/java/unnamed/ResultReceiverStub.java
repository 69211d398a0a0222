/*
 * Binder-side stub for the "android.support.v4.os.IResultReceiver" interface, registered under
 * that descriptor at construction; subclasses supply onResult. asInterface returns the local
 * object when the binder belongs to this process and otherwise wraps it in ResultReceiverProxy.
 * onTransact turns call code 1 into onResult and answers code 1598968902 by writing the descriptor
 * string to the reply.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ResultReceiverStub extends Binder implements ResultCallback5 {

    public ResultReceiverStub() {
        this.attachInterface(this, "android.support.v4.os.IResultReceiver");
    }

    public static ResultCallback5 asInterface(IBinder binder) {
        ResultCallback5 retInst;
        // A null binder gives null; queryLocalInterface finds an object only when this stub was
        // attached in the same process.
        if (binder == null) {
            retInst = null;
        } else {
            IInterface tmpInst = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            if (tmpInst != null && tmpInst instanceof ResultCallback5) {
                retInst = (ResultCallback5) tmpInst;
            } else {
                retInst = new ResultReceiverProxy(binder);
            }
        }
        return retInst;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean retValue;
        switch (code) {
            case 1:
                data.enforceInterface("android.support.v4.os.IResultReceiver");
                // The read order must match the sender: result code, then an int flag that is
                // nonzero only when a Bundle follows.
                int resultCode = data.readInt();
                Bundle resultData;
                if (0 != data.readInt()) {
                    resultData = (Bundle) Bundle.CREATOR.createFromParcel(data);
                } else {
                    resultData = null;
                }

                this.onResult(resultCode, resultData);
                retValue = true;
                break;
            case 1598968902:
                reply.writeString("android.support.v4.os.IResultReceiver");
                retValue = true;
                break;
            default:
                retValue = super.onTransact(code, data, reply, flags);
                break;
        }
        return retValue;
    }
}
