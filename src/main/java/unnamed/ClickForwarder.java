/*
 * Click listener that hands the clicked view and the player's full-screen flag to the player's
 * more-listener; with no listener set, the click is ignored.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newsvideoplayer.ui.simple.CommonVideoPlayer;

public class ClickForwarder implements View.OnClickListener {
    final CommonVideoPlayer player;

    public ClickForwarder(CommonVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if(CommonVideoPlayer.getMoreListener(player) != null) {
            CommonVideoPlayer.getMoreListener(player).onClick(v, CommonVideoPlayer.getWindowFullScreenFlag(player));
        }
    }
}
