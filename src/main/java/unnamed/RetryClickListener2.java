/*
 * Click handler that prepares playback again and then sets skipNetworkWarning, so later network
 * changes no longer pause it.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdk.video.widget.ScreenVideoPlayer;

public class RetryClickListener2 implements View.OnClickListener {
    final ScreenVideoPlayer player;

    public RetryClickListener2(ScreenVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.preparePlayback();
        ScreenVideoPlayer.skipNetworkWarning=true;
    }
}
