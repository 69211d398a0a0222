package unnamed;

import android.view.View;

import com.qihoo360.newssdk.video.widget.ScreenVideoPlayer;

/**
 * "Play" of the mobile-data warning before a replay: replays, and the warning is not shown again.
 */
public class ReplayConfirmClickListener implements View.OnClickListener {
    final ScreenVideoPlayer player;

    public ReplayConfirmClickListener(ScreenVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        ScreenVideoPlayer.skipNetworkWarning = true;
        player.replay();
    }
}
