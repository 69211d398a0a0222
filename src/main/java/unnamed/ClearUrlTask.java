/*
 * Runnable that calls play with a null URL on the given player; the String cast picks that
 * overload for the null argument.
 */
package unnamed;

import com.qihoo360.newsvideoplayer.ui.simple.CommonVideoPlayer;

public class ClearUrlTask implements Runnable {
    final CommonVideoPlayer player;

    public ClearUrlTask(CommonVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.play((String)null);
    }
}
