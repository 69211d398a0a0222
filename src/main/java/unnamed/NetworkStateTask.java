package unnamed;

import com.qihoo.expressbrowser.activity.MainSettingActivity;

/** Runs on the UI thread after the login state changed: refreshes the user center row of the settings page. */
public class NetworkStateTask implements Runnable {
    final MainSettingActivity activity;

    public NetworkStateTask(MainSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            MainSettingActivity.callRefreshUserCenter(activity);
        }
    }
}
