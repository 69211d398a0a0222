/*
 * Shows "正在下载" with the app name and sets the label "取消". The next tap then goes to
 * CancelClickListener5, while ActionClickListener3 logs download_cancel and skips its download
 * flow.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo360.newssdk.video.view.RelateVideoView;

public class DownloadingUpdater implements Runnable {
    final RelateVideoView view;

    public DownloadingUpdater(RelateVideoView relateVideoView) {
        view = relateVideoView;
    }

    public void run() {
        RelateVideoView.getDownloadHintView(view).setText("正在下载" + (RelateVideoView.getAdInfo(view) != null && !TextUtils.isEmpty(RelateVideoView.getAdInfo(view).appName) ? RelateVideoView.getAdInfo(view).appName : ""));
        RelateVideoView.getCancelView(view).setText("取消");
    }
}
