package unnamed;

import com.qihoo360.newssdk.video.widget.ScreenVideoPlayer;

public class ResetOrientationTask implements Runnable {
    final ScreenVideoPlayer player;

    public ResetOrientationTask(ScreenVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        // Resets to the -2 "no baseline" state. The orientation listener is re-enabled only when
        // auto orientation is on.
        ScreenVideoPlayer.setSavedOrientationOf(player, -2);
        if (ScreenVideoPlayer.isAutoOrientationOf(player))
            ScreenVideoPlayer.getOrientationListenerOf(player).enable();
    }
}
