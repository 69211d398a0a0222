/*
 * Runnable that shows a running download: it writes back the pause state, sets the pause label,
 * and, when the item has a progress bar, shows the bar at the given value.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

public class ProgressUpdateRunnable implements Runnable {

    final VideoPlayerAdView adView;
    final int progress;

    public ProgressUpdateRunnable(VideoPlayerAdView adView, int progress) {
        this.adView = adView;
        this.progress = progress;
    }

    @Override
    public void run() {
        VideoPlayerAdView.setPauseState(adView, VideoPlayerAdView.getPauseState(adView));
        VideoPlayerAdView.getActionButton(adView).setText("暂停下载");

        // The label is set even when the item is null; in that case only the bar update is
        // skipped.
        if (VideoPlayerAdView.getAdItem(adView) != null && VideoPlayerAdView.getAdItem(adView).hasProgressBar()) {
            VideoPlayerAdView.getProgressBar(adView).setVisibility(View.VISIBLE);
            VideoPlayerAdView.getProgressBar(adView).setProgress(progress);
        }
    }
}
