/*
 * View-tree scroll listener that asks the player to refresh its visibility after each scroll, but
 * only while both its video container and its anchor view exist.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.qihoo360.newssdk.video.widget.ScreenVideoPlayer;

public class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {
    final ScreenVideoPlayer player;

    public ScrollChangeListener(ScreenVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onScrollChanged() {
        if (ScreenVideoPlayer.getVideoContainerOf(player) != null && ScreenVideoPlayer.getAnchorViewOf(player) != null)
            player.refreshVisibility();
    }
}
