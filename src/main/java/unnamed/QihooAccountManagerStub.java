/*
 * Service-side dispatcher for the account interface: a concrete subclass supplies the nine
 * operations, and onTransact decodes each incoming request, calls the matching method and encodes
 * its result. Every handled case checks the interface token, reads the arguments in the exact
 * order the proxy wrote them and turns the callback binder into an AccountResponse. It then writes
 * a no-exception header followed by any return value. asInterface is the entry point for callers
 * and hands back either the local object or a proxy.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.qihoo360.accounts.QihooAccount;

public abstract class QihooAccountManagerStub extends Binder implements QihooAccountManager {
    public QihooAccountManagerStub() {
        // Attaching the descriptor lets asInterface find this object directly when caller and
        // service share a process, which skips parceling.
        attachInterface(this, "com.qihoo360.accounts.IQihooAccountManager");
    }

    public static QihooAccountManager asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface local = binder.queryLocalInterface("com.qihoo360.accounts.IQihooAccountManager");
            // A binder from another process, or one whose local interface is a different type, is
            // wrapped in a proxy.
            if ((local == null) || (!(local instanceof QihooAccountManager))) {
                return new QihooAccountManagerProxy(binder);
            } else {
                return (QihooAccountManager) local;
            }
        }
    }

    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
        case INTERFACE_TRANSACTION: {
            // Answers the framework's descriptor query with the same token the proxy writes.
            reply.writeString("com.qihoo360.accounts.IQihooAccountManager");
            return true;
        }

        case TRANSACTION_notifyLogout: {
            data.enforceInterface("com.qihoo360.accounts.IQihooAccountManager");
            String qid = data.readString();
            // A null binder yields a null callback, so implementations can receive response ==
            // null.
            AccountResponse response = AccountResponseStub.asInterface(data.readStrongBinder());
            notifyLogout(qid, response);
            // Written after the call returns. If the method throws, this line is skipped and the
            // exception propagates to Binder instead.
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_getAccounts: {
            data.enforceInterface("com.qihoo360.accounts.IQihooAccountManager");
            String packageName = data.readString();
            AccountResponse response = AccountResponseStub.asInterface(data.readStrongBinder());
            QihooAccount[] accounts = getAccounts(packageName, response);
            reply.writeNoException();
            // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which tells each account it is
            // being written as a return value. A null array is written as length -1.
            reply.writeTypedArray(accounts, 1);
            return true;
        }

        case TRANSACTION_setExtraData: {
            data.enforceInterface("com.qihoo360.accounts.IQihooAccountManager");
            Bundle extraData = null;
            // Reads the 1/0 presence flag the proxy wrote. A 0 means the Bundle was null and
            // nothing else was written for it.
            if ((data.readInt() != 0)) {
                extraData = Bundle.CREATOR.createFromParcel(data);
            }
            String extrakey = data.readString();
            AccountResponse response = AccountResponseStub.asInterface(data.readStrongBinder());
            setExtraData(extraData, extrakey, response);
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_validateAccount: {
            data.enforceInterface("com.qihoo360.accounts.IQihooAccountManager");
            QihooAccount account = null;
            if ((data.readInt() != 0)) {
                // Rebuilt through QihooAccount.CREATOR. The same presence-flag pattern appears in
                // every account-taking case below.
                account = QihooAccount.CREATOR.createFromParcel(data);
            }
            String password = data.readString();
            AccountResponse response = AccountResponseStub.asInterface(data.readStrongBinder());
            boolean isValidated = validateAccount(account, password, response);
            reply.writeNoException();
            // Booleans travel as 1 or 0 so the proxy can test readInt() != 0.
            reply.writeInt(isValidated ? 1 : 0);
            return true;
        }

        case TRANSACTION_deleteAccount: {
            data.enforceInterface("com.qihoo360.accounts.IQihooAccountManager");
            QihooAccount account = null;
            if ((data.readInt() != 0)) {
                account = QihooAccount.CREATOR.createFromParcel(data);
            }
            String packageName = data.readString();
            AccountResponse response = AccountResponseStub.asInterface(data.readStrongBinder());
            boolean isDeleted = deleteAccount(account, packageName, response);
            reply.writeNoException();
            reply.writeInt(isDeleted ? 1 : 0);
            return true;
        }

        case TRANSACTION_updateAccount: {
            data.enforceInterface("com.qihoo360.accounts.IQihooAccountManager");
            QihooAccount account = null;
            if ((data.readInt() != 0)) {
                account = QihooAccount.CREATOR.createFromParcel(data);
            }
            String newPassword = data.readString();
            AccountResponse response = AccountResponseStub.asInterface(data.readStrongBinder());
            updateAccount(account, newPassword, response);
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_getAuthToken: {
            data.enforceInterface("com.qihoo360.accounts.IQihooAccountManager");
            QihooAccount account = null;
            if ((data.readInt() != 0)) {
                account = QihooAccount.CREATOR.createFromParcel(data);
            }
            // Two strings are read by position, first the token type and then the package name,
            // matching the proxy's write order.
            String tokenType = data.readString();
            String packageName = data.readString();
            AccountResponse response = AccountResponseStub.asInterface(data.readStrongBinder());
            String authToken = getAuthToken(account, tokenType, packageName, response);
            reply.writeNoException();
            reply.writeString(authToken);
            return true;
        }

        case TRANSACTION_addAccount: {
            data.enforceInterface("com.qihoo360.accounts.IQihooAccountManager");
            QihooAccount account = null;
            if ((data.readInt() != 0)) {
                account = QihooAccount.CREATOR.createFromParcel(data);
            }
            // Three strings follow the account and are read as qid, qtoken and package name in the
            // order the proxy wrote them.
            String qid = data.readString();
            String qtoken = data.readString();
            String packageName = data.readString();
            AccountResponse response = AccountResponseStub.asInterface(data.readStrongBinder());
            addAccount(account, qid, qtoken, packageName, response);
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_isAvailable: {
            data.enforceInterface("com.qihoo360.accounts.IQihooAccountManager");
            // There are no arguments to read beyond the token checked above.
            boolean isAvailable = isAvailable();
            reply.writeNoException();
            reply.writeInt(isAvailable ? 1 : 0);
            return true;
        }
        }
        // Unrecognised codes fall through to Binder's default handling instead of being claimed
        // here.
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * These are consecutive offsets from FIRST_CALL_TRANSACTION. The proxy sends these same
     * constants, so a client built with other numbers would reach the wrong case.
     */
    static final int TRANSACTION_notifyLogout = (FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_getAccounts = (FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_setExtraData = (FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_validateAccount = (FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_deleteAccount = (FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_updateAccount = (FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_getAuthToken = (FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_addAccount = (FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_isAvailable = (FIRST_CALL_TRANSACTION + 8);
}
