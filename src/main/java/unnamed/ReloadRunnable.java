/*
 * Runnable that refreshes the view's ad state through refreshAdState.
 */
package unnamed;

import com.qihoo360.newssdk.video.view.RelateVideoView;

public class ReloadRunnable implements Runnable {
    final RelateVideoView view;

    public ReloadRunnable(RelateVideoView relateVideoView) {
        view = relateVideoView;
    }

    public void run() {
        RelateVideoView.refreshAdState(view);
    }
}
