/*
 * Runnable that hides the progress bar and sets the action button to the text passed in; its body
 * is the same as ShowErrorRunnable's.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

public class ShowStatusRunnable implements Runnable {
    final VideoPlayerAdView adView;
    final String text;

    public ShowStatusRunnable(VideoPlayerAdView adView, String text) {
        this.adView = adView;
        this.text = text;
    }

    @Override
    public void run() {
        VideoPlayerAdView.getProgressBar(adView).setVisibility(View.GONE);
        VideoPlayerAdView.getActionButton(adView).setText(text);
    }
}
