/*
 * Lets the screen turn off again for the lock-screen news activity by clearing the window's
 * keep-screen-on flag and the activity's own keep-screen-on setting.
 */
package unnamed;

import android.view.WindowManager;

import com.qihoo.expressbrowser.homepage.news.NewsScreenLockActivity;

public class ScreenLockClearTask implements Runnable {
    final NewsScreenLockActivity activity;

    public ScreenLockClearTask(NewsScreenLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        NewsScreenLockActivity.setKeepScreenOn(activity, false);
    }
}
