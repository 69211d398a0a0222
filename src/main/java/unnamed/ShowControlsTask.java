/*
 * Runnable that calls CommonVideoPlayer.hideControlsOf for its player with the flag true.
 */
package unnamed;

import com.qihoo360.newsvideoplayer.ui.simple.CommonVideoPlayer;

public class ShowControlsTask implements Runnable {
    final CommonVideoPlayer player;

    public ShowControlsTask(CommonVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        CommonVideoPlayer.hideControlsOf(player, true);
    }
}
