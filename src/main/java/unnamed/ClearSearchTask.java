package unnamed;

import com.qihoo.expressbrowser.BrowserActivity;

public class ClearSearchTask implements Runnable {

    private final BrowserActivity activity;

    public ClearSearchTask(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LocationSingleton.getInstance().getLocationHelper().removeCallback(activity.pendingCallback);
        // Set to null after deregistering, so later code sees no pending callback.
        activity.pendingCallback = null;
    }
}
