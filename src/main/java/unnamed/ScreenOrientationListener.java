/*
 * Sensor orientation listener that waits for the device to turn more than 45 degrees from a saved
 * baseline. It then disables itself and, if auto orientation is on, asks the player to reorient
 * the activity. A saved value of -2 means there is no baseline yet; ResetOrientationRunnable sets
 * that value and re-enables this listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.OrientationEventListener;

import com.qihoo360.newssdk.video.widget.ScreenVideoPlayer;

public class ScreenOrientationListener extends OrientationEventListener {
    final ScreenVideoPlayer player;

    public ScreenOrientationListener(ScreenVideoPlayer player, Context context, int rate) {
        super(context, rate);
        this.player = player;
    }

    @Override
    public void onOrientationChanged(int rotation) {
        try {
            // The first reading after a reset becomes the baseline, giving a gap of 0 on that
            // call.
            if (ScreenVideoPlayer.getSavedOrientationOf(player) == -2) {
                ScreenVideoPlayer.setSavedOrientationOf(player, rotation);
            }
            // The gap is measured the short way round the circle: a baseline of 10 and a reading
            // of 350 give 340, folded to 20, which stays below the trigger.
            int i = Math.abs(ScreenVideoPlayer.getSavedOrientationOf(player) - rotation);
            int j = i > 180 ? 360 - i : i;
            if (j > 45) {
                // Disabling happens before the request and stays in effect until the listener is
                // enabled again.
                disable();
                if (ScreenVideoPlayer.isAutoOrientationOf(player)) {
                    Activity activity = ScreenVideoPlayer.findActivityOf(player, player.getContext());
                    ScreenVideoPlayer.requestOrientationOf(player, activity, true);
                }
            }
        } catch (Exception e) {
        }
    }
}
