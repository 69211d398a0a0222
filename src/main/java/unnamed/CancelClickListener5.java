/*
 * Pauses the ad app download when the cancel view reads "取消" and logs a download_cancel event. It
 * also sets the restart-on-stop flag, which makes the paused, cancelled and error updaters hide
 * the ad layout instead of offering retry or continue.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdk.video.view.RelateVideoView;

public class CancelClickListener5 implements View.OnClickListener {
    final RelateVideoView view;

    public CancelClickListener5(RelateVideoView relateVideoView) {
        view = relateVideoView;
    }

    public void onClick(View v) {
        if ("取消".equals(RelateVideoView.getCancelView(view).getText())) {
            VideoAdManager.getInstance().pauseDownloadApp(RelateVideoView.getAdInfo(view));
            VideoStats.clickBannerKdownloadDownload(view.getContext(), "v_detail_relate", "download_cancel");
            RelateVideoView.setRestartOnStop(true);
        }
    }
}
