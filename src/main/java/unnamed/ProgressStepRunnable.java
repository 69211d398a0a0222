/*
 * Posted by ProgressTask2 with each new progress value: it sets the bar to that value and shows
 * the installing label, which is the item's installingButtonText or a default when that text is
 * empty.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

class ProgressStepRunnable implements Runnable {
    final ProgressTask2 owner;
    final int progress;

    ProgressStepRunnable(ProgressTask2 task, int progress) {
        owner = task;
        this.progress = progress;
    }

    @Override
    public void run() {
        VideoPlayerAdView.getProgressBar(owner.adView).setProgress(progress);
        String label = !TextUtils.isEmpty(VideoPlayerAdView.getAdItem(owner.adView).installingButtonText) ? VideoPlayerAdView.getAdItem(owner.adView).installingButtonText : "安装中";
        VideoPlayerAdView.getActionButton(owner.adView).setText(label);
    }
}
