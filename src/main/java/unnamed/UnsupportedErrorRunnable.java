/*
 * Task that reports an unsupported video. It shows a short toast from string resources and shows
 * the play button. It then clears all pending work on the player's handler and paints the video
 * view black.
 */
package unnamed;

import android.graphics.Color;
import android.widget.Toast;

import com.qihoo360.newssdk.video.widget.ScreenVideoPlayer;

public class UnsupportedErrorRunnable
        implements Runnable {
    final ScreenVideoPlayer player;

    public UnsupportedErrorRunnable(ScreenVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        // Any failure in these steps is swallowed, and the remaining steps are skipped.
        try {
            String message = player.getResources().getString(StringResources.video_error_notsupport);
            Toast.makeText(player.getContext(), message, Toast.LENGTH_SHORT).show();
            player.showPlayButton();
            // A null token removes every pending callback and message on the handler, including
            // any queued start or progress update.
            ScreenVideoPlayer.getMessageHandlerOf(player).removeCallbacksAndMessages(null);
            ScreenVideoPlayer.getVideoViewOf(player).setBackgroundColor(Color.BLACK);
        } catch (Exception e) {
        }
    }
}
