/*
 * Shows a two-row choice between a phone and a PC user agent, with the rows acting as radio
 * buttons. The initial row comes from the value stored in AppSettings: exactly the string "phone"
 * selects the phone row, and anything else selects the PC row. A click on the unselected row logs
 * a statistics event, moves the check and stores the matching string resource as the new value.
 */
package com.qihoo.expressbrowser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.settings.CheckBoxHookPreference;

import unnamed.AppContext;
import unnamed.AppSettings;
import unnamed.BaseActivity2;
import unnamed.StatisticsUtil;

public class SettingUAActivity extends BaseActivity2 implements View.OnClickListener {
    private static final String TAG = SettingUAActivity.class.getName();

    private CheckBoxHookPreference phoneUaPreference;
    private CheckBoxHookPreference pcUaPreference;

    private AppSettings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_ua);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        findViewById(R.id.customTitleBackButton).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_main)).setText(
                getResources().getString(R.string.setting_title_ua));

        settings = AppSettings.getInstance();
        phoneUaPreference = (CheckBoxHookPreference) findViewById(R.id.pref_ua_phone);
        phoneUaPreference.setTitle(R.string.setting_phone_ua);
        // Both rows come from the same check, so exactly one of them starts checked.
        phoneUaPreference.setOriginalChecked(isPhoneUa());
        phoneUaPreference.setOnClickListener(this);

        pcUaPreference = (CheckBoxHookPreference) findViewById(R.id.pref_ua_pc);
        pcUaPreference.setTitle(R.string.setting_pc_ua);
        pcUaPreference.setOriginalChecked(!isPhoneUa());
        pcUaPreference.setOnClickListener(this);
        pcUaPreference.setDividerVisible(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.customTitleBackButton) {
            finish();
        } else if (id == R.id.pref_ua_phone) {
            // A click on the row that is already selected neither logs an event nor writes a
            // value.
            if (!phoneUaPreference.isSelected()) {
                StatisticsUtil.trackEvent(AppContext.context, "Set_UA_Phone_Click");
                phoneUaPreference.setChecked(true);
                pcUaPreference.setChecked(false);
                settings.setBrowserUa(getResources().getString(R.string.ua_phone));
            }
        } else if (id == R.id.pref_ua_pc) {
            // Mirrors the phone branch, with the PC event and the ua_pc string.
            if (!pcUaPreference.isSelected()) {
                StatisticsUtil.trackEvent(AppContext.context, "Set_UA_PC_Click");
                phoneUaPreference.setChecked(false);
                pcUaPreference.setChecked(true);
                settings.setBrowserUa(getResources().getString(R.string.ua_pc));
            }
        }
    }

    private boolean isPhoneUa() {
        return AppSettings.getInstance().getBrowserUa().equals("phone") ;
    }
}
