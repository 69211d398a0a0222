/*
 * Caller-side stub for the account service: each method marshals its arguments into a request
 * Parcel, performs a blocking transaction on the remote binder and unpacks the reply. Every method
 * follows one pattern. It writes the interface token, writes the arguments in the order the stub
 * reads them, sends the callback's binder or null, transacts with flags 0, calls readException and
 * then reads any return value. Both parcels are recycled in a finally block, so they go back to
 * the pool even when the transaction throws.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.qihoo360.accounts.QihooAccount;

class QihooAccountManagerProxy implements QihooAccountManager {
    /**
     * Created by QihooAccountManagerStub.asInterface when the binder belongs to another process.
     */
    QihooAccountManagerProxy(IBinder remote) {
        mRemote = remote;
    }

    public IBinder asBinder() {
        return mRemote;
    }

    public void notifyLogout(String account, AccountResponse callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.qihoo360.accounts.IQihooAccountManager");
            data.writeString(account);
            // Only the callback's binder crosses the process boundary. The service rebuilds a
            // callback proxy from it, and null stays null.
            data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            // Flags 0 makes this a synchronous call, so the thread blocks until the service has
            // run notifyLogout and written its reply.
            mRemote.transact(QihooAccountManagerStub.TRANSACTION_notifyLogout, data, reply, 0);
            // Rethrows on this side any exception the service wrote into the reply. It must be
            // read before any result value because the stub writes the exception header first.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public QihooAccount[] getAccounts(String account, AccountResponse callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.qihoo360.accounts.IQihooAccountManager");
            data.writeString(account);
            data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            mRemote.transact(QihooAccountManagerStub.TRANSACTION_getAccounts, data, reply, 0);
            reply.readException();
            // Uses the account CREATOR to rebuild each element. A null array written by the
            // service comes back as null.
            return reply.createTypedArray(QihooAccount.CREATOR);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void setExtraData(Bundle extraData, String extrakey, AccountResponse callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.qihoo360.accounts.IQihooAccountManager");
            // The 1/0 flag lets the service tell a null Bundle from a present one. It must come
            // before the Bundle because the stub reads the flag first.
            if (extraData != null) {
                data.writeInt(1);
                extraData.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeString(extrakey);
            data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            mRemote.transact(QihooAccountManagerStub.TRANSACTION_setExtraData, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public boolean validateAccount(QihooAccount account, String password, AccountResponse callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.qihoo360.accounts.IQihooAccountManager");
            // Same presence-flag convention as for Bundles: 1 followed by the account's fields, or
            // a lone 0 for null.
            if (account != null) {
                data.writeInt(1);
                account.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeString(password);
            data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            mRemote.transact(QihooAccountManagerStub.TRANSACTION_validateAccount, data, reply, 0);
            reply.readException();
            // Booleans come back as an int, so any nonzero value means true.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public boolean deleteAccount(QihooAccount account, String pkg, AccountResponse callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.qihoo360.accounts.IQihooAccountManager");
            if (account != null) {
                data.writeInt(1);
                account.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeString(pkg);
            data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            mRemote.transact(QihooAccountManagerStub.TRANSACTION_deleteAccount, data, reply, 0);
            reply.readException();
            // Reads the int the stub wrote from deleteAccount's boolean, 1 for true.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void updateAccount(QihooAccount account, String newPassword, AccountResponse callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.qihoo360.accounts.IQihooAccountManager");
            if (account != null) {
                data.writeInt(1);
                account.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeString(newPassword);
            data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            mRemote.transact(QihooAccountManagerStub.TRANSACTION_updateAccount, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public String getAuthToken(QihooAccount account, String tokenType, String pkg, AccountResponse callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.qihoo360.accounts.IQihooAccountManager");
            if (account != null) {
                data.writeInt(1);
                account.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // tokenType and pkg are written in this order because the stub reads the two strings
            // by position. Swapping them would silently swap their meanings.
            data.writeString(tokenType);
            data.writeString(pkg);
            data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            mRemote.transact(QihooAccountManagerStub.TRANSACTION_getAuthToken, data, reply, 0);
            reply.readException();
            // May be null when the service returns no token, since writeString and readString
            // carry null through.
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public void addAccount(QihooAccount account, String qid, String qtoken, String pkg, AccountResponse callback)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.qihoo360.accounts.IQihooAccountManager");
            if (account != null) {
                data.writeInt(1);
                account.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Three strings follow the account in fixed order, and the service reads them as qid,
            // qtoken and package name.
            data.writeString(qid);
            data.writeString(qtoken);
            data.writeString(pkg);
            data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            mRemote.transact(QihooAccountManagerStub.TRANSACTION_addAccount, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public boolean isAvailable() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.qihoo360.accounts.IQihooAccountManager");
            // Only the interface token is sent; there are no arguments and no callback.
            mRemote.transact(QihooAccountManagerStub.TRANSACTION_isAvailable, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Set once in the constructor; every call goes through this binder.
     */
    private IBinder mRemote;
}
