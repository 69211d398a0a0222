/*
 * Click handler that replays the video and then sets skipNetworkWarning, so network prompts stop
 * pausing playback.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdk.video.widget.ScreenVideoPlayer;

public class ReplayClickListener implements View.OnClickListener {
    final ScreenVideoPlayer player;

    public ReplayClickListener(ScreenVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.replay();
        ScreenVideoPlayer.skipNetworkWarning=true;
    }
}
