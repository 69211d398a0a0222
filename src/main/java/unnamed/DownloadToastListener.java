package unnamed;

import android.content.Intent;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.browser.download.ui.DownloadActivity;

public class DownloadToastListener implements ToastActionListener {

    private final BrowserActivity activity;

    public DownloadToastListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // The click is counted before the download page opens.
        StatisticsUtil.trackEvent(AppContext.appContext, "Download_toast_Click");
        Intent intent = new Intent(activity, DownloadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
