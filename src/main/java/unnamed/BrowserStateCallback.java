package unnamed;

import com.qihoo.expressbrowser.BrowserActivity;

public class BrowserStateCallback extends BrowserSettingsAdapter {

    private final BrowserActivity activity;

    public BrowserStateCallback(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNightModeChanged(boolean nightMode) {
        activity.changeFullScreen(nightMode);
    }

    @Override
    public void onNetworkTypeChanged(NetworkType old, NetworkType current) {
        // The toast appears only when leaving Wifi for another network type while downloads are
        // pending.
        if (old == NetworkType.Wifi && current != NetworkType.Wifi && DownloadDatabase.hasPendingDownloads(activity)) {
            ToastManager.getInstance().show(activity, R.string.string_7f090256);
        }
        // Clearing the created flag after the upload keeps later network changes from uploading
        // the stored states again.
        if (BrowserActivity.isResumedOf(activity) && BrowserActivity.isCreated()) {
            NetStateReporter.uploadStoredNetStates();
            BrowserActivity.setCreated(false);
        }
        BrowserActivity.reportNetType(activity, current == NetworkType.Wifi);
        activity.openMobileSearch();
    }
}
