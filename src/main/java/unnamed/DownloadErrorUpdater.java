/*
 * Updates the ad area after a download fails. With restart-on-stop clear, it shows the app name
 * with "下载失败" and the label "重试", which maps to download_retry. With the flag set, it clears the
 * label and hides the ad layout in favour of the info layout.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.qihoo360.newssdk.video.view.RelateVideoView;

public class DownloadErrorUpdater implements Runnable {
    final RelateVideoView view;

    public DownloadErrorUpdater(RelateVideoView relateVideoView) {
        view = relateVideoView;
    }

    public void run() {
        if (!RelateVideoView.isRestartOnStop()) {
            RelateVideoView.getDownloadHintView(view).setText((RelateVideoView.getAdInfo(view) != null && !TextUtils.isEmpty(RelateVideoView.getAdInfo(view).appName) ? RelateVideoView.getAdInfo(view).appName : "") + "下载失败");
            RelateVideoView.getCancelView(view).setText("重试");
        } else {
            RelateVideoView.getCancelView(view).setText("");
            RelateVideoView.getAdLayout(view).setVisibility(View.GONE);
            RelateVideoView.getInfoLayout(view).setVisibility(View.VISIBLE);
        }
    }
}
