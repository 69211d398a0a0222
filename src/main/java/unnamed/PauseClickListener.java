/*
 * Click handler that pauses the player on each click; it leaves skipNetworkWarning unchanged.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdk.video.widget.ScreenVideoPlayer;

public class PauseClickListener  implements View.OnClickListener {
    final ScreenVideoPlayer player;

    public PauseClickListener(ScreenVideoPlayer player) {
        this.player = player;
    }
    @Override
    public void onClick(View v) {
        player.pausePlayback();
    }
}
