/*
 * Click handler that replays a finished video or otherwise resumes playback, then sets
 * skipNetworkWarning.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdk.video.widget.ScreenVideoPlayer;

public class PlayPauseClickListener implements View.OnClickListener {
    final ScreenVideoPlayer player;

    public PlayPauseClickListener(ScreenVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (ScreenVideoPlayer.getPlayStatusOf(player) == PlayerState.COMPLETED ) {
            player.replay();
        } else {
            player.resumePlayback();
        }
        // Set after either branch, so the network receiver and the dismiss handlers no longer
        // pause playback.
        ScreenVideoPlayer.skipNetworkWarning=true;
    }
}
