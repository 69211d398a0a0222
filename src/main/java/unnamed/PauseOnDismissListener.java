/*
 * Popup dismiss handler that pauses playback, unless the shared skipNetworkWarning flag is already
 * set.
 */
package unnamed;

import android.widget.PopupWindow;

import com.qihoo360.newssdk.video.widget.ScreenVideoPlayer;

public class PauseOnDismissListener implements PopupWindow.OnDismissListener {
    final ScreenVideoPlayer player;

    public PauseOnDismissListener(ScreenVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onDismiss() {
        if (!ScreenVideoPlayer.skipNetworkWarning) {
            player.pausePlayback();
        }
    }
}
