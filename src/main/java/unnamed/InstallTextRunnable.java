/*
 * Runnable that hides the progress bar and sets the install label. It uses the item's
 * installButtonText when install is available and that text is non-empty, otherwise the default
 * install label.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

public class InstallTextRunnable implements Runnable {
    final VideoPlayerAdView adView;

    public InstallTextRunnable(VideoPlayerAdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        // An unavailable install and an empty installButtonText both give the same default label.
        String text = VideoPlayerAdView.isInstallAvailable(adView) ? (!TextUtils.isEmpty(VideoPlayerAdView.getAdItem(adView).installButtonText) ? VideoPlayerAdView.getAdItem(adView).installButtonText : "立即安装") : "立即安装";
        VideoPlayerAdView.getProgressBar(adView).setVisibility(View.GONE);
        VideoPlayerAdView.getActionButton(adView).setText(text);
    }
}
