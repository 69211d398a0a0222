/*
 * Shows the same downloading state as ShowDownloadProgressRunnable: ad layout visible, label "取消",
 * the "正在下载" hint and the info layout hidden. It leaves the progress bar untouched.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.qihoo360.newssdk.video.view.RelateVideoView;

public class ShowDownloadingRunnable implements Runnable {
    final RelateVideoView view;

    public ShowDownloadingRunnable(RelateVideoView relateVideoView) {
        view = relateVideoView;
    }

    public void run() {
        RelateVideoView.getAdLayout(view).setVisibility(View.VISIBLE);
        RelateVideoView.getCancelView(view).setText("取消");
        RelateVideoView.getDownloadHintView(view).setText("正在下载" + (RelateVideoView.getAdInfo(view) != null && !TextUtils.isEmpty(RelateVideoView.getAdInfo(view).appName) ? RelateVideoView.getAdInfo(view).appName : ""));
        RelateVideoView.getInfoLayout(view).setVisibility(View.GONE);
    }
}
