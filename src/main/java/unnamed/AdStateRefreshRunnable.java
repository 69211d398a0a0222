package unnamed;

import com.qihoo360.newssdk.video.view.RelateVideoView;
import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

public class AdStateRefreshRunnable implements Runnable {
    final VideoPlayerAdView adView;

    public AdStateRefreshRunnable(VideoPlayerAdView view) {
        adView = view;
    }

    @Override
    public void run() {
        // The download counts as inactive when there is no item, or when its current state is
        // neither downloading nor paused. The view is refreshed either way.
        if (VideoPlayerAdView.getDownloadItem(adView) == null || !RelateVideoView.isDownloadingState(AppDownloadManager.getInstance().queryDownloadState(VideoPlayerAdView.getDownloadItem(adView).packageName, VideoPlayerAdView.getDownloadItem(adView).downloadUrl)) && !VideoPlayerAdView.isPausedState(AppDownloadManager.getInstance().queryDownloadState(VideoPlayerAdView.getDownloadItem(adView).packageName, VideoPlayerAdView.getDownloadItem(adView).downloadUrl))) {
            VideoPlayerAdView.setDownloadActive(adView, false);
        }
        adView.refreshViews();
    }
}
