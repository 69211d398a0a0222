package unnamed;

import android.app.Activity;

import com.qihoo.expressbrowser.activity.MainSettingActivity;

/**
 * Restores the default settings for a settings screen, then brings the screen's rows up to date
 * (the main settings screen resets its rows itself; others are rebuilt).
 */
public class RestoreDefaultListener implements ResetDefaultListener {
    final Activity activity;

    public RestoreDefaultListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResetDefault() {
        AppSettings.getInstance().resetPreferences();
        if (activity instanceof MainSettingActivity) {
            // The main screen resets its own rows (font size, orientation, push, ...).
            MainSettingActivity.callResetSettings((MainSettingActivity) activity);
        } else if (!activity.isFinishing()) {
            activity.recreate();
        }
    }
}
