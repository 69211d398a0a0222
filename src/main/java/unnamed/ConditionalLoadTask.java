package unnamed;

import com.qihoo.expressbrowser.BrowserActivity;

public class ConditionalLoadTask implements Runnable {

    private final BrowserActivity activity;

    public ConditionalLoadTask(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skipped if this activity was destroyed. The update check itself receives
        // AppContext.mainActivity.
        if (!BrowserActivity.wasDestroyed(activity)) {
            new UpdateCheckTask(AppContext.mainActivity, false).startCheckIfDue();
        }
    }
}
