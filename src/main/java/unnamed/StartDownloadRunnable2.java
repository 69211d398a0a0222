/*
 * Runnable that starts the download for the view's download item, unless the ad view is destroyed
 * or paused. It records the download in the shared static state that VideoAdListener later matches
 * callback ids against.
 */
package unnamed;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

import java.lang.ref.WeakReference;

public class StartDownloadRunnable2 implements Runnable {

    final VideoPlayerAdView adView;

    public StartDownloadRunnable2(VideoPlayerAdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        if (!VideoPlayerAdView.isDestroyed(adView) && !VideoPlayerAdView.isPaused(adView)) {
            VideoAdManager.getInstance().tryDownload(VideoPlayerAdView.getActionButton(adView), VideoPlayerAdView.getDownloadItem(adView), true, false);
            // The download id comes from the ad item's keys, while tryDownload above is given
            // getDownloadItem; both are read from the same view.
            VideoPlayerAdView.setDownloadId(adView, VideoAdManager.getInstance().getDownloadId(VideoPlayerAdView.getAdItem(adView).primaryKey, VideoPlayerAdView.getAdItem(adView).subKey));
            VideoPlayerAdView.setPendingUrl(VideoPlayerAdView.getCurrentKey(adView));
            // The view is kept in static state only through a weak reference.
            VideoPlayerAdView.setAttachedView(new WeakReference(adView));
            VideoPlayerAdView.setPausedState(adView, false);
            VideoPlayerAdView.setRetryPending(adView, false);
            VideoPlayerAdView.setTimerRunning(adView, false);
            VideoPlayerAdView.setCurrentUrl(VideoPlayerAdView.getCurrentKey(adView));
        }
    }
}
