/*
 * Runs the local account service. ensureStarted creates the in-use flag, the AccountStore and the
 * AccountServiceStub binder and registers the package receiver; stop unregisters the receiver and
 * saves the binder's records. onBind returns that binder only when no local stop file exists and
 * the intent carries sdk_version of at least 1, and each accepted bind starts a ServiceScanTask.
 * The scan adds to packageNames the packages whose START_SERVICE service has a VERSION meta-data
 * entry and passes the signature check. Package events reach dispatchEvent through EventForwarder.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AccountServiceManager {
	/**
	 * Only checkService appends to this list; ServiceScanTask hands it to
	 * AccountStore.packageNames after each scan.
	 */
	List<String> packageNames;
	
	/**
	 * Built at field initialisation, so events can reach dispatchEvent as soon as startServices
	 * registers the handler.
	 */
	private final IndexedValueListener listener = new EventForwarder(this);
	private final ReceiverHandler manager = new ReceiverHandler(listener);
    private final Context context;
    private AccountServiceStub binder;
    private AccountStore accountStore;
    private boolean started;

    public AccountServiceManager(Context context) {
		this.packageNames = new ArrayList<String>();
		this.context = context;
	}

	public void ensureStarted() {
        File localStopFile = AccountFileHelper.getLocalStopFile(context);
        // The started flag stops repeated calls from building a second store and binder, and an
        // existing stop file blocks starting entirely.
        if (((localStopFile == null) || !localStopFile.exists()) && !started) {
            started = true;
            startServices();
        }
    }

    public void stop() {
        if (started) {
            started = false;
            stopServices();
        }
    }

    public IBinder onBind(Intent intent) {
        if (intent == null) {
            return null;
        }

        File disableFile = AccountFileHelper.getLocalStopFile(context);
        if ((disableFile != null) && disableFile.exists()) {
            return null;
        }
        
        // A caller that omits sdk_version gets 0 and receives a null binder.
        int version = intent.getIntExtra("sdk_version", 0);
        if (version < 1) {
            return null;
        }
        new ServiceScanTask(this).execute();
        return binder;
    }
    
    final void scanServices() {
        try {
            Intent intent = new Intent("com.qihoo360.accounts.action.START_SERVICE");
            // Flag 128 asks for service meta-data, which checkService reads for the version entry;
            // packages already in packageNames are skipped.
            List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 128);
            for (ResolveInfo service : services) {
                ServiceInfo si = service.serviceInfo;
                if (packageNames.indexOf(si.packageName) < 0) {
                    checkService(context.getPackageManager(), service, si.packageName);
                }
            }
        } catch (Throwable ignore) {
        }
    }
    
    public void checkService(PackageManager packageManager, ResolveInfo resolveInfo, String packageName) {
        String version = null;
        try {
            version = resolveInfo.serviceInfo.metaData.getString("com.qihoo360.accounts.service.VERSION");
        } catch (Throwable ignore) {
        }
        // Services without a non-empty VERSION meta-data value are ignored, including services
        // that have no meta-data at all.
        if (TextUtils.isEmpty(version)) {
            return;
        }
        try {
            // A package whose stop file exists is dropped. A failed package lookup does not stop
            // the package from reaching the signature check.
            packageManager.getPackageInfo(packageName, 0);
            File disableFile = AccountFileHelper.getStopFile(context, resolveInfo);
            if ((disableFile != null) && disableFile.exists()) {
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (Throwable ignore) {
        }
        if (isValidService(packageName)) {
        	packageNames.add(packageName);
        }
    }

    private boolean isValidService(String packageName) {
        // A package is accepted only if its client signature verifies against the context and its
        // record reports hasFlag1.
        ClientSignature signature = new ClientSignature(packageName);
        return signature.verify(context) && signature.getRecord().hasFlag1();
    }
    
    private final void startServices() {
    	AccountFileHelper.createInUseFlag(context);
    	accountStore = new AccountStore(context);
    	binder = new AccountServiceStub(context, accountStore);
        manager.register(context);
    }

    /**
     * stop calls this only while started is set, so startServices has already created the binder.
     */
    private final void stopServices() {
        manager.unregister(context);
        binder.close();
    }

    final void dispatchEvent(int method, String packageName) {
        switch (method) {
            // Only event 3 has an effect: it removes the package from the store through
            // removePackageFromAll.
            case 3:
            	accountStore.removePackageFromAll(packageName);
                break;
            default:
                break;
        }
    }
}
