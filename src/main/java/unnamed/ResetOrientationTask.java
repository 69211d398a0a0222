package unnamed;

import android.app.Activity;

/**
 * Ends the temporary forced orientation by setting user-sensor mode 2.
 */
final class ResetOrientationTask implements Runnable {
    final Activity activity;

    ResetOrientationTask(Activity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.setRequestedOrientation(2);
    }
}
