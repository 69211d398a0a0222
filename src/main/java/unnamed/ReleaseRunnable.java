package unnamed;

import android.view.ViewGroup;

import com.qihoo360.newssdk.video.widget.ScreenVideoPlayer;

/**
 * Last step of ScreenVideoPlayer.destroy, run after the hidden container has been drawn: takes
 * the destroyed player out of its parent.
 */
public class ReleaseRunnable implements Runnable {
    final ScreenVideoPlayer player;

    public ReleaseRunnable(ScreenVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.getParent() instanceof ViewGroup) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
    }
}
