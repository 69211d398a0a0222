package unnamed;

import com.qihoo.expressbrowser.BrowserActivity;

public class PendingTabRestoreTask implements Runnable {

    private final BrowserActivity activity;

    public PendingTabRestoreTask(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Does nothing if the search view is already gone when this runs.
        if (activity.isSearchViewShowing()) {
            BrowserActivity.hideSearchViewFor(activity);
        }
    }
}
