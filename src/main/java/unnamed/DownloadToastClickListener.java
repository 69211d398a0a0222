/*
 * On a toast click, records the "Download_toast_Click" statistics event and starts
 * DownloadActivity from the current context.
 */
package unnamed;

import android.content.Intent;

import com.qihoo.expressbrowser.browser.download.ui.DownloadActivity;

class DownloadToastClickListener implements ToastClickListener {
    final DownloadCompleteToast owner;

    DownloadToastClickListener(DownloadCompleteToast _owner) {
        owner = _owner;
    }

    @Override
    public void onClick() {
        StatisticsUtil.trackEvent(AppContext.appContext,
                "Download_toast_Click");
        Intent intent_toDownloadBar = new Intent(
                AppContext.currentContext,
                DownloadActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when currentContext is not an
        // Activity.
        intent_toDownloadBar.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.currentContext
                .startActivity(intent_toDownloadBar);
    }
}
