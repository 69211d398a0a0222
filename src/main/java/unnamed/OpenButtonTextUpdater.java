/*
 * Runnable that hides the ad view's progress view and sets its action button to the download
 * item's open-button text.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

public class OpenButtonTextUpdater implements Runnable {
    final VideoPlayerAdView adView;

    public OpenButtonTextUpdater(VideoPlayerAdView view) {
        adView = view;
    }

    @Override
    public void run() {
        // A download item must be set; TextUtils.isEmpty treats null and "" alike, and either one
        // selects the fixed default text.
        String text = !TextUtils.isEmpty(VideoPlayerAdView.getDownloadItem(adView).openButtonText) ? VideoPlayerAdView.getDownloadItem(adView).openButtonText : "立即打开";
        VideoPlayerAdView.getProgressView(adView).setVisibility(View.GONE);
        VideoPlayerAdView.getActionButton(adView).setText(text);
    }
}
