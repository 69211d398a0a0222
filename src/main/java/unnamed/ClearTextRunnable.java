/*
 * Clears the cancel view's label, so the next tap matches none of the label checks in
 * ActionClickListener3 or CancelClickListener5.
 */
package unnamed;

import com.qihoo360.newssdk.video.view.RelateVideoView;

public class ClearTextRunnable implements Runnable {
    final RelateVideoView view;

    public ClearTextRunnable(RelateVideoView relateVideoView) {
        view = relateVideoView;
    }

    public void run() {
        RelateVideoView.getCancelView(view).setText("");
    }
}
