/*
 * Popup dismiss handler that shows the player's play button, unless the shared skipNetworkWarning
 * flag is already set.
 */
package unnamed;

import android.widget.PopupWindow;

import com.qihoo360.newssdk.video.widget.ScreenVideoPlayer;

public class HideControlsOnDismiss implements PopupWindow.OnDismissListener {
    final ScreenVideoPlayer player;

    public HideControlsOnDismiss(ScreenVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onDismiss() {
        if (!ScreenVideoPlayer.skipNetworkWarning) {
            player.showPlayButton();
        }
    }
}
