/*
 * Updates the ad area after a download is cancelled. With restart-on-stop clear, it shows the app
 * name with "下载取消" and the label "重试", which ActionClickListener3 maps to download_retry. With the
 * flag set, it clears the label and swaps the ad layout back to the info layout.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.qihoo360.newssdk.video.view.RelateVideoView;

public class DownloadCanceledUpdater implements Runnable {
    final RelateVideoView view;

    public DownloadCanceledUpdater(RelateVideoView relateVideoView) {
        view = relateVideoView;
    }

    public void run() {
        if (!RelateVideoView.isRestartOnStop()) {
            // Missing ad info or an empty app name leaves only the suffix.
            RelateVideoView.getDownloadHintView(view).setText((RelateVideoView.getAdInfo(view) != null && !TextUtils.isEmpty(RelateVideoView.getAdInfo(view).appName) ? RelateVideoView.getAdInfo(view).appName : "") + "下载取消");
            RelateVideoView.getCancelView(view).setText("重试");
        } else {
            RelateVideoView.getCancelView(view).setText("");
            RelateVideoView.getAdLayout(view).setVisibility(View.GONE);
            RelateVideoView.getInfoLayout(view).setVisibility(View.VISIBLE);
        }
    }
}
