/*
 * Broadcast receiver that reacts to connectivity changes while a video plays. When the device is
 * connected but not on Wi-Fi, and the shared skipNetworkWarning flag is clear, it pauses playback
 * and shows the network dialog. The dialog's resume, stop and dismiss handlers are built around
 * this receiver and reach the player through its player field.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.qihoo360.newssdk.video.widget.ScreenVideoPlayer;

public class NetworkChangeReceiver3 extends BroadcastReceiver {
    final ScreenVideoPlayer player;

    public NetworkChangeReceiver3(ScreenVideoPlayer player, ScreenOrientationListener orientationListener) {
        this(player);
    }

    private NetworkChangeReceiver3(ScreenVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception from the lookups, the pause or the dialog is swallowed, so the broadcast
        // is simply ignored.
        try {
            // Only connectivity-action intents are handled, and only while the network reports
            // connected.
            if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && NetworkUtils3.isConnected(context)) {
                // A non-Wi-Fi connection during playback triggers the prompt only until
                // skipNetworkWarning is set, for example by the dialog's resume button.
                if (ScreenVideoPlayer.getVideoViewOf(player).isPlaying() && !NetworkUtils3.isWifi(context) && !ScreenVideoPlayer.skipNetworkWarning) {
                    player.pausePlayback();
                    ScreenVideoPlayer.showNetworkDialogOf(player, new ResumeClickListener(this), new StopOnClickListener(this), new NetworkDismissListener(this));

                }
            }
        } catch (Exception e) {
        }
    }
}
