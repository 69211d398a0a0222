/*
 * Runnable with the same body as PauseTextRunnable: it sets the action button to the pause label
 * that the click listeners map to download_pause.
 */
package unnamed;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

public class PauseTextSetter implements Runnable {
    final VideoPlayerAdView adView;

    public PauseTextSetter(VideoPlayerAdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        VideoPlayerAdView.getActionButton(adView).setText("暂停下载");
    }
}
