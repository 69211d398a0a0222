/*
 * Click listener that marks the ad as clicked and starts the given activity intent; if that launch
 * throws and the fallback is enabled, it starts the fallback intent instead.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

public class DownloadIntentClickListener implements View.OnClickListener {

    final Intent intent;
    final Intent fallbackIntent;
    final boolean fallbackEnabled;
    final VideoPlayerAdView adView;

    public DownloadIntentClickListener(VideoPlayerAdView adView, Intent intent, boolean fallbackEnabled, Intent fallbackIntent) {
        this.adView = adView;
        this.intent = intent;
        this.fallbackEnabled = fallbackEnabled;
        this.fallbackIntent = fallbackIntent;
    }

    @Override
    public void onClick(View view) {
        // The flag is set before the launch, so it stays set even when both launches fail.
        VideoPlayerAdView.setAdClicked(adView, true);

        try {
            adView.getContext().startActivity(intent);
        } catch (Throwable e) {
            // The log records only the exception's class name, or "null".
            VideoAdLog.logInfo("VideoPlayerAdView", "#showBusinessDownload : catch Throwable - " + (e == null ? "null" : e.getClass().getName()));

            // Any failure of the fallback launch is caught and dropped, so onClick never throws.
            try {
                if (fallbackEnabled) {
                    adView.getContext().startActivity(fallbackIntent);
                }
            } catch (Throwable e2) {

            }
        }
    }
}
