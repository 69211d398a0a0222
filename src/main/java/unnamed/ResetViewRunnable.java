/*
 * Hides the ad layout and shows the info layout. It empties the view's current URL, which
 * ActionClickListener3 tests before showing its wait toast, and resets the shared current item to
 * null.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdk.video.view.RelateVideoView;

public class ResetViewRunnable implements Runnable {
    final RelateVideoView view;

    public ResetViewRunnable(RelateVideoView relateVideoView) {
        view = relateVideoView;
    }

    public void run() {
        RelateVideoView.getAdLayout(view).setVisibility(View.GONE);
        RelateVideoView.getInfoLayout(view).setVisibility(View.VISIBLE);
        RelateVideoView.setCurrentUrl(view, "");
        RelateVideoView.setCurrentItem((VideoTemplate) null);
    }
}
