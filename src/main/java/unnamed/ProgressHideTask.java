/*
 * Timer task that, when it fires, clears the ad view's timer-running flag and drops the view's
 * reference to its timeout timer.
 */
package unnamed;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

import java.util.Timer;
import java.util.TimerTask;

public class ProgressHideTask extends TimerTask {
    final VideoPlayerAdView adView;

    public ProgressHideTask(VideoPlayerAdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        VideoPlayerAdView.setTimerRunning(adView, false);
        VideoPlayerAdView.setTimeoutTimer(adView, (Timer) null);
    }
}
