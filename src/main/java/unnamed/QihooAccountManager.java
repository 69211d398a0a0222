/*
 * Remote account-service contract shared by both ends of the binder channel. The stub implements
 * it in the serving process and the proxy implements it in the caller. Every operation except
 * isAvailable also carries an AccountResponse callback through which the service can send results
 * back, separate from the synchronous value some methods return.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.qihoo360.accounts.QihooAccount;

public abstract interface QihooAccountManager extends IInterface {
    public abstract void notifyLogout(String account, AccountResponse callback) throws RemoteException;
    public abstract QihooAccount[] getAccounts(String account, AccountResponse callback) throws RemoteException;
    public abstract void setExtraData(Bundle data, String key, AccountResponse callback) throws RemoteException;
    public abstract boolean validateAccount(QihooAccount account, String password, AccountResponse callback) throws RemoteException;
    public abstract boolean deleteAccount(QihooAccount account, String pkg, AccountResponse callback) throws RemoteException;
    public abstract void updateAccount(QihooAccount account, String password, AccountResponse callback) throws RemoteException;
    public abstract String getAuthToken(QihooAccount account, String tokenType, String packageName, AccountResponse callback) throws RemoteException;
    public abstract void addAccount(QihooAccount account, String emailProvider, String tokenType, String packageName, AccountResponse callback) throws RemoteException;
    public abstract boolean isAvailable() throws RemoteException;
}
