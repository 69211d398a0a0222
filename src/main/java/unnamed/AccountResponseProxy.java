/*
 * Sends callback results across a binder to another process: each method packs its arguments into
 * a pooled Parcel in the exact order the stub reads them, then fires a one-way transaction.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class AccountResponseProxy implements AccountResponse {
    AccountResponseProxy(IBinder remote) {
        mRemote = remote;
    }

    public IBinder asBinder() {
        return mRemote;
    }

    public void onResult(Bundle result) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.qihoo360.accounts.IQihooAmResponse");
            // A 1 or 0 presence flag precedes the Bundle so the receiver can tell null from an
            // empty Bundle.
            if (result != null) {
                data.writeInt(1);
                result.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // One-way with no reply parcel, so the call returns without waiting for the receiver
            // to run onResult.
            mRemote.transact(AccountResponseStub.TRANSACTION_onResult, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    public void onError(int errorDesc, int errorCode, String errorMsg) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.qihoo360.accounts.IQihooAmResponse");
            data.writeInt(errorDesc);
            data.writeInt(errorCode);
            data.writeString(errorMsg);
            mRemote.transact(AccountResponseStub.TRANSACTION_onError, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    private IBinder mRemote;
}
