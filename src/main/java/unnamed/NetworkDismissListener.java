/*
 * Dismiss handler for the network dialog that pauses the receiver's player, unless
 * skipNetworkWarning has been set, as the resume button does.
 */
package unnamed;

import android.widget.PopupWindow;

import com.qihoo360.newssdk.video.widget.ScreenVideoPlayer;

class NetworkDismissListener implements PopupWindow.OnDismissListener {
    final NetworkChangeReceiver3 receiver;

    NetworkDismissListener(NetworkChangeReceiver3 receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onDismiss() {
        if (ScreenVideoPlayer.skipNetworkWarning==false) {
            receiver.player.pausePlayback();
        }


    }
}
