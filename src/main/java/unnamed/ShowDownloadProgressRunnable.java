/*
 * Shows the downloading state with a known progress. The ad layout is shown and the info layout
 * hidden, and the label set to "取消" routes the next tap to the cancel path. The hint shows "正在下载"
 * with the app name, and the bar is made visible and set to the given value.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.qihoo360.newssdk.video.view.RelateVideoView;

public class ShowDownloadProgressRunnable implements Runnable {
    final RelateVideoView view;
    final int progress;

    public ShowDownloadProgressRunnable(RelateVideoView relateVideoView, int i) {
        view = relateVideoView;
        progress = i;
    }

    public void run() {
        RelateVideoView.getAdLayout(view).setVisibility(View.VISIBLE);
        RelateVideoView.getCancelView(view).setText("取消");
        RelateVideoView.getDownloadHintView(view).setText("正在下载" + (RelateVideoView.getAdInfo(view) != null && !TextUtils.isEmpty(RelateVideoView.getAdInfo(view).appName) ? RelateVideoView.getAdInfo(view).appName : ""));
        RelateVideoView.getInfoLayout(view).setVisibility(View.GONE);
        RelateVideoView.getProgressBar(view).setVisibility(View.VISIBLE);
        RelateVideoView.getProgressBar(view).setProgress(progress);
    }
}
