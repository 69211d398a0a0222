/*
 * Copies the fullscreen setting into the charging-screen preference's original checked state and
 * then refreshes the dependent preferences. It does nothing when that preference is null.
 */
package unnamed;

import com.qihoo.expressbrowser.activity.SettingPowerProtectActivity;

public class PowerProtectCheckListener extends BrowserSettingsAdapter {
    final SettingPowerProtectActivity activity;

    public PowerProtectCheckListener(SettingPowerProtectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFullscreenChanged(boolean isFullscreen) {
        if (SettingPowerProtectActivity.getChargingScreenPreference(activity) != null) {
            SettingPowerProtectActivity.getChargingScreenPreference(activity).setOriginalChecked(isFullscreen);
            SettingPowerProtectActivity.refreshSubPreferences(activity);
        }
    }
}
