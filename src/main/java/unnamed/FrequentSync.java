/*
 * Keeps one sync entry point per username, each wrapping a FrequentSyncManager. sync queues a
 * delayed sync; syncFrequents runs one on the caller's thread.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Hashtable;

public class FrequentSync {

	private final static Object LOCK = new Object();

	private static Hashtable<String, FrequentSync> instances = new Hashtable<String, FrequentSync>();

	private final Object sessionLock = new Object();

	private LoginState user = null;

	public static boolean enabled = false;

	FrequentSyncManager syncManager;

	private FrequentSync(LoginState account) {
		user = account;
		syncManager = new FrequentSyncManager(
				AppContext.context, account);
	}

	public static FrequentSync getInstance(LoginState account) {
		synchronized (LOCK) {
			// A null account or empty username throws IllegalArgumentException. A later account
			// with the same username gets the existing instance, which keeps the first account.
			if (account == null || TextUtils.isEmpty(account.getUsername()))
				throw new IllegalArgumentException("username must not be empty: "
						+ account);

			String key = account.getUsername();
			FrequentSync sync = instances.get(key);

			if (sync == null) {
				sync = new FrequentSync(account);
				instances.put(key, sync);
			}
			return sync;
		}
	}

	public void sync() {
		if (syncManager != null)
			syncManager.scheduleSync();
	}

	/**
	 * 同步收藏夹
	 * @param fromHome  是否从主机同步到移动端
	 */
	public SyncResult syncFrequents(LoginState account, boolean fromHome) {
		// Returns null only when syncManager is null.
		return syncManager != null ? syncManager
				.syncFrequents(account, fromHome) : null;
	}

}
