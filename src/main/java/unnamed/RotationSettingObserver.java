/*
 * Content observer that, on each change delivered to it, finds the player's activity and asks the
 * player to request an orientation with false as the last argument. ScreenOrientationListener
 * makes the same call with true.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.qihoo360.newssdk.video.widget.ScreenVideoPlayer;

public class RotationSettingObserver extends ContentObserver {
    final ScreenVideoPlayer player;

    public RotationSettingObserver(ScreenVideoPlayer player, Handler handler) {
        super(handler);
        this.player = player;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        ScreenVideoPlayer.requestOrientationOf(player, ScreenVideoPlayer.findActivityOf(player, player.getContext()), false);
    }

    @Override
    public boolean deliverSelfNotifications() {
        // Returning true means changes made by this process itself are also delivered to onChange.
        return true;
    }
}
