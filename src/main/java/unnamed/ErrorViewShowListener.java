/*
 * Animation-end callback that, once a fade finishes, records controls state 2 on the player, hides
 * its controls panel and shows its mini progress bar.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newsvideoplayer.ui.simple.CommonVideoPlayer;

public class ErrorViewShowListener implements ViewAnimationCallback {
    final CommonVideoPlayer player;

    public ErrorViewShowListener(CommonVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onAnimationEnd(View v) {
        CommonVideoPlayer.setControlsState(player, 2);
        CommonVideoPlayer.getControls(player).setVisibility(View.GONE);
        CommonVideoPlayer.getMiniProgress(player).setVisibility(View.VISIBLE);
    }
}
