/*
 * Media-player info handler that logs each info code. For code 3 it schedules the start of
 * playback 100 ms later on the player's message handler.
 */
package unnamed;

import android.media.MediaPlayer;

import com.qihoo360.newssdk.video.widget.ScreenVideoPlayer;

public class MediaInfoListener implements MediaPlayer.OnInfoListener {
    final ScreenVideoPlayer player;

    public MediaInfoListener(ScreenVideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        ScreenVideoPlayer.logDebugOf(player, "onInfo what ==" + what);
        // Returning true marks the event as handled; every code other than 3 is reported as
        // unhandled.
        boolean status = false;
        if (what == 3) {
            status = true;
            // The start is posted with a 100 ms delay rather than run inline, through a
            // DelayedStartRunnable that refers back to this listener.
            ScreenVideoPlayer.getMessageHandlerOf(player).postDelayed(new DelayedStartRunnable(this), 100);
        }
        return status;
    }
}
