/*
 * Animation-end callback that sets the player's controls state to 0 after a fade finishes, without
 * changing any visibility.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newsvideoplayer.ui.simple.CommonVideoPlayer;

public class PanelHideListener implements ViewAnimationCallback {
    final CommonVideoPlayer player;

    public PanelHideListener(CommonVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onAnimationEnd(View v) {
        CommonVideoPlayer.setControlsState(player, 0);
    }
}
