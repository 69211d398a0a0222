/*
 * Runnable that reacts to an orientation change, reading the new orientation from the player's
 * currentConfig. It acts when reversePortrait is set and the video sits in its wrapper or the
 * player is full screen. Portrait exits full screen and returns the activity to the user's
 * orientation setting. Landscape enters full screen only while playing, and in both cases the
 * video view is then told of the change.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.qihoo360.newsvideoplayer.ui.simple.CommonVideoPlayer;

public class OrientationChangeTask implements Runnable {
    final CommonVideoPlayer player;

    public OrientationChangeTask(CommonVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.reversePortrait && (player.getVideoView().getParent() ==
            CommonVideoPlayer.getVideoWrapper(player)||player.isFullScreen())) {
            if (player.currentConfig.orientation == Configuration
                .ORIENTATION_PORTRAIT) {
                Logger3.d("NewsVideoPlayer", "exitWholeScreen by " +
                    "configuration change");
                CommonVideoPlayer.exitFullScreenOf(player);
                Activity activity = player.findActivity(player.getContext());
                if (activity != null) {
                    activity.setRequestedOrientation(ActivityInfo
                        .SCREEN_ORIENTATION_USER);
                }
            } else {
                Logger3.d("NewsVideoPlayer", "isplaying", player
                    .getVideoView().isPlaying());
                if (player.isPlaying()) {
                    CommonVideoPlayer.enterFullScreenOf(player);
                }
            }
            CommonVideoPlayer.getPlayerVideoView(player).onOrientationChanged();
            Logger3.d("NewsVideoPlayer", player.currentConfig.orientation);
        }
        // configChanging is cleared on every run, including when the guard above skips all the
        // work.
        player.configChanging = false;
    }
}
