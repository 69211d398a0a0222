/*
 * Runs the browser's main settings screen. initViews looks up each preference row, sets its title
 * and any summary from the shared AppSettings singleton, and sends clicks to onClick. onClick logs
 * a statistics event and opens the matching sub-settings activity or dialog. Those sub-screens
 * change AppSettings while this activity waits in the back stack, so onResume re-reads the
 * download path, rotation, user-agent and flip-mode summaries each time the user returns.
 * resetSettings writes a fixed set of defaults and then refreshes the same rows, and
 * onThemeChanged recolors the container and theme title by display type.
 */
package com.qihoo.expressbrowser.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.browser.download.ui.DownloadPathSelectorActivity;
import com.qihoo.expressbrowser.settings.CenterPreference;
import com.qihoo.expressbrowser.settings.CheckBoxPreference;
import com.qihoo.expressbrowser.settings.ListPreference;
import com.qihoo.expressbrowser.settings.PreferenceKeys;
import com.qihoo.expressbrowser.settings.UserCenterSettingPreference;
import com.qihoo.expressbrowser.theme.models.ThemeModel;
import com.qihoo.expressbrowser.view.NightModeContainer;

import unnamed.AccountManager;
import unnamed.AppContext;
import unnamed.AppSettings;
import unnamed.BaseActivity2;
import unnamed.ClipboardMonitor;
import unnamed.ConfirmDialog;
import unnamed.DefaultBrowserHelper;
import unnamed.DefaultBrowserCancelListener;
import unnamed.DefaultBrowserConfirmListener;
import unnamed.DialogUtil;
import unnamed.AppLogger;
import unnamed.ChannelConfig;
import unnamed.MobileDataPolicy;
import unnamed.OverscrollTouchListener;
import unnamed.ShareUtils;
import unnamed.SettingSlideScreenListener;
import unnamed.StatisticsUtil;
import unnamed.ThemeManager;
import unnamed.ToastManager;

public class SettingActivity extends BaseActivity2 implements
		View.OnClickListener, PreferenceKeys {
	private static final String TAG = SettingActivity.class.getName();

	private AppSettings settingsManager;
	private UserCenterSettingPreference userCenterPref;
	private ListPreference fontSizePref;
	private ListPreference pageFlipPref;
	private ListPreference screenRotatePref;
	private ListPreference uaPref;
	private CheckBoxPreference slidingScreenPref;
	private ListPreference homePagePref;
	private ListPreference downloadPathPref;
	private ListPreference clearTracePref;
	private ListPreference extendFunctionPref;
	private ListPreference feedbackPref;
	private ListPreference aboutPref;
	private CenterPreference centerPref;
	private ListPreference setDefaultBrowserPref;

	private View containerView;
	private TextView themeTextView;
	private NightModeContainer nightModeContainer;
	private ListPreference defaultBrowserPref;

	/**
	 * Lets another class run the private resetSettings on a given instance. The instance must
	 * already have run onCreate, because resetSettings updates rows that initViews looks up.
	 */
	public static void resetSettingsOf(SettingActivity activity) {
		activity.resetSettings();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Summaries are rebuilt on every resume because the sub-screens opened from onClick write
		// to AppSettings. For example, after the download path selector changes the stored path,
		// the new path shows here on return.
		downloadPathPref.setSummary(settingsManager.getDownloadPath());
		// The about arrow follows the red-point flag. onClick clears that flag when the about
		// screen opens, so the arrow is hidden on the next resume.
		if (AppSettings.getInstance().hasSettingAboutRedPoint()) {
			aboutPref.setArrowVisible(true);
		} else {
			aboutPref.setArrowVisible(false);
		}

		// An orientation value of exactly 1 selects the "on" summary, and any other value selects
		// "off".
		screenRotatePref.setSummary(getResources().getString(
				settingsManager.getScreenOrientation() == 1 ? R.string.setting_rotate_screen_on
						: R.string.setting_rotate_screen_off));
		// Only the exact string "phone" gives the phone summary; every other user-agent type is
		// shown as PC.
		uaPref.setSummary(getResources().getString(
				settingsManager.getUserAgentType().equals("phone") ? R.string.setting_ua_phone
						: R.string.setting_ua_pc));
		// Flip mode reads "on" when either key flipping or touch flipping is enabled, and "off"
		// only when both are disabled.
		pageFlipPref.setSummary(getResources().getString(
				(settingsManager.isFlipByKeysEnabled() || settingsManager.isFlipByTouchEnabled()) ? R.string.setting_flip_mode_on
						: R.string.setting_flip_mode_off));

		// Only for accounts whose id type is 1: the current time is the device clock plus the
		// stored server offset. If that time falls on a different day from this user's last
		// recorded user-center visit, the new tip is shown. This method only turns the tip on.
		if (AccountManager.getInstance().getIdType()
				== 1) {
			if (!ShareUtils.isSameDay(System.currentTimeMillis()
					+ settingsManager.getServerTimeOffset(), settingsManager
					.getLastUserCenterVisitTime(AccountManager.getInstance().getUsername()))) {
				userCenterPref.setNewTipVisible(true);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers a destroy that happens before initViews assigned the row;
		// otherwise the row is released once per destroy.
		if (userCenterPref != null) {
			userCenterPref.release();
		}
	}

	/**
	 * Must run after setContentView, because every row is found by id in the inflated layout. It
	 * also assigns settingsManager, which onResume and resetSettings read.
	 */
	private void initViews() {
		findViewById(R.id.back).setOnClickListener(this);

		((TextView) findViewById(R.id.title)).setText(getResources().getString(
				R.string.setting_title));

		settingsManager = AppSettings.getInstance();

		ScrollView scrollView = (ScrollView) findViewById(R.id.setting_content);
		// The overscroll listener is built around the scroll view itself and then installed as
		// that view's touch listener.
		OverscrollTouchListener overscrollListener = OverscrollTouchListener
				.create(scrollView, null);
		scrollView.setOnTouchListener(overscrollListener);

		userCenterPref = (UserCenterSettingPreference) findViewById(R.id.user_center_pref);

		// font size
		fontSizePref = (ListPreference) findViewById(R.id.setting_font_size);
		fontSizePref.setTitle(R.string.setting_text_size_title);
		fontSizePref.setOnClickListener(this);

		// page flip mode
		pageFlipPref = (ListPreference) findViewById(R.id.setting_page_flip_mode);
		pageFlipPref.setTitle(R.string.setting_flip_mode_title);
		pageFlipPref.setOnClickListener(this);

		// screen rotate
		screenRotatePref = (ListPreference) findViewById(R.id.setting_rotate_screen);
		screenRotatePref.setTitle(R.string.setting_rotate_screen_title);
		// Uses the same orientation rule as onResume: value 1 gives "on", anything else "off".
		screenRotatePref.setSummary(getResources().getString(
				settingsManager.getScreenOrientation() == 1 ? R.string.setting_rotate_screen_on
						: R.string.setting_rotate_screen_off));
		screenRotatePref.setOnClickListener(this);

		// user-agent
		uaPref = (ListPreference) findViewById(R.id.setting_ua);
		uaPref.setTitle(R.string.setting_ua_title);
		uaPref.setSummary(getResources().getString(
				settingsManager.getUserAgentType().equals("phone") ? R.string.setting_ua_phone
						: R.string.setting_ua_pc));
		uaPref.setOnClickListener(this);

		// 滑动屏幕前进和后退
		slidingScreenPref = (CheckBoxPreference) findViewById(R.id.setting_sliding_screen_forward_or_back);
		slidingScreenPref.setTitle(R.string.setting_sliding_screen_title);
		slidingScreenPref.setKey("sliding_screen_forward_and_back");
		slidingScreenPref.setOriginalChecked(settingsManager.isSlidingScreenEnabled());
		// Toggle changes go to a SettingSlideScreenListener built with this activity.
		// setOriginalChecked seeds the starting state from AppSettings.
		slidingScreenPref
				.setOnCheckBoxPreferenceChangeListener(new SettingSlideScreenListener(
						this));
		// Below API level 16 the row is hidden, but it is still fully initialized, so
		// resetSettings can update it on any device.
		if (Build.VERSION.SDK_INT < 16) {
			slidingScreenPref.setVisibility(View.GONE);
		}

		containerView = findViewById(R.id.container_view);
		// Theme
		themeTextView = (TextView) findViewById(R.id.setting_theme_title);
		// Night mode
		nightModeContainer = (NightModeContainer) findViewById(R.id.setting_night_mode);
		// resetSettings calls applyNightMode on this container after the default theme model has
		// been applied.
		nightModeContainer.setTag("SettingActivity");

		// homepage
		homePagePref = (ListPreference) findViewById(R.id.setting_home_page);
		homePagePref.setTitle(R.string.setting_homepage);
		homePagePref.setOnClickListener(this);

		// 下载路径设置
		downloadPathPref = (ListPreference) findViewById(R.id.setting_download_path);
		downloadPathPref.setTitle(R.string.setting_text_downloadpath);
		// This is the initial summary; onResume re-reads the path on every return to the screen.
		downloadPathPref.setSummary(settingsManager.getDownloadPath());
		downloadPathPref.setOnClickListener(this);

		// clear trace
		clearTracePref = (ListPreference) findViewById(R.id.setting_clear_trace);
		clearTracePref.setTitle(R.string.setting_clear_trace_title);
		clearTracePref.setOnClickListener(this);

		// extend function
		extendFunctionPref = (ListPreference) findViewById(R.id.setting_extend_function);
		extendFunctionPref
				.setTitle(R.string.setting_extend_function_title);
		extendFunctionPref.setDividerVisible(true);
		extendFunctionPref.setOnClickListener(this);
		extendFunctionPref.setDividerVisible(false);

		// set default browser
		defaultBrowserPref = (ListPreference) findViewById(R.id.setting_default_browser);
		defaultBrowserPref.setTitle(R.string.setting_default_browser_title);
		defaultBrowserPref.setDividerVisible(true);
		defaultBrowserPref.setOnClickListener(this);
		// When the channel flag isUpdateForced is set, the default-browser row is hidden, although
		// its click listener stays attached.
		if (ChannelConfig.isUpdateForced) {
			defaultBrowserPref.setVisibility(View.GONE);
		}

		// feedback
		feedbackPref = (ListPreference) findViewById(R.id.setting_feedback);
		feedbackPref.setTitle(R.string.setting_about_and_feedback_title);
		feedbackPref.setOnClickListener(this);

		// about
		aboutPref = (ListPreference) findViewById(R.id.setting_about);
		aboutPref.setTitle(R.string.setting_about_title);
		// Here the arrow is only switched on; onResume handles both on and off.
		if (AppSettings.getInstance().hasSettingAboutRedPoint()) {
			aboutPref.setArrowVisible(true);
		}
		aboutPref.setDividerVisible(false);
		aboutPref.setOnClickListener(this);

		setDefaultBrowserPref = (ListPreference) findViewById(R.id.setting_set_default_browser);
		setDefaultBrowserPref.setTitle(R.string.setting_set_default_browser_title);
		setDefaultBrowserPref.setDividerVisible(true);
		setDefaultBrowserPref.setOnClickListener(this);

		centerPref = (CenterPreference) findViewById(R.id.setting_center);
		centerPref.setTitle(R.string.jump_to_main_browser);
		centerPref.setOnClickListener(this);
	}

	/**
	 * Writes fixed defaults: key and touch flipping off, images loaded, text zoom 100, the default
	 * home page string, full screen and no-trace off, orientation 1, sliding screen off, web
	 * bottom ad off, app-store install on, and mobile data allowed. User agent and download path
	 * are not written, but their summaries are still refreshed from AppSettings below.
	 */
	private void resetSettings() {
		settingsManager.setFlipByKeysEnabled(false);
		settingsManager.setFlipByTouchEnabled(false);
		settingsManager.setLoadImagesEnabled(true);
		settingsManager.setTextZoom(100);
		settingsManager.setHomePage(getString(R.string.setting_homepage_default));
		settingsManager.setFullScreenEnabled(false);
		settingsManager.setNoTraceEnabled(false);
		settingsManager.setScreenOrientation(1);
		settingsManager.setSlidingScreenEnabled(false);
		settingsManager.setWebBottomAdEnabled(false);
		settingsManager.setInstallApkByAppStore(true);
		// 默认为允许
		settingsManager.setMobileDataPolicy(MobileDataPolicy.Enable);

		// After the AppSettings writes, the global context resets its own defaults, the default
		// theme model is applied, and the clipboard monitor is started with the application
		// context.
		AppContext.getInstance().resetToDefaults();

		ThemeManager.getInstance().applyThemeModel(ThemeModel.createDefault(),
				true);

		ClipboardMonitor.getInstance().start(AppContext.appContext);

		// reset summary
		pageFlipPref
				.setSummary(getResources()
						.getString(
								(settingsManager.isFlipByKeysEnabled() || settingsManager
										.isFlipByTouchEnabled()) ? R.string.setting_flip_mode_on
										: R.string.setting_flip_mode_off));
		// Summaries are recomputed from the values just written. After a reset, flip mode reads
		// "off" because both flags are false, and rotation reads "on" because orientation is 1.
		screenRotatePref.setSummary(getResources().getString(
				settingsManager.getScreenOrientation() == 1 ? R.string.setting_rotate_screen_on
						: R.string.setting_rotate_screen_off));
		uaPref.setSummary(getResources().getString(
				settingsManager.getUserAgentType().equals("phone") ? R.string.setting_ua_phone
						: R.string.setting_ua_pc));
		// Re-seeds the checkbox from the stored value, which resetSettings has just set to false.
		slidingScreenPref.setOriginalChecked(settingsManager.isSlidingScreenEnabled());
		nightModeContainer.applyNightMode();
		downloadPathPref.setSummary(settingsManager.getDownloadPath());
	}

	@Override
	public void onClick(View v) {
		// Clicks that arrive while the activity is not resumed are dropped. An example is a second
		// tap after a sub-screen has started and this activity has paused.
		if (!isOnResumed()) {
			return;
		}

		int id = v.getId();
		if (id == R.id.back) {
			finish();
		} else if (id == R.id.setting_font_size) {
			// start font size dialog
			StatisticsUtil
					.trackEvent(this, "Set_BrowseSet_FontSize_onclick");
			Intent intent = new Intent(this, FontSettingActivity.class);

			startActivity(intent);
		} else if (id == R.id.setting_page_flip_mode) {
			// start page flipping mode dialog
			StatisticsUtil.trackEvent(AppContext.appContext,
					"Bottombar_bottom_menu_PageFlip");
			Intent intent = new Intent(this, SettingFlipModeActivity.class);
			startActivity(intent);

		} else if (id == R.id.setting_rotate_screen) {
			// start screen rotate setting
			StatisticsUtil.trackEvent(AppContext.appContext,
					"Bottombar_bottom_menu_ScreenSwitch");
			Intent intent = new Intent(this, SettingRotateScreenActivity.class);
			startActivity(intent);
		} else if (id == R.id.setting_ua) {
			// start user-agent setting
			StatisticsUtil.trackEvent(AppContext.appContext, "Set_UA_Click");
			Intent intent = new Intent(this, SettingUAActivity.class);
			startActivity(intent);
		} else if (id == R.id.setting_home_page) {
			// start homepage setting
			StatisticsUtil.trackEvent(AppContext.appContext, "Set_HomePage_Click");
			Intent intent = new Intent(this, SettingHomePageActivity.class);
			startActivity(intent);
		} else if (id == R.id.setting_download_path) {
			StatisticsUtil.trackEvent(AppContext.appContext,
					"Bottombar_bottom_menu_xzml");
			// The selector opens only when external storage is mounted; otherwise just a toast is
			// shown. The selector is started for result with request code 1 and changeDir true,
			// and the chosen path appears once onResume re-reads it.
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				ToastManager.getInstance().show(AppContext.uiContext,
						R.string.sdcard_not_found_alert);
			} else {
				Intent intent = new Intent(this,
						DownloadPathSelectorActivity.class);
				intent.putExtra("changeDir", true);
				startActivityForResult(intent, 1);
			}

		} else if (id == R.id.setting_clear_trace) {
			// start clear trace activity
			StatisticsUtil.trackEvent(AppContext.appContext, "Bottombar_bottom_menu_Set_clear");
			Intent intent = new Intent(this, SettingClearTraceActivity.class);
			startActivity(intent);
		} else if (id == R.id.setting_extend_function) {
			// start extend function setting
			StatisticsUtil.trackEvent(AppContext.appContext,
					"Set_Extend_Click");
			Intent intent = new Intent(this,
					SettingExtendFunctionActivity.class);
			startActivity(intent);
		} else if (id == R.id.setting_default_browser) {
			// set default browser
			DefaultBrowserHelper helper = DefaultBrowserHelper.getInstance();
			helper.openDefaultBrowserSettings(this);
			StatisticsUtil.trackEvent(AppContext.appContext, "Set_default_Switcher_Click");

		} else if (id == R.id.setting_feedback) {
			// start feedback activity
			StatisticsUtil.trackEvent(AppContext.appContext,
					"Bottombar_bottom_menu_About_feedback");

			// The feedback address is a fixed page with ShareUtils' feedback parameters appended
			// as-is; no separator is added here. The result is logged, then opened in
			// SingleTabActivity with the feedback title and extra_show_title set to false.
			StringBuffer urlBuffer = new StringBuffer();
			String params = ShareUtils
					.getFeedbackParams(SettingActivity.this);
			urlBuffer.append("http://h5.feedback.example/user_fensi/fankui20190530.html").append(params);
			AppLogger.info(TAG, "ABOUT_AND_FEED_BACK url : "
					+ urlBuffer.toString());
			Intent feedbackIntent = new Intent(this, SingleTabActivity.class);
			feedbackIntent.putExtra("extra_url",
					urlBuffer.toString());
			feedbackIntent.putExtra("extra_title", getResources()
					.getString(R.string.setting_about_and_feedback_title));
			feedbackIntent.putExtra("extra_show_title", false);
			startActivity(feedbackIntent);
		} else if (id == R.id.setting_about) {
			// start about activity
			StatisticsUtil.trackEvent(AppContext.appContext, "Set_AboutUs_Click");
			Intent intent = new Intent(this, SettingAboutActivity.class);
			startActivity(intent);
			// Both flags are cleared after the about screen launches, so onResume hides the about
			// arrow on return.
			AppSettings.getInstance().setSettingAboutRedPoint(false);
			AppSettings.getInstance().setShowNew(false);
		} else if (id == R.id.setting_set_default_browser) {
			StatisticsUtil.trackEvent(AppContext.appContext,
					"Bottombar_bottom_menu_Set_default_browser");

			// The one-key default-browser flow is a confirm dialog. Its positive button gets a
			// DefaultBrowserConfirmListener built with this activity, and its negative button gets
			// a DefaultBrowserCancelListener. show receives a tag string for the dialog.
			ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.setTitle(R.string.set_defalt_browser_one_key_dialog_title);
			dialog.setMessage(R.string.set_defalt_browser_one_key_dialog_content);
			dialog.setPositiveButton(R.string.text_sure,
					new DefaultBrowserConfirmListener(this));
			dialog.setNegativeButton(R.string.text_cancel,
					new DefaultBrowserCancelListener());
			dialog.applyStyle();
			dialog.show("Setting_SetDefault_Dialog");

		} else if (id == R.id.setting_center) {
			DialogUtil.openMainBrowser(this);
		}
	}

	@Override
	protected void onResumeImpl() {
		super.onResumeImpl();
	}

	@Override
	public void onThemeChanged(ThemeModel curModel) {
		super.onThemeChanged(curModel);
		// Display type 3 uses the base color resources, 4 uses the _night resources, and any other
		// type uses the _eyesearch resources for both the container and the theme title.
		switch (curModel.getDisplayType()) {
		case 3:
			containerView.setBackgroundColor(getResources().getColor(
					R.color.setting_activity_container_color));
			themeTextView.setTextColor(getResources().getColor(
					R.color.setting_theme_text));
			break;
		case 4:
			containerView.setBackgroundColor(getResources().getColor(
					R.color.setting_activity_container_color_night));
			themeTextView.setTextColor(getResources().getColor(
					R.color.setting_theme_text_night));
			break;
		default:
			containerView.setBackgroundColor(getResources().getColor(
					R.color.setting_activity_container_color_eyesearch));
			themeTextView.setTextColor(getResources().getColor(
					R.color.setting_theme_text_eyesearch));
			break;
		}
	}
}
