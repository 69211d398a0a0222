/*
 * Posted by ProgressTask when it stops early; it resets the task's view's bar to 0 on the UI
 * thread.
 */
package unnamed;

import com.qihoo360.newssdk.video.view.RelateVideoView;

class ResetProgressRunnable implements Runnable {
    final ProgressTask task;

    ResetProgressRunnable(ProgressTask progressTask) {
        task = progressTask;
    }

    public void run() {
        RelateVideoView.getProgressBar(task.view).setProgress(0);
    }
}
