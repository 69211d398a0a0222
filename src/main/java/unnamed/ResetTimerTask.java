/*
 * Timer task that ends the cancelled window. It clears the view's cancelled flag and drops the
 * timeout timer reference, so ActionClickListener3 accepts taps again.
 */
package unnamed;

import com.qihoo360.newssdk.video.view.RelateVideoView;

import java.util.Timer;
import java.util.TimerTask;

public class ResetTimerTask extends TimerTask {
    final RelateVideoView view;

    public ResetTimerTask(RelateVideoView relateVideoView) {
        view = relateVideoView;
    }

    public void run() {
        RelateVideoView.setCancelled(view, false);
        RelateVideoView.setTimeoutTimer(view, (Timer) null);
    }
}
