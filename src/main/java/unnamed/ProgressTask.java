/*
 * Timer task that drives a simulated progress bar for the related ad and hands off to the real
 * download. Each tick adds 4 (capped at 100) for local or non-animated ads, or 2 (capped at 80)
 * for animated ones, posts the value to the UI thread and records the URL as the loading key. At
 * 80, an animated, non-local, non-cancelled ad starts its real download and stops animating; at
 * 100 the timer is cancelled. If the ad info is gone or the view was released, the task cancels
 * its timer and posts a reset of the bar to 0.
 */
package unnamed;

import com.qihoo360.newssdk.video.view.RelateVideoView;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

public class ProgressTask extends TimerTask {
    final RelateVideoView view;
    final String url;

    public ProgressTask(RelateVideoView relateVideoView, String adUrl) {
        view = relateVideoView;
        url = adUrl;
    }

    public void run() {
        if (RelateVideoView.getAdInfo(view) == null || RelateVideoView.isReleased()) {
            RelateVideoView.downloading = false;
            if (RelateVideoView.getProgressTimer(view) != null) {
                RelateVideoView.getProgressTimer(view).cancel();
                RelateVideoView.setProgressTimer(view, null);
            }
            view.post(new ResetProgressRunnable(this));
            RelateVideoView.setLoadingKey((String) null);
        } else {
            RelateVideoView.downloading = true;
            int progress;
            // Example: an animated bar goes 76, 78, 80 and holds there. Once the animated flag is
            // cleared at 80, later ticks go 84, 88 and on to 100.
            if (RelateVideoView.getAdInfo(view).isLocal() || !RelateVideoView.isAnimated(view)) {
                progress = RelateVideoView.getProgressBar(view).getProgress() + 4;
                if (progress > 100) {
                    progress = 100;
                }
            } else {
                progress = RelateVideoView.getProgressBar(view).getProgress() + 2;
                if (progress > 80) {
                    progress = 80;
                }
            }
            // run executes on the Timer's background thread, so bar changes are posted to the view
            // instead of applied here.
            view.post(new SetProgressRunnable(this, progress));
            RelateVideoView.setLoadingKey(url);
            // Below 80, nothing more happens on this tick.
            if (progress < 80) {
                return;
            }
            if (!RelateVideoView.getAdInfo(view).isLocal() && !RelateVideoView.isCancelled(view) && RelateVideoView.isAnimated(view)) {
                RelateVideoView.setAnimated(view, false);
                VideoAdManager.getInstance().tryDownload(view, RelateVideoView.getAdInfo(view), true, false);
                RelateVideoView.setCurrentUrl(view, VideoAdManager.getInstance().getDownloadId(RelateVideoView.getAdInfo(view).packageName, RelateVideoView.getAdInfo(view).downloadUrl));
                RelateVideoView.setCurrentItem(RelateVideoView.getItem(view));
                RelateVideoView.setAttachedView(new WeakReference(view));
            }
            // At 100 the timer is stopped, the loading key is cleared and a UI refresh is posted,
            // so the task does not tick again.
            if (progress >= 100) {
                if (RelateVideoView.getProgressTimer(view) != null) {
                    RelateVideoView.getProgressTimer(view).cancel();
                    RelateVideoView.setProgressTimer(view, null);
                }

                RelateVideoView.setLoadingKey((String) null);
                RelateVideoView.postUiUpdate(view);
            }
        }
    }
}
