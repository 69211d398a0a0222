package unnamed;

import com.qihoo.expressbrowser.BrowserActivity;

public class SyncStateListener implements LocationCallback {

    private final BrowserActivity activity;

    public SyncStateListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationFound(LocationResult locationResult) {
        // Both hosts get the same city code cookie.
        CookieUtils.setCookieAsync(AppContext.mainActivity, "m.so.com", LocationSingleton.getInstance().getLocationHelper().getCityCode(false));
        CookieUtils.setCookieAsync(AppContext.mainActivity, "m.map.so.com", LocationSingleton.getInstance().getLocationHelper().getCityCode(false));
        // The pending callback runs on found, failed and stopped alike, so it runs whatever the
        // location outcome.
        activity.runPendingCallback();
    }

    @Override
    public void onLocationFailed() {
        activity.runPendingCallback();
    }

    @Override
    public void onLocationStopped() {
        activity.runPendingCallback();
    }
}
