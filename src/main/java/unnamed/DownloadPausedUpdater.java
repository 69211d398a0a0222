/*
 * Updates the ad area after a download pauses. With restart-on-stop clear, it shows the app name
 * with "下载暂停" and the label "继续", which ActionClickListener3 maps to download_continue. It also
 * resets the shared current item to null. With the flag set, it clears the label and returns to
 * the info layout instead.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.qihoo360.newssdk.video.view.RelateVideoView;

public class DownloadPausedUpdater implements Runnable {
    final RelateVideoView view;

    public DownloadPausedUpdater(RelateVideoView relateVideoView) {
        view = relateVideoView;
    }

    public void run() {
        if (!RelateVideoView.isRestartOnStop()) {
            RelateVideoView.getDownloadHintView(view).setText((RelateVideoView.getAdInfo(view) != null && !TextUtils.isEmpty(RelateVideoView.getAdInfo(view).appName) ? RelateVideoView.getAdInfo(view).appName : "") + "下载暂停");
            RelateVideoView.getCancelView(view).setText("继续");
            RelateVideoView.setRestartOnStop(false);
            RelateVideoView.setCurrentItem((VideoTemplate) null);
        } else {
            RelateVideoView.getCancelView(view).setText("");
            RelateVideoView.getAdLayout(view).setVisibility(View.GONE);
            RelateVideoView.getInfoLayout(view).setVisibility(View.VISIBLE);
        }
    }
}
