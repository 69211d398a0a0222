/*
 * Click handler that launches a prepared intent from the ad view's context after marking the view
 * as having had its business intent clicked; if that launch throws and the fallback flag is set,
 * it tries the fallback intent instead.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

public class BusinessDownloadClickListener implements View.OnClickListener {
    final VideoPlayerAdView adView;
    final Intent businessIntent;
    final boolean hasFallback;
    final Intent fallbackIntent;

    public BusinessDownloadClickListener(VideoPlayerAdView view, Intent intent, boolean fallbackEnabled, Intent fallback) {
        adView = view;
        businessIntent = intent;
        hasFallback = fallbackEnabled;
        fallbackIntent = fallback;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before the launch, so it stays set even when both launches fail.
        VideoPlayerAdView.setBusinessIntentClicked(adView, true);
        try {
            adView.getContext().startActivity(businessIntent);
        } catch (Throwable e) {
            LogUtil.log("VideoPlayerAdView", "#showBusinessDownload : catch Throwable - " + (e == null ? "null" : e.getClass().getName()));
            // Failures of the fallback launch are swallowed, so onClick never throws.
            if (hasFallback) {
                try {
                    adView.getContext().startActivity(fallbackIntent);
                } catch (Exception ex) {

                }
            }
        }
    }
}
