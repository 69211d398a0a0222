/*
 * Shows a two-row choice of screen orientation in which the rows act as radio buttons. The initial
 * choice is read from AppSettings, and any stored orientation other than landscape counts as the
 * auto row. A click on the unselected row checks it, unchecks the other, stores the matching
 * Configuration constant and calls OrientationUtils.lockOrientation on this activity.
 */
package com.qihoo.expressbrowser.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.settings.CheckBoxHookPreference;

import unnamed.AppSettings;
import unnamed.BaseActivity2;
import unnamed.OrientationUtils;

public class SettingRotateScreenActivity extends BaseActivity2 implements View.OnClickListener {
    private static final String TAG = SettingRotateScreenActivity.class.getName();

    private CheckBoxHookPreference autoRotatePreference;
    private CheckBoxHookPreference fixedRotatePreference;

    private AppSettings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_rotate_screen);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        findViewById(R.id.customTitleBackButton).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_main)).setText(getResources().getString(R.string.title_screen_orientation));

        settings = AppSettings.getInstance();
        autoRotatePreference = (CheckBoxHookPreference) findViewById(R.id.pref_auto_rotate);
        autoRotatePreference.setTitle(R.string.screen_orientation_auto);
        // Both rows come from the same check, so exactly one of them starts checked.
        autoRotatePreference.setOriginalChecked(isAutoRotate());
        autoRotatePreference.setOnClickListener(this);

        fixedRotatePreference = (CheckBoxHookPreference) findViewById(R.id.pref_fixed_rotate);
        fixedRotatePreference.setTitle(R.string.screen_orientation_fixed);
        fixedRotatePreference.setOriginalChecked(!isAutoRotate());
        fixedRotatePreference.setOnClickListener(this);
        fixedRotatePreference.setDividerVisible(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.customTitleBackButton) {
            finish();
        } else if (id == R.id.pref_auto_rotate) {
            // A click on the row that is already selected does nothing, so neither the setting nor
            // the orientation call is repeated.
            if (!autoRotatePreference.isSelected()) {
                autoRotatePreference.setChecked(true);
                fixedRotatePreference.setChecked(false);
                // The auto row is stored as ORIENTATION_PORTRAIT, which isAutoRotate counts as
                // auto like every value other than landscape.
                settings.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
                OrientationUtils.lockOrientation(this);
            }
        } else if (id == R.id.pref_fixed_rotate) {
            if (!fixedRotatePreference.isSelected()) {
                autoRotatePreference.setChecked(false);
                fixedRotatePreference.setChecked(true);
                settings.setScreenOrientation(Configuration.ORIENTATION_LANDSCAPE);
                OrientationUtils.lockOrientation(this);
            }
        }
    }

    /**
     * For example ORIENTATION_UNDEFINED (0) is not landscape, so it selects the auto row.
     */
    private boolean isAutoRotate() {
       return AppSettings.getInstance().getScreenOrientation() !=
                Configuration.ORIENTATION_LANDSCAPE;
    }
}
