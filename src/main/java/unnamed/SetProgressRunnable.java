/*
 * Posted by ProgressTask to apply a progress value computed on the timer thread, so the bar
 * changes on the UI thread.
 */
package unnamed;

import com.qihoo360.newssdk.video.view.RelateVideoView;

class SetProgressRunnable implements Runnable {
    final int progress;
    final ProgressTask task;

    SetProgressRunnable(ProgressTask progressTask, int i) {
        task = progressTask;
        progress = i;
    }

    public void run() {
        RelateVideoView.getProgressBar(task.view).setProgress(progress);
    }
}
