package unnamed;

import com.qihoo.expressbrowser.BrowserActivity;

public class BrowserStartupTask implements Runnable {

    private final BrowserActivity activity;

    public BrowserStartupTask(BrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs the cloud config fetches, then the optional bookmark sync, search-type setup and
     * delayed download-ad tasks, in that order.
     */
    @Override
    public void run() {
        CloudConfigSync configSync = new CloudConfigSync();
        configSync.fetchIndexVersion();
        CloudConfigSync.fetchMasterJs();
        // Bookmark sync starts only when the account id type is 1.
        if (AccountManager.getInstance().getIdType() == 1) {
            BookmarkManager.startSync(AppContext.appContext, false);
        }
        SearchTypeManager.getInstance().initialize(AppContext.appContext);
        DownloadAdDelegate.getInstance().scheduleDelayedTasks();
    }
}
