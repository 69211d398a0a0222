/*
 * Posted by ProgressTask2 once progress reaches 100: it hides the progress bar and then calls the
 * ad view's onDownloadComplete, on the view's thread.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

class ProgressDoneRunnable implements Runnable {
    final ProgressTask2 owner;

    ProgressDoneRunnable(ProgressTask2 task) {
        owner = task;
    }

    @Override
    public void run() {
        VideoPlayerAdView.getProgressBar(owner.adView).setVisibility(View.GONE);
        owner.adView.onDownloadComplete();
    }
}
