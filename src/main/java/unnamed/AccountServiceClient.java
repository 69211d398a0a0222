/*
 * Binds to an account service, which may be exported by another installed package, and forwards
 * account reads and changes to it over a binder. Startup is driven by messages. The constructor
 * always queues work message 21. authorizeApps verifies discovered packages in the background.
 * bindAnyService tries candidate services in turn. onBinderReceived then queues work message 22,
 * or posts main message 3 on failure. Every remote call first checks readiness with a one-second
 * limit; a timeout unbinds and posts main message 2. Attach and detach also update the local copy
 * in AccountGlobals.instance.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.qihoo360.accounts.QihooAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class AccountServiceClient {
	private static final String TAG = "ACCOUNT" + AccountServiceClient.class.getSimpleName();
	final PassportConfig config;
	final PlaybackController callback;
	final EngineMessageHandler workHandler;
	final Context context;
	private final ClientCallbackHandler mainHandler;
	private final AccountServiceResolver localStore;
	private final AccountBroadcastRegistry serviceManager;
	private final Intent bindIntent;
	/**
	 * Binder proxy to the bound service. It is null until onBinderReceived succeeds and is reset
	 * by unbind(); every remote call checks it first.
	 */
	QihooAccountManager remoteService;
	private final ServiceConnection connection;
	/**
	 * Set only after bindService succeeds and cleared by unbind(); it keeps bindIfNeeded from
	 * binding twice.
	 */
	boolean bound;
	/**
	 * The candidate that was bound, used to label error reports. It is null after a disconnect or
	 * when the app's own fallback service was bound.
	 */
	LocalServiceInfo<PackageDescriptor> boundComponent;
	/**
	 * Package names loaded from AccountStorage during construction. Listed packages are still
	 * mapped but never become bind candidates.
	 */
	private final Map<String, AccountRecord> blacklist;
	private final AccountOperationListener operationListener;
	final AuthListListener authListener;

	private final SimpleCallback authCallback;

	private final Looper looper;
	/**
	 * Verified services keyed by the hashCode of their package name. The same key is sent out by
	 * toJsonInfo and compared in isBlacklisted.
	 */
	HashMap<Integer, LocalServiceInfo<PackageDescriptor>> packageToComponent;
	/**
	 * Verified, non-blacklisted services; bindAnyService tries them in the order the chooser
	 * yields.
	 */
	private List<LocalServiceInfo<PackageDescriptor>> candidates;
	private UserInfoClient ssoTask;

	/**
	 * Broadcasts the cancel action with the request serial number as a long extra.
	 */
	public static final void sendOperationCanceled(Context context, long requestSn) {
		Intent intent = new Intent("com.qihoo360.accounts.action.OPERATION_CANCELED");
		intent.putExtra("request_sn", requestSn);
		context.sendBroadcast(intent);
	}

	public AccountServiceClient(Context context, PlaybackController callback, Looper looper) {
		this.connection = new AccountServiceConnection(this);
		this.boundComponent = null;
		this.blacklist = new HashMap();
		this.operationListener = new AccountOperationHandler(this);
		this.authListener = new AuthListCallback(this);
		this.authCallback = new AuthClientCallback(this);

		// The application context is kept rather than the caller's, so an Activity passed in is
		// not held by this long-lived client.
		this.context = context.getApplicationContext();
		this.looper = looper;
		this.callback = callback;
		this.config = PassportConfig.getDefault();
		this.localStore = new AccountServiceResolver(this.context);
		this.serviceManager = new AccountBroadcastRegistry(this.context, this.operationListener);
		this.bindIntent = new Intent("com.qihoo360.accounts.action.START_SERVICE");
		this.bindIntent.putExtra("sdk_version", 2);
		this.mainHandler = new ClientCallbackHandler(this, looper);
		this.workHandler = new EngineMessageHandler(this, looper);

		boolean needAuth = canBind();

		// The blacklist is filled before any message is queued, so buildPackageMap sees it when
		// verification runs.
		AccountStorage.loadRecords(this.context, this.blacklist);

		// canBind always returns true, so message 21 is always the first step.
		if (needAuth) {
			this.workHandler.obtainMessage(21).sendToTarget();
		} else {
			this.workHandler.obtainMessage(1).sendToTarget();
		}
	}

	/**
	 * Unbinds first, which clears remoteService before the registry and resolver are released.
	 */
	public final void destroy() {
		unbind();
		serviceManager.unregister();
		localStore.release();
	}

	/**
	 * Returns the deduplicated list and starts a user-info request for each account. Returns null
	 * when unbound or when the service does not answer in time.
	 */
	public QihooAccount[] getAccounts() {
		return fetchAccounts(true);
	}

	/**
	 * Only accounts of the default type are handled: the local store gets them first, then the
	 * service validates them. Returns false for other types, when unbound, or on a readiness
	 * timeout. A RemoteException is reported and then rethrown unchecked.
	 */
	public boolean attachAccount(QihooAccount account) {
		if (account == null) {
			throw new IllegalArgumentException("account is null");
		}

		boolean attached = false;
		if (account.g().equals("default_360")) {
			if (AccountGlobals.instance != null) {
				AccountGlobals.instance.attachAccount(context, account);
			}

			if (remoteService != null) {
				if (!waitForService()) {
					reportError("attachAccount", "timeOut", "添加帐号超时");
				} else {
					try {
						String packageName = context.getPackageName();
						attached = remoteService.validateAccount(account, packageName, null);
					} catch (RemoteException e) {
						reportError("attachAccount", "exception", e.getMessage());
						throw new RuntimeException(e);
					}
				}
			}
		}

		return attached;
	}

	/**
	 * Removes the account locally whether or not the client is bound, then asks the service to
	 * delete it. Returns false when unbound or on a readiness timeout.
	 */
	public boolean detachAccount(QihooAccount account) {
		if (account == null) {
			throw new IllegalArgumentException("account is null");
		}

		boolean deleted = false;
		if (AccountGlobals.instance != null) {
			AccountGlobals.instance.detachAccount(context, account);
		}

		if (remoteService != null) {
			if (!waitForService()) {
				reportError("detachAccount", "timeOut", "删除帐号超时");
			} else {
				try {
					String packageName = context.getPackageName();
					deleted = remoteService.deleteAccount(account, packageName, null);
				} catch (RemoteException e) {
					reportError("detachAccount", "exception", e.getMessage());
					throw new RuntimeException(e);
				}
			}
		}

		return deleted;
	}

	/**
	 * Sends the account to the service's updateAccount call and leaves the local store untouched.
	 * dedupAccounts calls it for each earlier duplicate.
	 */
	public final void removeAccount(QihooAccount account) {
		if (account == null) {
			throw new IllegalArgumentException("account is null");
		}

		if (remoteService != null) {
			if (!waitForService()) {
				reportError("removeAccount", "timeOut", "删除帐号超时");
			} else {
				try {
					String packageName = context.getPackageName();
					remoteService.updateAccount(account, packageName, null);
				} catch (RemoteException e) {
					reportError("removeAccount", "exception", e.getMessage());
					throw new RuntimeException(e);
				}
			}
		}
	}

	// Asks the remote service whether it is ready, giving up after one second.
	private boolean waitForService() {
		boolean result = false;
		if (remoteService != null) {
			// A new single-thread executor on each call lets future.get bound the wait; the
			// finally block shuts it down on every path.
			ExecutorService executor = Executors.newFixedThreadPool(1);
			Future<Boolean> future = executor.submit(new ReadyCheckCallable(this));

			try {
				result = future.get(1L, TimeUnit.SECONDS);
			} catch (Exception e) {
				executor.shutdownNow();
				unbind();
				mainHandler.obtainMessage(2).sendToTarget();

				return false;
			} finally {
				executor.shutdownNow();
			}
		}

		return result;
	}

	/**
	 * The write flag selects whether user info is refreshed for each result.
	 * AccountOperationHandler passes false so event handling starts no user-info requests.
	 */
	QihooAccount[] fetchAccounts(boolean write) {
		QihooAccount[] result = null;
		if (remoteService != null) {
			if (!waitForService()) {
				reportError("getAccounts", "timeout", "Server响应超时");
			} else {
				try {
					String packageName = context.getPackageName();
					QihooAccount[] accounts = remoteService.getAccounts(packageName, null);
					result = dedupAccounts(accounts);
					if (write) {
						syncAccounts(result);
					}
				} catch (RemoteException e) {
					reportError("getAccounts", "exception", e.getMessage());
					throw new RuntimeException(e);
				}
			}
		}

		return result;
	}

	// Keeps the last "default_360" entry for each account and removes earlier duplicates from the service.
	private QihooAccount[] dedupAccounts(QihooAccount[] result) {
		if ((result != null) && (result.length > 0)) {
			ArrayList accountList = new ArrayList();
			for (int i = 0; i < result.length; i++) {
				if (result[i].g().equals("default_360")) {
					// j runs one past the end, so reaching j == length marks result[i] as the last
					// entry for its key a. Example: with keys [x, y, x], index 0 goes to
					// removeAccount and the result is [y, x]. Entries of other types are left out
					// of the result.
					for (int j = i + 1; j <= result.length; j++) {
						if (j > result.length - 1) {
							accountList.add(result[i]);
							break;
						} else if (result[j].a.equals(result[i].a)) {
							removeAccount(result[i]);
							break;
						}
					}
				}
			}
			return (QihooAccount[]) accountList.toArray(new QihooAccount[accountList.size()]);
		} else {
			return result;
		}
	}

	/**
	 * Always true, so construction starts with message 21 and binding uses the verified candidates
	 * rather than localStore.
	 */
	private static boolean canBind() {
		return true;
	}

	/**
	 * Always true, so a received binder always leads to work message 22 rather than immediate
	 * success.
	 */
	private static boolean needsAuth() {
		return true;
	}

	/**
	 * When services are found, AuthorizeTask verifies them and queues message 1 itself when it
	 * finishes. When none are found, message 1 is queued directly, so the flow continues either
	 * way.
	 */
	final void authorizeApps() {
		List list = localStore.loadServices();
		if ((list != null) && (list.size() > 0)) {
			AuthorizeTask task = new AuthorizeTask(this, list);
			task.execute(new Void[0]);
		} else {
			workHandler.obtainMessage(1).sendToTarget();
		}
	}

	/**
	 * A service enters packageToComponent only if it passes the signature check and its record has
	 * flag 1. Blacklisted packages stay in the map but are kept out of candidates. Each rejection
	 * is collected with a reason, and all are reported once under "auth".
	 */
	final void buildPackageMap(List<LocalServiceInfo<PackageDescriptor>> services) {
		this.candidates = new ArrayList();
		this.packageToComponent = new HashMap<Integer, LocalServiceInfo<PackageDescriptor>>();;
		JsonSourceList error = new JsonSourceList();
		for (int i = 0; i < services.size(); i++) {
			LocalServiceInfo entry = services.get(i);
			String packageName = entry.component.getPackageName();
			ClientSignature verifier = new ClientSignature(packageName);

			if (!verifier.verify(context)) {
				error.add(new ServiceInfoJson(entry, "sign"));
			} else if (!verifier.getRecord().hasFlag1()) {
				error.add(new ServiceInfoJson(entry, "permission"));
			} else {
				// The key is the hashCode of the package name, the same value that isBlacklisted
				// and toJsonInfo compare against.
				int key = Integer.valueOf(packageName.hashCode());
				this.packageToComponent.put(key, entry);
				if (this.blacklist.containsKey(packageName)) {
					error.add(new ServiceInfoJson(entry, "black"));
				} else {
					this.candidates.add(entry);
				}
			}
		}

		if (error.hasItems()) {
			ErrorReporter2.report(this.context, "auth", error);
		}
	}

	/**
	 * Does nothing while bound. If no service binds, main message 3 is posted with code 20013, the
	 * same code onBindTimeout uses.
	 */
	private final void bindIfNeeded() {
		if (!bound) {
			if (!bindAnyService()) {
				mainHandler.obtainMessage(3, 20013, 0).sendToTarget();
			} else {
				bound = true;
			}
		}
	}

	// Tries each candidate service until one binds; falls back to this app's own service.
	private boolean bindAnyService() {
		// canBind is always true, so only the verified candidates list is used here.
		List services = canBind() ? candidates : localStore.loadServices();
		ServiceChooser chooser = new ServiceChooser(context, services, new ArrayList());
		JsonSourceList errors = new JsonSourceList();
		ComponentName component;
		LocalServiceInfo<PackageDescriptor> candidate;
		boolean res;
		// The loop ends on the first successful bind or after the pass where the chooser returns
		// null; that pass binds this app's own service class.
		do {
			component = null;
			candidate = chooser.next();

			res = false;

			if (candidate != null) {
				component = candidate.component;
			}

			// A service in another package is first started with the activity manager shell
			// command for user 0. Failures are ignored and binding still proceeds.
			if ((component != null) && (!context.getPackageName().equals(component.getPackageName()))) {
				try {
					Runtime runtime = Runtime.getRuntime();
					String command = "am startservice --user 0 -n " + component.getPackageName() + "/" + component.getClassName();
					runtime.exec(command);
				} catch (Throwable e) {
				}
			}

			if (component == null) {
				component = new ComponentName(context.getPackageName(), "com.qihoo360.accounts.sso.svc.AccountService");
			}

			bindIntent.setComponent(component);

			try {
				// Flag 1 is Context.BIND_AUTO_CREATE.
				res = context.bindService(bindIntent, connection, 1);
				if (!res) {
					errors.add(new ServiceInfoJson(candidate, "unknow_bind_error"));
				} else {
					// boundComponent stays null for the own-package fallback, because candidate is
					// null on that pass.
					boundComponent = candidate;
				}
			} catch (Exception e) {
				errors.add(new ServiceInfoJson(candidate, e.getMessage()));
			}
		} while ((candidate != null) && (!res));

		if (errors.hasItems()) {
			ErrorReporter2.report(context, "bind", errors);
		}

		return res;
	}

	/**
	 * Clears remoteService and bound before unbinding, so later calls take their unbound paths.
	 * Errors from unbindService are ignored.
	 */
	private final void unbind() {
		if (bound) {
			remoteService = null;
			bound = false;
			try {
				context.unbindService(connection);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Swallows exceptions thrown during binding; the message 3 that bindIfNeeded posts on failure
	 * is still sent.
	 */
	final void ensureBound() {
		try {
			bindIfNeeded();
		} catch (Exception e) {
		}
	}

	/**
	 * A failed or null conversion posts main message 3 with code 20014. Otherwise work message 22
	 * is queued, because needsAuth is always true.
	 */
	final void onBinderReceived(IBinder binder) {
		try {
			remoteService = QihooAccountManagerStub.asInterface(binder);
		} catch (Throwable e) {
		}

		if (remoteService == null) {
			mainHandler.obtainMessage(3, 20014, 0).sendToTarget();
		} else if (needsAuth()) {
			workHandler.obtainMessage(22).sendToTarget();
		} else {
			mainHandler.obtainMessage(1).sendToTarget();
		}
	}

	final void onBindFailed() {
		unbind();
		mainHandler.obtainMessage(2).sendToTarget();
	}

	/**
	 * Registers authCallback with the service under this app's package name; the reply arrives
	 * later as work message 24 or 23. A RemoteException posts main message 3 with code 20022.
	 */
	final void registerAuthClient() {
		if (remoteService != null) {
			try {
				String packageName = context.getApplicationInfo().packageName;
				remoteService.notifyLogout(packageName, authCallback);
			} catch (RemoteException e) {
				reportError("authClient", "authClient", e.getMessage());
				mainHandler.obtainMessage(3, 20022, 0).sendToTarget();
			}
		}
	}

	/**
	 * Tags each report with the currently bound candidate, which may be null.
	 */
	final void reportError(String action, String category, String message) {
		ErrorResultJson entry = new ErrorResultJson(boundComponent, category, message);
		ErrorReporter2.report(context, action, entry);
	}

	final void onAuthOk() {
		mainHandler.obtainMessage(1).sendToTarget();
	}

	final void onBindTimeout() {
		mainHandler.obtainMessage(3, 20013, 0).sendToTarget();
	}

	/**
	 * Builds one entry per mapped service from its first signature hash, the map key, the package
	 * name and the version. Packages with no signature hashes are skipped.
	 */
	String toJsonInfo(HashMap<Integer, LocalServiceInfo<PackageDescriptor>> info) {
		Iterator iter = info.keySet().iterator();
		List list = new ArrayList();
		while (iter.hasNext()) {
			int key = ((Integer) iter.next()).intValue();
			LocalServiceInfo entry = (LocalServiceInfo) info.get(key);
			SignedPackage pkg = new SignedPackage();
			String[] signatureHashes = SignatureHelper.getSignatureHashes(context, ((PackageDescriptor) entry.descriptor).packageName);
			if ((signatureHashes != null) && (signatureHashes.length > 0)) {
				pkg.signature = signatureHashes[0];
				pkg.hash = key;
				pkg.packageName = ((PackageDescriptor) entry.descriptor).packageName;
				pkg.version = Integer.toString(((PackageDescriptor) entry.descriptor).version);
				list.add(pkg);
			}
		}

		return SignedPackage.toJson(list);
	}

	/**
	 * Returns the mapped services that the server's records do not block; AuthListCallback saves
	 * this list.
	 */
	ArrayList<LocalServiceInfo<PackageDescriptor>> filterBlacklisted(HashMap<Integer, LocalServiceInfo<PackageDescriptor>> packageMap, List<AuthEntry> records) {
		ArrayList result = new ArrayList();
		Iterator iter = packageMap.keySet().iterator();
		while (iter.hasNext()) {
			int key = ((Integer) iter.next()).intValue();
			LocalServiceInfo entry = (LocalServiceInfo) packageMap.get(key);
			if (!isBlacklisted(entry, records)) {
				result.add(entry);
			}
		}
		return result;
	}

	// Only the first record whose hash matches the package name is checked.
	private boolean isBlacklisted(LocalServiceInfo<PackageDescriptor> entry, List<AuthEntry> records) {
		boolean res = false;
		int onShortcut = entry.descriptor.packageName.hashCode();
		int i = 0;
		while (i < records.size()) {
			AuthEntry record = records.get(i);
			if (onShortcut != record.hash) {
				i++;
			} else {
				// A matching record blocks the service when flag 2 is absent. A service with no
				// matching record is not blocked.
				res = !AuthRecord.fromString(record.record).hasFlag2();
				break;
			}
		}
		return res;
	}

	/**
	 * Starts one user-info request per account. ssoTask keeps only the last one, while each
	 * callback holds its own account through AccountAttachCallback.
	 */
	private final void syncAccounts(QihooAccount[] accounts) {
		if ((accounts != null) && (accounts.length > 0)) {
			for (int i = 0; i < accounts.length; i++) {
				ssoTask = new UserInfoClient(context, config, new AccountAttachCallback(this, accounts[i]));
				ssoTask.getUserInfo(accounts[i].a, accounts[i].c, accounts[i].d);
			}
		}
	}
}
