/*
 * Builds the browser's main settings screen and handles each entry on it. onCreate inflates the
 * layout, and initViews wires every row, reading current values from BrowserSettings and
 * registering this activity as the click, checkbox, font-size and account listener. Row taps go
 * through onClick and checkbox toggles through onCheckBoxPreferenceChange, and both write back to
 * the shared settings object and related managers. The user-center row is redrawn on resume and
 * after account events, and night-mode changes recolor every section. The AccountManager listener
 * added during initViews is removed in onDestroy, so the two must stay paired.
 */
package com.qihoo.expressbrowser.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.component.update.UpdateManager;
import com.qihoo.expressbrowser.browser.download.ui.DownloadPathSelectorActivity;
import com.qihoo.expressbrowser.pushmanager.PushBrowserService;
import com.qihoo.expressbrowser.settings.CheckBoxPreference;
import com.qihoo.expressbrowser.settings.ListPreference;
import com.qihoo.expressbrowser.settings.ResetDefaultPreference;
import com.qihoo.expressbrowser.settings.UserCenterPreference;
import com.qihoo.expressbrowser.view.ScrollViewExt;

import java.io.File;

import unnamed.AccountListener;
import unnamed.AccountManager;
import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.BrowserApp;
import unnamed.BrowserSettings;
import unnamed.BrowserUtils;
import unnamed.CheckBoxChangeListener;
import unnamed.ConfirmDialog2;
import unnamed.DefaultBrowserHelper;
import unnamed.DeviceUtils;
import unnamed.DownloadManager;
import unnamed.DownloadTaskManager;
import unnamed.FontSizeDialog;
import unnamed.FontSizeListener;
import unnamed.LoginLauncher;
import unnamed.NetGuardPayManager;
import unnamed.NetworkStateTask;
import unnamed.NetworkUtils2;
import unnamed.NightModeView;
import unnamed.PackageUtils;
import unnamed.PushSettings;
import unnamed.RestoreDefaultListener;
import unnamed.StatisticsManager;
import unnamed.ThemeManager;
import unnamed.ToastManager;
import unnamed.UpdateDialog;
import unnamed.UserCenterStatus;
import unnamed.WebImageSettings;
import unnamed.Logger;

public class MainSettingActivity extends BaseActivity implements
        DialogInterface.OnClickListener, View.OnClickListener,
        AccountListener, CheckBoxChangeListener, FontSizeListener {
  /**
   * Set to the activity itself in onCreate; onNightModeChanged reads resources through it.
   */
  public Context context;
  private ListPreference fontSizePreference;
  private ListPreference downloadDirPreference;
  private ListPreference clearTracePreference;
  private ListPreference checkUpdatePreference;
  private ListPreference feedbackPreference;
  private ListPreference netGuardPayPreference;
  private ListPreference defaultBrowserPreference;
  private TextView useSafeBrowserView;

  private UserCenterPreference userCenterPreference;

  private CheckBoxPreference slidingScreenPreference;
  private CheckBoxPreference pushMessagePreference;
  private CheckBoxPreference orientationPreference;
  private CheckBoxPreference testServerPreference;
  private CheckBoxPreference fullscreenPreference;
  private CheckBoxPreference noImagePreference;
  private ResetDefaultPreference restoreDefaultPreference;
  private RelativeLayout headerLayout;
  private ScrollViewExt scrollView;
  private ViewGroup sectionOne, sectionTwo, sectionThree, sectionFour;
  private View titleLeftButtonLine;

  /**
   * Shared settings object taken from BrowserApp in initViews. setScreenOrientation, resetSettings
   * and the checkbox and dialog handlers all write through it, so it must be assigned before
   * initOrientation runs.
   */
  BrowserSettings settings = null;

  // Entry points for the listener and task classes that act on this activity.
  public static void callResetSettings(MainSettingActivity activity) {
    activity.resetSettings();
  }

  public static void callStartDownload(MainSettingActivity activity, Context context, String url,
      String fileName, String dir) {
    activity.startDownload(context, url, fileName, dir);
  }

  public static void callRefreshUserCenter(MainSettingActivity activity) {
    activity.refreshUserCenter();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
	// Assigned ahead of super.onCreate, so it is already non-null during the whole base-class
	// setup.
	this.context = this;
    super.onCreate(savedInstanceState);
    setContentView(R.layout.setting_preference_page);
    initViews();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Redraws the account row on each return to this screen, for example after the login or
    // person-center activity started from onClick finishes.
    refreshUserCenter();
  }

  @Override
  protected void onDestroy() {
    // Undoes the addListener in initUserCenter; without it AccountManager would keep calling back
    // into a finished activity.
    AccountManager.getInstance().removeListener(this);
    super.onDestroy();
  }

  private void initViews() {
    findViewById(R.id.back).setOnClickListener(this);
    BrowserSettings browserSettings = BrowserApp.getSettings();
    scrollView = (ScrollViewExt) findViewById(R.id.sv_setting);
    // The field must be set here, before the init calls below, because initOrientation ends in
    // setScreenOrientation, which writes through this field rather than through the parameter.
    settings = browserSettings;
    sectionOne = (ViewGroup) findViewById(R.id.p1);
    sectionTwo = (ViewGroup) findViewById(R.id.p2);
    sectionThree = (ViewGroup) findViewById(R.id.p3);
    sectionFour = (ViewGroup) findViewById(R.id.p4);
    headerLayout = (RelativeLayout)findViewById(R.id.in_header);
    titleLeftButtonLine = findViewById(R.id.title_left_button_line);
    // Each init call looks up its own row, and it must run before any handler touches that row;
    // initUserCenter, for instance, must precede the first onResume, which calls refreshUserCenter
    // on userCenterPreference.
    initFontSize(browserSettings);
    initUserCenter(browserSettings);
    initOrientation(browserSettings);
    initClearTrace(browserSettings);
    initFullscreen(browserSettings);
    initNoImage(browserSettings);
    initSlidingScreen(browserSettings);
    initPushMessage(browserSettings);
    initRestoreDefault(browserSettings);
    initTestServer(browserSettings);
    initDownloadDir(browserSettings);

    initCheckUpdate();
    initFeedback();
    initSafeBrowser();
    initNetGuardPay();
    initDefaultBrowser();
  }

  private void initCheckUpdate() {
    checkUpdatePreference = (ListPreference) findViewById(R.id.check_update);
    checkUpdatePreference.setTitle(R.string.setting_check_update);
    // The summary is the literal prefix followed directly by the version name and then the build
    // number, with no separator between them.
    checkUpdatePreference.setSummary("版本" + AppConfig.versionName + AppConfig.getBuildNumber());
    checkUpdatePreference.setOnClickListener(this);
  }

  private void initFeedback() {
    feedbackPreference = (ListPreference) findViewById(R.id.feedback);
    feedbackPreference.setTitle(R.string.setting_feedback_title);
    feedbackPreference.setOnClickListener(this);
  }

  private void initSafeBrowser() {
	  useSafeBrowserView = (TextView) this.findViewById(R.id.use_safebrowser);
	  useSafeBrowserView.setOnClickListener(this);
  }
  
  private void initClearTrace(BrowserSettings browserSettings) {
    clearTracePreference = (ListPreference) findViewById(R.id.pref_clear_trace);
    clearTracePreference.setTitle(R.string.safecenter_clear_trace);
    clearTracePreference.setOnClickListener(this);
  }

  private void initNetGuardPay() {
    netGuardPayPreference = (ListPreference) findViewById(R.id.net_guard_pay);
    netGuardPayPreference.setTitle(R.string.net_guard_pay_title);
    netGuardPayPreference.setOnClickListener(this);
    // When the manager reports the feature as unsupported, the row is hidden and its onClick
    // branch cannot be reached, though the listener is still attached.
    if (!NetGuardPayManager.getInstance().isSupported(this)) {
      netGuardPayPreference.setVisibility(View.GONE);
    }
  }

  private void initDefaultBrowser() {
    defaultBrowserPreference = (ListPreference) findViewById(R.id.set_default_browser);
    defaultBrowserPreference.setTitle(R.string.pref_set_default_browser);
    defaultBrowserPreference.setOnClickListener(this);
  }

  /**
   * Reached through callResetSettings. Font size is reset through a dialog that uses this activity
   * as its listener, and orientation is set to portrait. Push and sliding are turned on in both
   * the settings and their checkboxes, and the fullscreen and no-image checkboxes are cleared.
   */
  private void resetSettings() {
    FontSizeDialog dialog = new FontSizeDialog(this);
    // The listener is attached before resetToDefault, so any font-size change the dialog reports
    // lands in onFontSizeChanged and refreshes the row's summary.
    dialog.setListener(this);
    dialog.resetToDefault(this);
    // 1 equals Configuration.ORIENTATION_PORTRAIT, the same value that setScreenOrientation(true)
    // stores, which keeps it consistent with the orientation box checked further down.
    settings.setScreenOrientation(1);
    // The summary is re-read from settings rather than set to a fixed path, so it shows whatever
    // the settings object now reports.
    downloadDirPreference.setSummary(getSettings().getDownloadDir());
    settings.setPushEnabled(true);
    pushMessagePreference.setOriginalChecked(true);
    // Push state lives in two places, BrowserSettings and PushSettings, and both are updated here
    // just as in the checkbox handler.
    setPushEnabled(true);
    settings.setSlidingScreenEnabled(true);
    slidingScreenPreference.setOriginalChecked(true);
    orientationPreference.setOriginalChecked(true);
    fullscreenPreference.setOriginalChecked(false);
    noImagePreference.setOriginalChecked(false);
  }

  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.back:
      finish();
      break;
    case R.id.user_center:
      // Any login status other than 0 opens the person center; a status of 0 starts the login flow
      // with both extras set to 0.
      if (AccountManager.getInstance().getLoginStatus() != 0) {
        StatisticsManager.getInstance().onEvent(this, "Bottombar_bottom_menu_User");
        startActivity(new Intent(this, PersonCenterActivity.class));
      } else {
        StatisticsManager.getInstance().onEvent(this, "Bottombar_bottom_menu_Login");
        Bundle extras = new Bundle();
        extras.putInt("login_destination", 0);
        extras.putInt("launch_mode", 0);
        LoginLauncher.getInstance().launchLogin(this, extras);
      }
      // The menu is closed only when BrowserApp holds a controller, since the field can be null.
      if (BrowserApp.controller != null)
        BrowserApp.controller.closeMenu();
      break;
    case R.id.font_size:
      StatisticsManager.getInstance().onEvent(this, "Bottombar_bottom_menu_Set_Font");
      FontSizeDialog dialog = new FontSizeDialog(this);
      dialog.setListener(this);
      dialog.show();
      break;
    case R.id.pref_clear_trace:
      StatisticsManager.getInstance().onEvent(this, "Bottombar_bottom_menu_Set_clear");
      startActivity(new Intent(this, ClearTraceActivity.class));
      break;
    case R.id.net_guard_pay:
      StatisticsManager.getInstance().onEvent(this, "Bottombar_bottom_menu_Safe_Indemnity");
      startActivity(new Intent(this, NetGuardPaySettingsActivity.class));
      break;
    case R.id.check_update:
      StatisticsManager.getInstance().onEvent(this, "Bottombar_bottom_menu_About_update");
      checkUpdate();
      break;
    case R.id.set_default_browser:
      StatisticsManager.getInstance().onEvent(this, "Bottombar_bottom_menu_Safe_defaultbrowser");
      DefaultBrowserHelper.getInstance().setDefaultBrowser(this);
      break;
    case R.id.download_dir_setting:
      // Without mounted external storage, a toast is shown and no selector opens.
      if (!Environment.getExternalStorageState().equals(
          Environment.MEDIA_MOUNTED)) {
        ToastManager.getInstance().showToast(MainSettingActivity.this,
            R.string.download_no_sdcard);
        break;
      }
      Intent intent = new Intent(this, DownloadPathSelectorActivity.class);
      intent.putExtra("changeDir", true);
      // Request code 1 is matched by onActivityResult, which re-reads the download directory into
      // the row's summary.
      startActivityForResult(intent, 1);
      break;
    case R.id.feedback:
      StatisticsManager.getInstance().onEvent(this, "Bottombar_bottom_menu_About_feedback");
      launchShortcut(BrowserUtils.getFeedbackUrl(this));
      break;
    case R.id.use_safebrowser:
      openSafeBrowser();
       break;
    default:
      break;
    }
  }

  private void launchShortcut(String url) {
    // Opens the URL through the browser's own shortcut action, with is_update_frequent set to
    // false.
    Intent intent = new Intent("com.qihoo.expressbrowser.action.SHORTCUT", Uri.parse(url));
    intent.putExtra("is_update_frequent", false);
    startActivity(intent);
  }

  /**
   * Builds a fresh UpdateManager and dialog on each click. The dialog gets the current night-mode
   * setting and is handed to the manager before startCheck, so it is ready for whatever the check
   * shows.
   */
  private void checkUpdate() {
    UpdateManager updateManager = new UpdateManager(MainSettingActivity.this,
        true);
    UpdateDialog updateDialog = new UpdateDialog(MainSettingActivity.this);
    updateDialog.setCanceledOnTouchOutside(true);
    updateDialog.setNightMode(BrowserApp.getSettings().isNightMode());
    updateManager.setDialog(updateDialog);
    updateManager.startCheck();
  }

  @Override
  public void onFontSizeChanged(String text) {
    fontSizePreference.setSummary(text);
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    // Only the positive button records confirmation and turns the prompt off, while every button
    // dismisses the dialog.
    if (which == DialogInterface.BUTTON_POSITIVE) {
      settings.setDialogConfirmed(true);
      settings.setDialogPromptEnabled(false);
    }
    dialogInterface.dismiss();
  }

  @Override
  public void onCheckBoxPreferenceChange(CheckBoxPreference cbPreference, boolean isChecked) {
    switch (cbPreference.getId()) {
    case R.id.pref_noimage_mode:
      StatisticsManager.getInstance().onEvent(this, "Bottombar_bottom_menu_SmartNoPic");
      // mode is true when the box was unchecked, meaning images should load. Unchecking with image
      // load mode "low" applies low mode, "normal" applies normal mode, and any other value
      // applies the default. Checking skips both tests, applies the default and then passes true
      // to setNoImageMode.
      boolean mode = !isChecked;
      if (mode && settings.getImageLoadMode().equals("low")) {
        settings.applyImageModeLow(BrowserApp.controller);
      } else if (mode && settings.getImageLoadMode().equals("normal")) {
        settings.applyImageModeNormal(BrowserApp.controller);
      } else {
        settings.applyImageModeDefault(BrowserApp.controller);
      }
      WebImageSettings.setNoImageMode(BrowserApp.controller, !mode);
      ToastManager.getInstance().showToast(this,
          mode ? R.string.image_tips : R.string.no_image_tips);
      break;
    case R.id.pref_fullscreen_mode:
      // With no controller, no event is sent and fullscreen is not applied, though the box keeps
      // its new state.
      if(BrowserApp.controller != null){
    	BrowserApp.controller.sendEvent(66125828, new Object[0]);
        BrowserUtils.setFullscreen(isChecked, this);
      }
      break;
    case R.id.pref_push_message:
      StatisticsManager.getInstance().onEvent(this, "Bottombar_bottom_menu_Set_message");
      settings.setPushEnabled(isChecked);
      setPushEnabled(isChecked);
      break;
    case R.id.pref_orientation_screen:
      StatisticsManager.getInstance().onEvent(this, "Bottombar_bottom_menu_Set_lockScreen");
      // A checked box stores portrait and an unchecked one stores landscape, through
      // setScreenOrientation.
      setScreenOrientation(isChecked);
      break;
    case R.id.pref_sliding_screen_forward_and_back:
      StatisticsManager.getInstance().onEvent(this, "Bottombar_bottom_menu_Set_slideScreen");
      settings.setSlidingScreenEnabled(isChecked);
      break;
    case R.id.pref_test_server_switch:
    	// Only the title follows the new state here; the case then falls through into default,
    	// which does nothing.
    	if (testServerPreference != null) {
    		testServerPreference.setTitle(isChecked ? R.string.pref_test_server_switch_on : R.string.pref_test_server_switch_off);
    	}
    default:
      break;
    }
  }

  private void setPushEnabled(boolean isPushEnable) {
      // Uses the push service's context rather than this activity.
      PushSettings.setPushEnabled(PushBrowserService.getContext(), isPushEnable);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Refreshes the summary for request code 1 whatever the resultCode is, so a cancelled
    // selection simply shows the unchanged directory.
    switch (requestCode) {
    case 1:
      downloadDirPreference.setSummary(getSettings().getDownloadDir());
      break;
    default:
      break;
    }
  }

  private BrowserSettings getSettings() {
    return BrowserSettings.getInstance();
  }

  @Override
  public void onNightModeChanged(boolean mode, int theme, String name) {
      super.onNightModeChanged(mode, theme, name);
      Logger.d("reset", "onNightModeChanged on call!");
      // Each area swaps between a night color and its day color or drawable, while the
      // safe-browser text stays green in both modes.
      scrollView.setBackgroundColor(getResources().getColor(mode ? R.color.common_bg_night : R.color.common_bg_light));
      titleLeftButtonLine.setBackgroundResource(mode ? R.color.common_split_line_night : R.color.common_split_line_light);
      sectionOne.setBackgroundResource(mode ? R.color.common_list_item_night : R.drawable.mainsetting_list_bg);
      sectionTwo.setBackgroundResource(mode ? R.color.common_list_item_night : R.drawable.mainsetting_list_bg);
      sectionThree.setBackgroundResource(mode ? R.color.common_list_item_night : R.drawable.mainsetting_list_bg);
      sectionFour.setBackgroundResource(mode ? R.color.common_list_item_night : R.drawable.mainsetting_list_bg);
      // Every view passed must be non-null because applyNightMode is called on each directly;
      // testServerPreference is included even when hidden, since it is still inflated.
      applyNightToViews(mode, fontSizePreference, orientationPreference,
              slidingScreenPreference, pushMessagePreference, restoreDefaultPreference,
              testServerPreference, downloadDirPreference, clearTracePreference,
          checkUpdatePreference, feedbackPreference, netGuardPayPreference, defaultBrowserPreference, fullscreenPreference, noImagePreference, userCenterPreference);
      headerLayout.setBackgroundResource(mode ? R.color.url_bg_night : R.color.url_bg_green);
      if (useSafeBrowserView != null) {
        useSafeBrowserView.setBackgroundResource(mode ? R.drawable.list_item_night_selector : R.drawable.setting_item_list_bg);
        useSafeBrowserView.setTextColor(context.getResources().getColor(R.color.green));        
      }
  }

    private void applyNightToViews(boolean mode, NightModeView... views) {
        for(NightModeView view : views) {
            // Reads the current theme id and name from ThemeManager for each view, so all views
            // receive the same theme.
            view.applyNightMode(mode, ThemeManager.getInstance().getThemeId(), ThemeManager.getInstance().getThemeName());
        }
    }
  
  private void initFontSize(BrowserSettings settings) {
    fontSizePreference = (ListPreference) findViewById(R.id.font_size);
    // When the device helper says to hide font size, the row gets no title, summary or click
    // listener.
    if (DeviceUtils.shouldHideFontSize()) {
      fontSizePreference.setVisibility(View.GONE);
    } else {
      fontSizePreference.setTitle(R.string.setting_font_size);
      // The summary is the display name that BrowserSettings gives for the stored font size.
      fontSizePreference.setSummary(BrowserSettings.getFontSizeName(this,
              BrowserSettings.getFontSize(this)));
      fontSizePreference.setOnClickListener(this);
    }
  }

  private void initUserCenter(BrowserSettings settings) {
    userCenterPreference = (UserCenterPreference) findViewById(R.id.user_center);
    // The row is filled before the listener is registered, so the first account callback finds it
    // already drawn.
    refreshUserCenter();
    AccountManager.getInstance().addListener(this);
    userCenterPreference.setOnClickListener(this);
  }

  private void initFullscreen(BrowserSettings settings) {
    fullscreenPreference = (CheckBoxPreference) findViewById(R.id.pref_fullscreen_mode);
    fullscreenPreference.setTitle(R.string.fullscreen_mode_title);
    fullscreenPreference.setKey("fullscreen");
    fullscreenPreference.setOriginalChecked(settings.isFullscreen());
    fullscreenPreference.setOnCheckBoxPreferenceChangeListener(this);
  }

  private void initNoImage(BrowserSettings settings) {
    noImagePreference = (CheckBoxPreference) findViewById(R.id.pref_noimage_mode);
    noImagePreference.setTitle(R.string.noimage_mode_title);
    noImagePreference.setKey("load_images_in_mobile");
    // The checkbox is the inverse of isLoadImages: checked means images are off.
    noImagePreference.setOriginalChecked(!settings.isLoadImages());
    noImagePreference.setOnCheckBoxPreferenceChangeListener(this);
  }

  private void initOrientation(BrowserSettings settings) {
    orientationPreference = (CheckBoxPreference) findViewById(R.id.pref_orientation_screen);
    orientationPreference.setTitle(R.string.setting_orientation_screen);
    orientationPreference.setKey("screen_orientation");
    // Any stored value other than ORIENTATION_LANDSCAPE counts as portrait, and
    // setScreenOrientation then writes the normalized value back. For example, a stored
    // ORIENTATION_UNDEFINED (0) becomes ORIENTATION_PORTRAIT (1).
    boolean isOrientationEnable = isPortraitMode(settings);
    orientationPreference.setOriginalChecked(isOrientationEnable);
    setScreenOrientation(isOrientationEnable);
    orientationPreference.setOnCheckBoxPreferenceChangeListener(this);
  }

  private boolean isPortraitMode(BrowserSettings settings) {
    return settings.getScreenOrientation() != Configuration.ORIENTATION_LANDSCAPE;
  }

  private void setScreenOrientation(boolean isPortraitScreen) {
    if (isPortraitScreen)
      settings.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
    else
      settings.setScreenOrientation(Configuration.ORIENTATION_LANDSCAPE);
  }

  private void initSlidingScreen(BrowserSettings settings) {
    slidingScreenPreference = (CheckBoxPreference) findViewById(R.id.pref_sliding_screen_forward_and_back);
    slidingScreenPreference.setTitle(R.string.sliding_screen_title);
    slidingScreenPreference.setKey("sliding_screen_forward_and_back");
    slidingScreenPreference.setOriginalChecked(settings.isSlidingScreenEnabled());
    slidingScreenPreference.setOnCheckBoxPreferenceChangeListener(this);
  }

  private void initPushMessage(BrowserSettings settings) {
    pushMessagePreference = (CheckBoxPreference) findViewById(R.id.pref_push_message);
    pushMessagePreference.setTitle(R.string.pref_set_novel_push);
    pushMessagePreference.setKey("is_open_push");
    pushMessagePreference.setOriginalChecked(settings.isPushEnabled());
    pushMessagePreference.setOnCheckBoxPreferenceChangeListener(this);
  }

  private void initTestServer(BrowserSettings _settings) {
	  testServerPreference = (CheckBoxPreference) findViewById(R.id.pref_test_server_switch);
	  testServerPreference.setTitle(_settings.isTestServerEnabled() ? R.string.pref_test_server_switch_on : R.string.pref_test_server_switch_off);
	  testServerPreference.setKey("pref_test_switch");
	  testServerPreference.setOriginalChecked(_settings.isTestServerEnabled());
	  testServerPreference.setOnCheckBoxPreferenceChangeListener(this);
	  // The row is shown only when AppConfig.debug is set.
	  testServerPreference.setVisibility(AppConfig.debug ? View.VISIBLE : View.GONE);
	}
	  
  private void initRestoreDefault(BrowserSettings settings) {
    restoreDefaultPreference = (ResetDefaultPreference) findViewById(R.id.restore_default);
    restoreDefaultPreference.setTitle(R.string.restore_default);
    // The listener receives this activity, which it can pass to the static entry points at the top
    // of the class.
    restoreDefaultPreference
        .setResetDefalutSettingListener(new RestoreDefaultListener(this));
  }

  private void initDownloadDir(BrowserSettings settings) {
    downloadDirPreference = (ListPreference) findViewById(R.id.download_dir_setting);
    downloadDirPreference.setTitle(R.string.default_download_dir);
    downloadDirPreference.setSummary(settings.getDownloadDir());
    downloadDirPreference.setOnClickListener(this);
  }

  @SuppressLint("NewApi")
  private void refreshUserCenter() {
    AccountManager accountManager = AccountManager.getInstance();
    if (accountManager.isLoggedIn()) {
      String userName = accountManager.getUserName();
      String displayName = accountManager.getNickName();
      // The nickname is shown unless it is null, empty or starts with "360U"; in those cases the
      // user name is used, or "" when that is also missing. For example, nickname "Alice" shows
      // "Alice", and a null nickname with user name "bob" shows "bob".
      if ((displayName == null) || displayName.isEmpty()
          || displayName.startsWith("360U")) {
        if ((userName == null) || userName.isEmpty()) {
          userCenterPreference.setUserName("");
        } else {
          userCenterPreference.setUserName(userName);
        }
      } else {
        userCenterPreference.setUserName(displayName);
      }
      userCenterPreference.setLoginState(true);
      // The status key comes from the user name even when the nickname is displayed, and grade
      // stays 0 when no status is stored for that key.
      String userCenterStatusKey = BrowserApp.getSettings()
          .getUserCenterStatusKey(userName);
      int grade = 0;
      UserCenterStatus status = userCenterPreference.getStatus(userCenterStatusKey);
      if (status != null) {
        grade = status.grade;
      }
      userCenterPreference.setGrade(grade);
      userCenterPreference.refresh();
    } else {
      userCenterPreference.setTitle(R.string.setting_user_center);
      userCenterPreference.setLoginState(false);
    }
  }

  @Override
  public void onLogin(int type, boolean is360Ui) {
    // Posted through runOnUiThread so the task runs on the main thread, whichever thread delivered
    // the account callback.
    runOnUiThread(new NetworkStateTask(this));
  }

  @Override
  public void onLogout(int errorId) {
    runOnUiThread(new NetworkStateTask(this));
  }

  @Override
  public void onInfoChanged() {
  }

  @Override
  public void onStatusChanged(int status) {
    runOnUiThread(new NetworkStateTask(this));
  }

  /**
   * Reached through callStartDownload. Only the first download id for the URL's key is checked,
   * and statuses 4 and 2 return early. Otherwise, when ids exist or the target file is already on
   * disk, the file, its path records and the old ids are removed. A fresh task is then started
   * with fileName passed as both name arguments.
   */
  private void startDownload(Context context, String url, String fileName,
      String dir) {

    int nPositionId = 0;
    long[] nDownloadIds = DownloadManager.getDownloadIds(context,
        DownloadTaskManager.getInstance().getDownloadKey(url));

    // Network state only decides which toast is shown; the download is resumed or started either
    // way.
    boolean bIsNetValid = NetworkUtils2.isNetworkAvailable(MainSettingActivity.this);

    if ((null != nDownloadIds) && (nDownloadIds.length > 0)) {
      int downloadStatus = DownloadManager.getInstance().getStatus(nDownloadIds[nPositionId]);

      // Status 4 resumes the existing task, status 2 means it is already running.
      if (downloadStatus == 4) {
        DownloadManager.resumeDownload(MainSettingActivity.this, nDownloadIds[nPositionId]);

        ToastManager.getInstance().showToast(MainSettingActivity.this,
            !bIsNetValid ? R.string.setting_downloadbadnet_tips
                : R.string.setting_downloading_tips);

        return;
      } else if (downloadStatus == 2) {
        ToastManager.getInstance().showToast(MainSettingActivity.this,
            !bIsNetValid ? R.string.setting_downloadbadnet_tips
                : R.string.setting_downloading_tips);

        return;
      }
    }

    // The target path is dir joined to fileName with the platform separator, so "/sdcard/dl" and
    // "a.apk" give "/sdcard/dl/a.apk".
    File file = new File(dir + File.separator + fileName);
    if (((null != nDownloadIds) && (nDownloadIds.length > 0)) || file.exists()) {
      file.delete();
      DownloadManager.deleteByPath(context, file.getAbsolutePath());
      DownloadManager.getInstance().remove(nDownloadIds);
    }

    DownloadTaskManager.getInstance().startDownload(context, fileName, fileName, url, dir);
    ToastManager.getInstance().showToast(MainSettingActivity.this,
        bIsNetValid ? R.string.setting_startdownload_tips
            : R.string.setting_downloadbadnet_tips);
  }
  
  private void openSafeBrowser(){
	  // If the other browser package is installed, its launcher intent is started; otherwise the
	  // install-offer dialog is shown.
	  if(PackageUtils.isInstalled("com.qihoo.browser")){
		  Intent mBackItent = getPackageManager().getLaunchIntentForPackage("com.qihoo.browser");
		  startActivity(mBackItent);
	  }else {
		  // The same install offer as the exit-browser entry.
		  unnamed.DialogUtil.openMainBrowser(this);
	  }
  }
}
