/*
 * Time listener that relays each progress tick to the player's play-length listener, dropping
 * ticks while none is set.
 */
package unnamed;

import com.qihoo360.newssdk.video.widget.ScreenVideoPlayer;

public class PlaybackProgressForwarder implements TimeListener {
    final ScreenVideoPlayer player;

    public PlaybackProgressForwarder(ScreenVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onTick(long progress) {
        if (ScreenVideoPlayer.getPlayLengthListenerOf(player) != null) {
            ScreenVideoPlayer.getPlayLengthListenerOf(player).onTick(progress);
        }
    }
}
