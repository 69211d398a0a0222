/*
 * Shows the home-page settings screen and writes each toggle straight into the AppSettings
 * singleton. initViews binds every row to its stored value and gives the check rows a key, and
 * onLayoutChanged finds a changed row by its view id and calls the matching setter, logging
 * statistics events for some rows. The search-engine row opens SettingSearchEngineActivity, and
 * its summary is recomputed in onResume so that a choice made there appears on return. The
 * guess-favorite row gets a key and its stored state, but no change listener is attached to it
 * here.
 */
package com.qihoo.expressbrowser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.settings.CheckBoxDoublePreference;
import com.qihoo.expressbrowser.settings.CheckBoxPreference;
import com.qihoo.expressbrowser.settings.ListPreference;
import com.qihoo.expressbrowser.settings.PreferenceKeys;

import java.util.HashMap;

import unnamed.AppSettings;
import unnamed.BaseActivity2;
import unnamed.LayoutCallback;
import unnamed.StatisticsUtil;

public class SettingHomePageActivity extends BaseActivity2 implements LayoutCallback, View.OnClickListener, PreferenceKeys {
    private static final String TAG = SettingHomePageActivity.class.getName();

    /**
     * A list row whose summary names the current engine; clicking it opens a separate screen
     * instead of editing the value in place.
     */
    private ListPreference searchEnginePreference;
    private CheckBoxPreference defaultBrowserHintPreference;
    private CheckBoxPreference guessFavoritePreference;
    private CheckBoxDoublePreference recommendWebsitePreference;
    private CheckBoxDoublePreference saveTrafficPreference;
    private CheckBoxDoublePreference homeSearchHistoryPreference;
    private AppSettings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_homepage);
        initViews();
    }

    private void initViews() {
        settings = AppSettings.getInstance();
        findViewById(R.id.customTitleBackButton).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_main)).setText(getResources().getString(R.string.setting_title_home_page_id));

        searchEnginePreference = (ListPreference) findViewById(R.id.search_engine);
        searchEnginePreference.setTitle(R.string.setting_title_search_engine_id);
        searchEnginePreference.setOnClickListener(this);
        searchEnginePreference.setDividerVisible(false);
        // Filled at creation as well; onResume, which also runs after onCreate, refreshes it
        // whenever the screen is shown again.
        updateSearchEngineSummary();

        recommendWebsitePreference = (CheckBoxDoublePreference) findViewById(R.id.recommend_website);
        recommendWebsitePreference.setTitle(R.string.mine_setting_recommend_website);
        recommendWebsitePreference.setOriginalChecked(
                settings.isRecommendWebsiteSetting());
        recommendWebsitePreference.setSubTitle(R.string.mine_setting_recommend_website_summary);
        // Each check row carries a key string in the same way; the setter is given both the key
        // and the stored value read from AppSettings.
        recommendWebsitePreference.setKey("recommend_website_setting");
        recommendWebsitePreference.setOnCheckBoxPreferenceChangeListener(this);

        saveTrafficPreference = (CheckBoxDoublePreference) findViewById(R.id.news);
        saveTrafficPreference.setTitle(R.string.mine_setting_news);
        saveTrafficPreference.setOriginalChecked(settings.isNewsSdkSaveTraffic());
        saveTrafficPreference.setSubTitle(R.string.mine_setting_news_summary);
        saveTrafficPreference.setKey("newssdk_savetraffic");
        saveTrafficPreference.setOnCheckBoxPreferenceChangeListener(this);

        homeSearchHistoryPreference = (CheckBoxDoublePreference) findViewById(R.id.search_history);
        homeSearchHistoryPreference.setTitle(R.string.bottom_container_history);
        homeSearchHistoryPreference.setSubTitle(R.string.mine_setting_search_history_summary);
        homeSearchHistoryPreference.setKey("home_search_his_layout_isshow");
        homeSearchHistoryPreference.setOriginalChecked(
                AppSettings.getInstance().isHomeSearchHisLayoutShow());
        homeSearchHistoryPreference.setOnCheckBoxPreferenceChangeListener(this);

        guessFavoritePreference = (CheckBoxPreference) findViewById(R.id.guess_favorite);
        guessFavoritePreference.setTitle(R.string.setting_guess_favorite);
        guessFavoritePreference.setOriginalChecked(settings.isShowGuessYourFavorite());
        guessFavoritePreference.setKey("show_guess_your_favorite");

        defaultBrowserHintPreference = (CheckBoxPreference) findViewById(R.id.set_default_browser_hint_enabled);
        defaultBrowserHintPreference.setTitle(R.string.setting_default_browser);
        defaultBrowserHintPreference.setOriginalChecked(settings.isSetDefaultBrowserHintEnabled());
        defaultBrowserHintPreference.setOnCheckBoxPreferenceChangeListener(this);
        defaultBrowserHintPreference.setKey("SET_DEFAULT_BROWSER_HINT_ENABLE");
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateSearchEngineSummary();
    }

    @Override
    public void onClick(View v) {
        // Clicks arriving while the activity is not resumed are dropped, so the engine screen is
        // not started from a paused activity.
        if (!isOnResumed()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.customTitleBackButton) {
            finish();
        } else if (id == R.id.search_engine) {
            startActivity(new Intent(this, SettingSearchEngineActivity.class));
        }
    }

    /**
     * Maps the stored engine type to a summary string. 1002 and 1004 each choose their own string,
     * and any other value, including one that is not known, keeps the mine_setting_qh360 default;
     * for example type 1004 shows mine_setting_bing.
     */
    private void updateSearchEngineSummary() {
        int type = AppSettings.getInstance().getSearchEngineType();
        String summary = getResources().getString(R.string.mine_setting_qh360);
        switch (type) {
            case 1002:
                summary = getResources().getString(R.string.mine_setting_baidu);
                break;
            case 1004:
                summary = getResources().getString(R.string.mine_setting_bing);
                break;
        }
        searchEnginePreference.setSummary(summary);
    }

    @Override
    public void onLayoutChanged(LinearLayout preference, boolean checked) {
        // Rows are told apart by view id; an id not listed below changes nothing.
        int id = preference.getId();
        if (id == R.id.recommend_website) {
            // This row goes through a notify method instead of a plain setter, and it logs no
            // event.
            settings.notifyRecommendWebsiteSetting(checked);
        } else if (id == R.id.set_default_browser_hint_enabled) {
            // One of two events is logged for each change before the new value is stored.
            if (checked) {
                StatisticsUtil.trackEvent(this, "Mine_Set_default_Switcher_Open");
            } else {
                StatisticsUtil.trackEvent(this, "Mine_Set_default_Switcher_Close");
            }
            settings.setSetDefaultBrowserHintEnabled(checked);
            // Turning the hint back on also resets its stored time to 0; turning it off leaves
            // that time as it is.
            if (checked) {
                settings.setPrefSetDefaultBrowserTime(0L);
            }
        } else if (id == R.id.news) {
            if (checked) {
                StatisticsUtil.trackEvent(this, "Mine_Set_SaveNewsTraffic_Switcher_Open");
            } else {
                StatisticsUtil.trackEvent(this, "Mine_Set_SaveNewsTraffic_Switcher_Close");
            }
            settings.setNewsSdkSaveTraffic(checked);
        } else if (id == R.id.search_history) {
            // The flag is stored before the ordered broadcast, so any receiver that reads it sees
            // the new value; the event then records status "1" for on and "0" for off.
            settings.setHomeSearchHisLayoutShow(checked);
            sendOrderedBroadcast(new Intent("com.qihoo.expressbrowser.ref_home_history"), null);
            HashMap<String, String> map = new HashMap<String, String>();
            String status = checked ? "1" : "0";
            map.put("status", status);
            StatisticsUtil.trackEvent(this, "set_home_qsearch_switch_clk", map);
        }
    }
}
