/*
 * Shows the ad info's toast message as a short toast. The ad info is read without a null check, so
 * it must be set when this runs.
 */
package unnamed;

import android.widget.Toast;

import com.qihoo360.newssdk.video.view.RelateVideoView;

public class ShowToastRunnable implements Runnable {
    final RelateVideoView view;

    public ShowToastRunnable(RelateVideoView relateVideoView) {
        view = relateVideoView;
    }

    public void run() {
        Toast.makeText(view.getContext(), RelateVideoView.getAdInfo(view).toastMessage, Toast.LENGTH_SHORT).show();
    }
}
