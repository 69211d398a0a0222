/*
 * Serves account requests from client apps over the binder. Accounts and user data are kept in an
 * AccountStore, and per-package authorization records in a file-backed RecordStore. The account
 * calls other than notifyLogout and setExtraData first throw if the local stop file exists. They
 * then ask the RecordStore to check the caller's access through a PermissionCheckCallback, with
 * method code 4 for getAccounts and getAuthToken and 8 for the others, and then act on the store.
 * registerPackage, reached through ServiceEventHandler, syncs the package's signature hash, or
 * stores a default record when no signature is found. close saves the RecordStore.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;

import com.qihoo360.accounts.QihooAccount;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class AccountServiceStub extends QihooAccountManagerStub {
	private static final String TAG = AccountServiceStub.class.getSimpleName();

	final Context context;
    /**
     * The handler is created on the thread that constructs the stub, so registerPackage runs on
     * that thread's looper.
     */
    final Handler handler = new ServiceEventHandler(this);
    RecordStore fileStore;
	AccountStore store;
    private final File disableFile;
	private final PackageManager packageManager;

	AccountServiceStub(Context context, AccountStore store) {
		this.context = context;
		this.store = store;
		this.packageManager = context.getPackageManager();
		this.fileStore = new RecordStore(this.context, "D98CAC33C34F4862DBC7B7F2B8B568DB.dat");
		this.disableFile = AccountFileHelper.getLocalStopFile(this.context);
	}

    public final void close() {
        if (fileStore != null) {
        	fileStore.saveRecords(context);
        }
    }
	
	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public void notifyLogout(String packageName, AccountResponse response) throws RemoteException {
		// Only runs the authorization step; the AccountCallback receives the outcome together with
		// the response and the caller's package.
		this.fileStore.authorize(context, packageName, packageManager, new AccountCallback(this, response, packageName));
		
	}

	@Override
	public QihooAccount[] getAccounts(String packageName, AccountResponse response) throws RemoteException {
		checkDisabled();
		sendRequest(packageName, 4, response);
        return store.getAccounts(packageName);
	}
	
	@Override
	public void updateAccount(QihooAccount account, String packageName, AccountResponse response) throws RemoteException {
		checkDisabled();
		sendRequest(packageName, 8, response);
		this.store.removeAccount(account);
	}
	
	@Override
	public void setExtraData(Bundle data, String packageName, AccountResponse response) {
		throw new RuntimeException("The interface:addAccount without implementation, not available!");
	}
	
	@Override
	public boolean validateAccount(QihooAccount account, String packageName, AccountResponse response) throws RemoteException {
		// Accounts whose g() value is not default_360 are rejected before the disabled check and
		// the access request; all other accounts are added for the caller's package.
		if (!account.g().equals("default_360")) {
			return false;
		}
		
		checkDisabled();
		sendRequest(packageName, 8, response);
        return store.addAccount(account, packageName);
	}
	
	@Override
	public boolean deleteAccount(QihooAccount account, String packageName, AccountResponse response) throws RemoteException {
		checkDisabled();
		sendRequest(packageName, 8, response);
        return store.removePackage(account, packageName);
	}

	@Override
	public String getAuthToken(QihooAccount account, String key, String packageName, AccountResponse response) throws RemoteException {
		String data = null;
    	checkDisabled();
        sendRequest(packageName, 4, response);
        // An empty key with no response object throws. With a response, error 10002/20015 is
        // reported and null is returned.
        if (TextUtils.isEmpty(key)) {
        	if (response == null) {
        		throw new IllegalArgumentException("[getUserData] key is empty");
        	}
            reportError(response, 10002, 20015, null);
        } else {
            data = this.store.getUserData(account, key);
        }
        return data;
	}

	@Override
	public void addAccount(QihooAccount account, String key, String data, String packageName, AccountResponse response) throws RemoteException {
		checkDisabled();
        sendRequest(packageName, 8, response);
        if (TextUtils.isEmpty(key)) {
        	if (response == null) {
        		throw new IllegalArgumentException("key is null!");
        	}
            reportError(response, 10002, 20015, null);
        } else if ((data != null) && (data.length() > 128)) {
            if (response != null) {
                reportError(response, 10002, 20018, null);
            }
        } else {
        	store.setUserData(account, key, data);
        }
	}

	/**
	 * The IllegalStateException propagates out of the calling method whenever the stop file exists
	 * at call time.
	 */
	private final void checkDisabled() {
        if ((disableFile != null) && disableFile.exists()) {
            throw new IllegalStateException("disabled service do nothing");
        }
	}
	
	private final void sendRequest(String packageName, int method, AccountResponse response)
			throws RemoteException {
		this.fileStore.checkAccess(context, packageName, packageManager, new PermissionCheckCallback(this, response, method));
	}
	
	/**
	 * Only RemoteException from the callback is ignored; other exceptions still propagate.
	 */
	final void reportError(AccountResponse callback, int errorType, int errno, String message) {
        try {
            callback.onError(errorType, errno, message);
        } catch (RemoteException ignore) {
        }
    }

    /**
     * 根据应用包名获取签名信息并同步记录
     */
	final void registerPackage(String packageName) {
    	if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // No sync happens when the default PassportConfig reports itself invalid.
        PassportConfig config = PassportConfig.getDefault();
        if (config.isInvalid()) {
            return;
        }
    	
        List<SignedPackage> packages = new ArrayList<SignedPackage>();
        SignedPackage item = new SignedPackage();
        String[] sigs = SignatureHelper.getSignatureHashes(this.context, packageName);
        if ((sigs != null) && (sigs.length > 0)) {
        	// Only the first signature hash is used. The id is the package name's String.hashCode,
        	// so the same package always gets the same id.
        	item.signature = sigs[0];
        	item.id = packageName.hashCode();
        	item.packageName = packageName;
            try {
            	PackageInfo info = this.context.getPackageManager().getPackageInfo(packageName, 0);
            	// If the package lookup fails, version stays unset and the record is still synced.
            	item.version = Integer.toString(info.versionCode);
            } catch (Throwable ignore) {
            }
            packages.add(item);
            AccountSyncCallback syncCallback = new AccountSyncCallback(this, item);
            SignatureSync sync = new SignatureSync(context, config, syncCallback);
            // The one-item list is serialised to JSON and passed to SignatureSync, which reports
            // back through AccountSyncCallback.
            String pkg = SignedPackage.toJson(packages);
            sync.sync(pkg);
        } else {
        	// With no signature, a default record built from the package name goes straight into
        	// the file store.
        	AuthRecord defaultRecord = AuthRecord.fromString(packageName);
            this.fileStore.putRecord(packageName, defaultRecord);
        }
    }
}
