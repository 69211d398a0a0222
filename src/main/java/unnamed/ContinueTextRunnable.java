/*
 * Runnable that sets the ad view's action button to the "继续下载" label, which both click listeners
 * map to the download_continue statistics action.
 */
package unnamed;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

public class ContinueTextRunnable implements Runnable {
    final VideoPlayerAdView adView;

    public ContinueTextRunnable(VideoPlayerAdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        VideoPlayerAdView.getActionButton(adView).setText("继续下载");
    }
}
