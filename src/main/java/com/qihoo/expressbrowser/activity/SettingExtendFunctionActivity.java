/*
 * Builds the extended-features screen: checkbox rows for quick open, quick search, news screen
 * lock, web bottom ads and app-store APK install, plus list rows that open the time machine and
 * power-protect screens. Each checkbox is seeded from AppSettings with setOriginalChecked, given a
 * key, and reports toggles to onLayoutChanged. onLayoutChanged logs statistics and, for three of
 * the switches, writes the new value back to AppSettings. Clicks on the list rows and the back
 * button go to onClick.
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

import unnamed.AccountManager;
import unnamed.AppContext;
import unnamed.AppSettings;
import unnamed.BaseActivity2;
import unnamed.ClipboardMonitor;
import unnamed.LayoutCallback;
import unnamed.LockScreenStats;
import unnamed.PreferenceStore;
import unnamed.StatisticsUtil;

/**
 * 扩展功能界面
 */
public class SettingExtendFunctionActivity extends BaseActivity2 implements
		LayoutCallback, View.OnClickListener, PreferenceKeys {
	private AppSettings settingsManager;
	private CheckBoxPreference quickOpenPref;
	private CheckBoxPreference quickSearchPref;
	private ListPreference timeMachinePref;
	private ListPreference powerProtectPref;
	private CheckBoxPreference newsScreenLockPref;
	private CheckBoxDoublePreference webBottomAdPref;
	private CheckBoxDoublePreference installApkByAppStorePref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extend_function);

		findViewById(R.id.back).setOnClickListener(this);

		((TextView) findViewById(R.id.title)).setText(getResources().getString(
				R.string.setting_extend_function_title));

		settingsManager = AppSettings.getInstance();

		// quick open switcher
		quickOpenPref = (CheckBoxPreference) findViewById(R.id.setting_quick_open_switcher);
		quickOpenPref.setTitle(R.string.quick_open_title);
		quickOpenPref.setOriginalChecked(settingsManager.isQuickOpenEnabled());
		quickOpenPref.setOnCheckBoxPreferenceChangeListener(this);
		quickOpenPref.setKey("PREF_QUICK_OPEN");

		// quick search switcher
		quickSearchPref = (CheckBoxPreference) findViewById(R.id.setting_quick_search_switcher);
		quickSearchPref.setTitle(R.string.quick_search_title);
		quickSearchPref.setOriginalChecked(settingsManager.isQuickSearchEnabled());
		quickSearchPref.setOnCheckBoxPreferenceChangeListener(this);
		quickSearchPref.setKey("PREF_EXTEND_QUICK_SEARCH");

		// 时光机
		timeMachinePref = (ListPreference) findViewById(R.id.setting_timemachine);
		timeMachinePref
				.setTitle(R.string.settings_extend_function_time_machine_title);
		timeMachinePref.setOnClickListener(this);

		// 省电保护
		powerProtectPref = (ListPreference) findViewById(R.id.setting_power_protect);
		powerProtectPref
				.setTitle(R.string.settings_extend_function_power_protect_title);
		powerProtectPref.setOnClickListener(this);
		// The power-protect and news screen-lock rows are hidden unless their AppSettings flags
		// allow them, but they are still initialized and wired.
		if (!AppSettings.getInstance().isPowerProtectEnabled())
			powerProtectPref.setVisibility(View.GONE);

		newsScreenLockPref = (CheckBoxPreference) findViewById(R.id.setting_news_screen_lock);
		newsScreenLockPref
				.setTitle(R.string.settings_extend_function_news_screen_title);
		newsScreenLockPref.setOriginalChecked(settingsManager.isNewsScreenLockEnabled());
		newsScreenLockPref.setOnCheckBoxPreferenceChangeListener(this);
		newsScreenLockPref.setKey("key_news_screen_lock_switch");
		if (!AppSettings.getInstance().isNewsScreenLockOptionVisible()) {
			newsScreenLockPref.setVisibility(View.GONE);
		}

		webBottomAdPref = (CheckBoxDoublePreference) findViewById(R.id.setting_web_module_ad);
		webBottomAdPref
				.setTitle(R.string.settings_extend_function_web_bottom_ad_title);
		webBottomAdPref.setOriginalChecked(settingsManager.isWebBottomAdEnabled());
		webBottomAdPref
				.setSubTitle(R.string.settings_extend_function_web_bottom_ad_sub_title);
		webBottomAdPref.setKey("key_web_bottom_ad_switch");
		webBottomAdPref.setOnCheckBoxPreferenceChangeListener(this);

		// 应用商店安装接口
		installApkByAppStorePref = (CheckBoxDoublePreference) findViewById(R.id.setting_install_apk_by_appstore);
		installApkByAppStorePref
				.setTitle(R.string.settings_extend_function_install_apk_by_appstore_title);
		installApkByAppStorePref
				.setSubTitle(R.string.settings_extend_function_install_apk_by_appstore_sub_title);
		installApkByAppStorePref.setOriginalChecked(settingsManager.isInstallApkByAppStore());
		installApkByAppStorePref.setKey("key_install_apk_by_appstore");
		installApkByAppStorePref.setOnCheckBoxPreferenceChangeListener(this);

	}

	@Override
	public void onClick(View v) {
		// Clicks that arrive while the activity is not resumed are dropped.
		if (!isOnResumed()) {
			return;
		}

		int id = v.getId();
		if (id == R.id.back) {
			finish();
		} else if (id == R.id.setting_power_protect) {
			// start power protect activity
			Intent intent = new Intent(this, SettingPowerProtectActivity.class);
			startActivity(intent);
		} else if (id == R.id.setting_timemachine) {
			// The click stops here whenever requireLogin returns true; the time-machine screens
			// are reached only when it returns false.
			if (AccountManager.requireLogin(SettingExtendFunctionActivity.this)) {
				return;
			}
			// start time machine activity
			StatisticsUtil.trackEvent(AppContext.appContext,
					"scj_recover");
			// Opens the guide when the PreferenceStore flag says it has not been shown, otherwise
			// opens the record list directly.
			if (PreferenceStore.getInstance().hasShowedTimeMachineGuide()) {
				// 跳转到记录恢复列表
				Intent intent = new Intent(this, TimeMachineActivity.class);
				startActivity(intent);
			} else {
				// 跳转到引导页
				Intent guideIntent = new Intent(this,
						TimeMachineGuideActivity.class);
				startActivity(guideIntent);
			}
		}
	}

	@Override
	public void onLayoutChanged(LinearLayout layout, boolean isChecked) {
		// Receives the toggled row and its new state, and the row id picks the branch. Quick open
		// and quick search only log an open or close event chosen by isChecked and call start on
		// ClipboardMonitor with the application context. The web ad, app-store install and news
		// lock branches store isChecked in AppSettings.
		int id = layout.getId();
		if (id == R.id.setting_quick_open_switcher) {
			// open/close quick open feature
			ClipboardMonitor.getInstance().start(getApplicationContext());
			StatisticsUtil
					.trackEvent(
							this,
							isChecked ? "Quick_Open_Switcher_Open"
									: "Quick_Open_Switcher_Close");

		} else if (id == R.id.setting_quick_search_switcher) {
			// open/close quick search feature
			StatisticsUtil.trackEvent(this, isChecked ? "Quick_Search_Switcher_Open"
					: "Quick_Search_Switcher_Close");
			ClipboardMonitor.getInstance().start(getApplicationContext());
		} else if (id == R.id.setting_web_module_ad) {
			StatisticsUtil
					.trackEvent(
							this,
							isChecked ? "web_bottom_ad_turn_on"
									: "web_bottom_ad_turn_off");
			settingsManager.setWebBottomAdEnabled(isChecked);
		} else if (id == R.id.setting_install_apk_by_appstore) {
			settingsManager.setInstallApkByAppStore(isChecked);
		} else if (id == R.id.setting_news_screen_lock) {
			// The news lock switch logs through LockScreenStats before the new value is stored.
			if (isChecked) {
				LockScreenStats.trackOpen();
			} else {
				LockScreenStats.trackClose();
			}
			settingsManager.setNewsScreenLockEnabled(isChecked);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
