/*
 * Runnable that hides the progress bar and shows the item's installingButtonText, or a default
 * installing label when that text is empty; it then writes back the current pause state.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

public class InstallingTextRunnable implements Runnable {
    final VideoPlayerAdView adView;

    public InstallingTextRunnable(VideoPlayerAdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        String installingText = !TextUtils.isEmpty(VideoPlayerAdView.getAdItem(adView).installingButtonText) ? VideoPlayerAdView.getAdItem(adView).installingButtonText : "安装中";
        VideoPlayerAdView.getProgressBar(adView).setVisibility(View.GONE);
        VideoPlayerAdView.getActionButton(adView).setText(installingText);
        // This runs after the label change, the same write-back that DownloadButtonClickListener
        // and ProgressUpdateRunnable make.
        VideoPlayerAdView.setPauseState(adView, VideoPlayerAdView.getPauseState(adView));
    }
}
