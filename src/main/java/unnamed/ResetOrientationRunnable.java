/*
 * Task that resets the saved orientation to -2, so ScreenOrientationListener adopts its next
 * reading as a new baseline. It re-enables that listener when auto orientation is on.
 */
package unnamed;

import com.qihoo360.newssdk.video.widget.ScreenVideoPlayer;

public class ResetOrientationRunnable implements Runnable {
    final ScreenVideoPlayer player;

    public ResetOrientationRunnable(ScreenVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        ScreenVideoPlayer.setSavedOrientationOf(player, -2);
        if (ScreenVideoPlayer.isAutoOrientationOf(player))
            ScreenVideoPlayer.getOrientationListenerOf(player).enable();
    }
}
