/*
 * Click handler that tells the player to show its play button on every click.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdk.video.widget.ScreenVideoPlayer;

public class HideClickListener implements View.OnClickListener {
    final ScreenVideoPlayer player;

    public HideClickListener(ScreenVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.showPlayButton();
    }
}
