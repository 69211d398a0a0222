/*
 * Task that, when run, sets the activity's requested orientation to the value the player reports
 * as expected at that moment.
 */
package unnamed;

import android.app.Activity;

import com.qihoo360.newssdk.video.widget.ScreenVideoPlayer;

public class OrientationRequestRunnable implements Runnable {
    final ScreenVideoPlayer player;
    final Activity activity;

    public OrientationRequestRunnable(ScreenVideoPlayer player, Activity activity) {
        this.player = player;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setRequestedOrientation(ScreenVideoPlayer.getExpectedOrientationOf(player));
    }
}
