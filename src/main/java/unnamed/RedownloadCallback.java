/*
 * Given by DownloadAdapter.retryFailed to the mobile-network confirm dialog. On completion, it
 * leaves edit mode only if the weakly held activity still exists.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.download.ui.DownloadActivity;

/**
 * ActionCallback that leaves edit mode once the confirmed action completes.
 */
class RedownloadCallback implements ActionCallback {

    final DownloadAdapter adapter;

    RedownloadCallback(DownloadAdapter adapter) { this.adapter = adapter; }

    @Override
    public void onComplete() {
        if (adapter.activityRef == null) return;
        DownloadActivity activity = adapter.activityRef.get();
        if (activity == null) return;
        activity.exitEditMode(true);
    }
}
