/*
 * Runnable that shows the ad item's toastText in a short toast, using the ad view's context; the
 * item is read when the runnable runs, not when it is built.
 */
package unnamed;

import android.widget.Toast;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

public class ShowToastRunnable2 implements Runnable {
    final VideoPlayerAdView adView;

    public ShowToastRunnable2(VideoPlayerAdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        Toast.makeText(adView.getContext(), VideoPlayerAdView.getAdItem(adView).toastText, Toast.LENGTH_SHORT).show();
    }
}
