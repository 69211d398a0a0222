/*
 * Shows the app name, or nothing when it is missing, followed by "下载完成". It sets the label "安装",
 * which none of the label branches in ActionClickListener3 match, so a later tap there is decided
 * by download status.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo360.newssdk.video.view.RelateVideoView;

public class DownloadCompleteRunnable implements Runnable {
    final RelateVideoView view;

    public DownloadCompleteRunnable(RelateVideoView relateVideoView) {
        view = relateVideoView;
    }

    public void run() {
        RelateVideoView.getDownloadHintView(view).setText((RelateVideoView.getAdInfo(view) != null && !TextUtils.isEmpty(RelateVideoView.getAdInfo(view).appName) ? RelateVideoView.getAdInfo(view).appName : "") + "下载完成");
        RelateVideoView.getCancelView(view).setText("安装");
    }
}
