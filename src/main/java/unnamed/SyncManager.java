package unnamed;

/**
 * Per-account bookmark sync state for the user center. The time of an account's last sync is
 * kept in the browser settings under "<account>.last_sync_time", beside the sync md5 keys that
 * BookmarkSyncManager keeps per login name.
 */
public class SyncManager {
    private static final SyncManager instance = new SyncManager();

    public static SyncManager getInstance() {
        return instance;
    }

    /** Milliseconds of the account's last sync, or 0 when none is recorded. */
    public long getLastSyncTime(String accountName) {
        AppSettings appSettings = AppSettings.getInstance();
        if (appSettings == null || accountName == null) {
            return 0;
        }
        return appSettings.getPrefs().getLong(accountName + ".last_sync_time", 0);
    }
}
