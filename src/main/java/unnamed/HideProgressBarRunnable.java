/*
 * Posted by ProgressTask2 to the ad view, so that the progress bar is hidden on the view's thread
 * when loading stops early.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

class HideProgressBarRunnable implements Runnable {
    final ProgressTask2 owner;

    HideProgressBarRunnable(ProgressTask2 task) {
        owner = task;
    }

    @Override
    public void run() {
        VideoPlayerAdView.getProgressBar(owner.adView).setVisibility(View.GONE);
    }
}
