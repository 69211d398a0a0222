package unnamed;

import android.content.Intent;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.activity.SplashActivity;

/**
 * Ends the splash screen after its delay: opens the browser and closes the splash, so Back in
 * the browser does not return to it.
 */
public class JumpTask implements Runnable {
    final SplashActivity activity;

    public JumpTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        // Hands the splash intent's action, data and extras on, as SplashActivity.handleLaunchIntent does.
        activity.startActivity(new Intent(activity.getIntent()).setClass(activity, BrowserActivity.class));
        activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
        activity.finish();
    }
}
