/*
 * Clears the activity's public flag when run, on whichever thread runs it.
 */
package unnamed;

import com.qihoo.webvideo.VideoPlayActivity;

public class ResetFlagRunnable implements Runnable {
    final VideoPlayActivity activity;

    public ResetFlagRunnable(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.flag = false;
    }
}
