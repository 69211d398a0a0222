/*
 * Receiving side of the callback channel. A subclass implements onResult and onError, and
 * onTransact decodes each incoming transaction in the same field order the proxy writes.
 * asInterface lets a caller get either this local object or a proxy for a remote binder.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AccountResponseStub extends Binder implements AccountResponse {

    public AccountResponseStub() {
        // Registering the descriptor lets queryLocalInterface return this object when caller and
        // stub share a process.
        attachInterface(this, "com.qihoo360.accounts.IQihooAmResponse");
    }

    public static AccountResponse asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface local = binder.queryLocalInterface("com.qihoo360.accounts.IQihooAmResponse");
            // A binder from another process yields no local interface, so it is wrapped in a proxy
            // that marshals each call.
            if ((local == null) || (!(local instanceof AccountResponse))) {
                return new AccountResponseProxy(binder);
            } else {
                return (AccountResponse) local;
            }
        }
    }

    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
        case INTERFACE_TRANSACTION: {
            reply.writeString("com.qihoo360.accounts.IQihooAmResponse");
            return true;
        }

        case TRANSACTION_onResult: {
            // Throws SecurityException if the caller's interface token does not match this
            // descriptor.
            data.enforceInterface("com.qihoo360.accounts.IQihooAmResponse");
            Bundle result = null;
            if ((data.readInt() != 0)) {
                result = Bundle.CREATOR.createFromParcel(data);
            }
            onResult(result);
            return true;
        }

        case TRANSACTION_onError: {
            data.enforceInterface("com.qihoo360.accounts.IQihooAmResponse");
            int errorDesc = data.readInt();
            int errorCode = data.readInt();
            String errorMsg = data.readString();
            onError(errorDesc, errorCode, errorMsg);
            return true;
        }
        }

        // Unknown codes go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

    static final int TRANSACTION_onResult = (FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onError = (FIRST_CALL_TRANSACTION + 1);
}
