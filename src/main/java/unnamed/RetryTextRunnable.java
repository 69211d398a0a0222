/*
 * Runnable that hides the progress bar and sets the "点击重试" label, which the click listeners map to
 * the download_retry action.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

public class RetryTextRunnable implements Runnable {
    final VideoPlayerAdView adView;

    public RetryTextRunnable(VideoPlayerAdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        VideoPlayerAdView.getProgressBar(adView).setVisibility(View.GONE);
        VideoPlayerAdView.getActionButton(adView).setText("点击重试");
    }
}
