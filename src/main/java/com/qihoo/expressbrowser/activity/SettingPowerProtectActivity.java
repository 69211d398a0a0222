/*
 * Shows the charging-screen settings: a master switch and two reminder rows that are visible only
 * while the master switch is on. Every toggle is written through to AppSettings in
 * onLayoutChanged, and turning a row off also records a statistics event. A
 * PowerProtectCheckListener built with this activity is registered with AppSettings in onCreate
 * and removed in onDestroy. The two public static helpers give code outside the activity the
 * master row and a way to rerun the visibility update.
 */
package com.qihoo.expressbrowser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.settings.CheckBoxDoublePreference;
import com.qihoo.expressbrowser.settings.CheckBoxPreference;

import unnamed.AppSettings;
import unnamed.BaseActivity2;
import unnamed.BrowserSettingsAdapter;
import unnamed.ChargeStats;
import unnamed.LayoutCallback;
import unnamed.PowerProtectCheckListener;
import unnamed.ThemeChangeListener3;

public class SettingPowerProtectActivity extends BaseActivity2 implements LayoutCallback, View.OnClickListener, ThemeChangeListener3 {

    private CheckBoxPreference chargingScreenPreference;
    private CheckBoxDoublePreference fullChargeRemindPreference;
    private CheckBoxDoublePreference overheatRemindPreference;
    private AppSettings settings;
    /**
     * Created together with the activity so that the same instance is added in onCreate and
     * removed in onDestroy.
     */
    private BrowserSettingsAdapter settingsListener = new PowerProtectCheckListener(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_power_protect);
        initViews();
        // Registered only after initViews, so the rows already exist by the time the listener is
        // attached.
        AppSettings.getInstance().addListener(settingsListener);
    }

    private void initViews() {
        try {
            settings = AppSettings.getInstance();
            findViewById(R.id.customTitleBackButton).setOnClickListener(this);
            ((TextView) findViewById(R.id.title_main)).setText(getResources().getString(R.string.setting_power_protect));

            chargingScreenPreference = (CheckBoxPreference) findViewById(R.id.pref_charging_guide);
            chargingScreenPreference.setTitle(R.string.setting_power_protect);
            boolean savePower = settings.isChargingScreenUserEnable();
            chargingScreenPreference.setOriginalChecked(savePower);
            chargingScreenPreference.setOnCheckBoxPreferenceChangeListener(this);
            chargingScreenPreference.setKey("charging_screen_user_enable");

            fullChargeRemindPreference = (CheckBoxDoublePreference) findViewById(R.id.pref_full_charge_remind);
            fullChargeRemindPreference.setTitle(R.string.charging_screen_full_charge_remind_title);
            boolean fullcharge = settings.isChargingScreenFullChargeRemind();
            fullChargeRemindPreference.setOriginalChecked(fullcharge);
            fullChargeRemindPreference.setOnCheckBoxPreferenceChangeListener(this);
            fullChargeRemindPreference.setKey("charging_screen_full_charge_remind");
            fullChargeRemindPreference.setSubTitle(R.string.charging_screen_full_charge_remind_summary);

            overheatRemindPreference = (CheckBoxDoublePreference) findViewById(R.id.pref_overheat_remind);
            overheatRemindPreference.setTitle(R.string.charging_screen_overheat_remind_title);
            boolean overheat = settings.isChargingScreenOverheatRemind();
            overheatRemindPreference.setOriginalChecked(overheat);
            overheatRemindPreference.setSubTitle(R.string.charging_screen_overheat_remind_summary);
            overheatRemindPreference.setOnCheckBoxPreferenceChangeListener(this);
            overheatRemindPreference.setKey("charging_screen_overheat_remind");

            // Runs after all three rows are bound, because it touches both reminder rows.
            updateSubPreferenceVisibility();
        } catch (Exception e) {
        }
    }

    /**
     * While the feature is on, the reminder rows are also reloaded from the stored values each
     * time this runs. While it is off they become INVISIBLE, which keeps their space in the
     * layout.
     */
    private void updateSubPreferenceVisibility() {
        if (settings.isChargingScreenUserEnable()) {
            fullChargeRemindPreference.setVisibility(View.VISIBLE);
            overheatRemindPreference.setVisibility(View.VISIBLE);
            fullChargeRemindPreference.setOriginalChecked(settings.isChargingScreenFullChargeRemind());
            overheatRemindPreference.setOriginalChecked(settings.isChargingScreenOverheatRemind());
        } else {
            fullChargeRemindPreference.setVisibility(View.INVISIBLE);
            overheatRemindPreference.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Static accessor for the private master row, for callers that hold the activity.
     */
    public static CheckBoxPreference getChargingScreenPreference(SettingPowerProtectActivity activity) {

        return activity.chargingScreenPreference;
    }

    /**
     * Lets a caller holding the activity rerun the visibility and reload step after the settings
     * change.
     */
    public static void refreshSubPreferences(SettingPowerProtectActivity activity){
        activity.updateSubPreferenceVisibility();
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before the base teardown, so AppSettings does not keep this
        // activity after it is destroyed.
        AppSettings.getInstance().removeListener(settingsListener);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.customTitleBackButton) {
            finish();
        }
    }

    @Override
    public void onLayoutChanged(LinearLayout preference, boolean checked) {
        int id = preference.getId();
        // Visibility is refreshed right after the value is stored, because
        // updateSubPreferenceVisibility reads it back from settings.
        if (id == R.id.pref_charging_guide) {
            settings.setChargingScreenUserEnable(checked);
            updateSubPreferenceVisibility();
            // Only the off changes are logged; turning the master switch off also stores the
            // largest long value as the guide show time.
            if (!checked) {
                settings.setChargingGuideShowTime(Long.MAX_VALUE);
                ChargeStats.trackSettingsClose();
            }
        } else if (id == R.id.pref_full_charge_remind) {
            settings.setChargingScreenFullChargeRemind(checked);
            if (!checked) {
                ChargeStats.trackSettingsFullchargeClose();
            }
        } else if (id == R.id.pref_overheat_remind) {
            settings.setChargingScreenOverheatRemind(checked);
            if (!checked) {
                ChargeStats.trackSettingsOverheatClose();
            }
        }
    }

}
