package unnamed;

import com.qihoo.expressbrowser.BrowserActivity;

public class FirstPageLoadListener extends EmptyTabListener {

    private final BrowserActivity activity;
    private boolean initialized = false;

    public FirstPageLoadListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabAdded(BrowserTab tab) {
        // The searches and net-type report run only for the first added tab. The flag is per
        // listener instance.
        if (!initialized) {
            activity.openSoSearch();
            activity.openMobileSearch();
            activity.openHaosouSearch();
            BrowserActivity.reportNetType(activity, AppSettings.getInstance().getNetworkType() == NetworkType.Wifi);
            initialized = true;
        }
    }

    @Override
    public void onTabSelected(BrowserTab tab) {
        // Any tab selection closes the overflow menu.
        BrowserActivity.dismissOverflowMenu(activity);
    }
}
