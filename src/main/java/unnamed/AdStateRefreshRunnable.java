package unnamed;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

public class AdStateRefreshRunnable implements Runnable {
    final VideoPlayerAdView adView;

    public AdStateRefreshRunnable(VideoPlayerAdView view) {
        adView = view;
    }

    @Override
    public void run() {
        // The download counts as inactive when there is no item, or when it is not under way:
        // VideoAdManager's status 2 is a download that started and has not finished (it keeps no
        // separate paused state). The view is refreshed either way.
        if (VideoPlayerAdView.getDownloadItem(adView) == null || VideoAdManager.getInstance().getDownloadStatus(VideoPlayerAdView.getDownloadItem(adView)) != 2) {
            VideoPlayerAdView.setDownloadActive(adView, false);
        }
        adView.refreshViews();
    }
}
