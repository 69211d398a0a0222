/*
 * Runnable posted after a forced orientation to undo it. Its activity form requests orientation 2,
 * and its player form resets the player's saved orientation and re-enables its orientation
 * listener when auto orientation is on.
 */
package unnamed;

import android.app.Activity;

import com.qihoo360.newssdk.video.widget.ScreenVideoPlayer;

public class ResetOrientationTask implements Runnable {
    final Activity activity;
    final ScreenVideoPlayer player;

    ResetOrientationTask(Activity activity) {
        this.activity = activity;
        this.player = null;
    }

    public ResetOrientationTask(ScreenVideoPlayer player) {
        this.activity = null;
        this.player = player;
    }

    public void run() {
        // The constructor used decides the branch: a null player means the activity form.
        if (player == null) {
            this.activity.setRequestedOrientation(2);
            return;
        }
        ScreenVideoPlayer.setSavedOrientationOf(player, -2);
        if (ScreenVideoPlayer.isAutoOrientationOf(player))
            ScreenVideoPlayer.getOrientationListenerOf(player).enable();
    }
}
