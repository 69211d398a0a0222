package unnamed;

import android.view.View;

import com.qihoo360.newssdk.video.widget.ScreenVideoPlayer;

/**
 * "Continue" of the mobile-data warning: playback goes on, and the warning is not shown again.
 */
public class ContinueClickListener implements View.OnClickListener {
    final ScreenVideoPlayer player;

    public ContinueClickListener(ScreenVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        ScreenVideoPlayer.skipNetworkWarning = true;
        player.resumePlayback();
    }
}
