/*
 * Shows the search-engine choice as three rows, for engine types 1001, 1002 and 1004, that behave
 * like radio buttons. onCreate checks the row that matches the stored type and falls back to
 * checking the 1001 row when none matches. A click on an unselected row records its type in
 * selectedEngine, moves the check to that row, saves the type in AppSettings and passes it to the
 * current tab as a state flag.
 */
package com.qihoo.expressbrowser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.settings.CheckBoxHookPreference;

import unnamed.AppSettings;
import unnamed.BaseActivity2;
import unnamed.BrowserTab;
import unnamed.TabManager;

public class SettingSearchEngineActivity extends BaseActivity2 implements View.OnClickListener {
    private static final String TAG = SettingSearchEngineActivity.class.getName();

    private CheckBoxHookPreference engine1001Preference;
    private CheckBoxHookPreference engine1002Preference;
    private CheckBoxHookPreference engine1004Preference;

    /**
     * Replaced by the stored type in onCreate before any click can read it.
     */
    private int selectedEngine = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_search_engine);
        findViewById(R.id.customTitleBackButton).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_main)).setText(
                getResources().getString(R.string.setting_title_search_engine_id));
        selectedEngine = AppSettings.getInstance().getSearchEngineType();
        engine1001Preference = (CheckBoxHookPreference) findViewById(R.id.search_engine_qh360);
        engine1001Preference.setTitle(R.string.mine_setting_qh360);
        engine1001Preference.setOriginalChecked(selectedEngine == 1001);
        engine1001Preference.setOnClickListener(this);

        engine1002Preference = (CheckBoxHookPreference) findViewById(R.id.search_engine_baidu);
        engine1002Preference.setTitle(R.string.mine_setting_baidu);
        engine1002Preference.setOriginalChecked(selectedEngine == 1002);
        engine1002Preference.setOnClickListener(this);

        engine1004Preference = (CheckBoxHookPreference) findViewById(R.id.search_engine_bing);
        engine1004Preference.setTitle(R.string.mine_setting_bing);
        engine1004Preference.setOriginalChecked(selectedEngine == 1004);
        engine1004Preference.setOnClickListener(this);
        engine1004Preference.setDividerVisible(false);


        // Fallback for a stored type outside the three shown, such as 1003: only the row is
        // checked, and the stored type stays unchanged until a click saves one.
        if (!engine1001Preference.isSelected() && !engine1002Preference.isSelected() && !engine1004Preference.isSelected()){
            engine1001Preference.setOriginalChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.customTitleBackButton) {
            finish();
        } else if (id == R.id.search_engine_qh360) {
            // A click on the selected row returns before the save below, so nothing is written.
            if (engine1001Preference.isSelected()) {
                return;
            }
            selectedEngine = 1001;
            engine1001Preference.setChecked(true);

            engine1002Preference.setChecked(false);
            engine1004Preference.setChecked(false);
        } else if (id == R.id.search_engine_baidu) {
            if (engine1002Preference.isSelected()) {
                return;
            }
            selectedEngine = 1002;
            engine1002Preference.setChecked(true);

            engine1001Preference.setChecked(false);
            engine1004Preference.setChecked(false);
        } else if (id == R.id.search_engine_bing) {
            if (engine1004Preference.isSelected()) {
                return;
            }
            selectedEngine = 1004;
            engine1004Preference.setChecked(true);

            engine1001Preference.setChecked(false);
            engine1002Preference.setChecked(false);
        }

        // Every click that does not return early reaches this point, the back button included;
        // after finish() the current selectedEngine is saved once more.
        AppSettings.getInstance().setSearchEngineType(selectedEngine);
        BrowserTab tab = TabManager.getInstance().getCurrentTab();
        // The tab may be null when no tab is current, and in that case only the setting is saved.
        if (tab != null) {
            tab.setStateFlag(selectedEngine);
        }
    }

}
