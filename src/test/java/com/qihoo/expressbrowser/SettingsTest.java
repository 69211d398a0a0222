package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qihoo.expressbrowser.activity.FontSettingActivity;
import com.qihoo.expressbrowser.activity.SettingAboutActivity;
import com.qihoo.expressbrowser.activity.SettingActivity;
import com.qihoo.expressbrowser.activity.SettingClearTraceActivity;
import com.qihoo.expressbrowser.activity.SettingDefaultBrowserActivity;
import com.qihoo.expressbrowser.activity.SettingExtendFunctionActivity;
import com.qihoo.expressbrowser.activity.SettingFlipModeActivity;
import com.qihoo.expressbrowser.activity.SettingHomePageActivity;
import com.qihoo.expressbrowser.activity.SettingPowerProtectActivity;
import com.qihoo.expressbrowser.activity.SettingRotateScreenActivity;
import com.qihoo.expressbrowser.activity.SettingSearchEngineActivity;
import com.qihoo.expressbrowser.activity.SettingUAActivity;
import com.qihoo.expressbrowser.activity.UserDealStatementPreferenceActivity;
import com.qihoo.expressbrowser.activity.UserExpPreferenceActivity;

import com.qihoo.browser.ui.view.CheckBoxBasePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppSettings;
import unnamed.BrowserTab;
import unnamed.SearchBarManager;
import unnamed.TabManager;

/** Job 9: the settings hub opens its screens; what the screens write, the browser reads. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Clicks the view with the given id and returns the intent the program started with it. */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started by " + activity.getResources().getResourceEntryName(id), next);
        return next;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static BrowserActivity browser;

    private static <T extends Activity> T openFromBrowser(Class<T> type) {
        return open(type, new Intent(browser, type));
    }

    @Test
    public void hubOpensItsScreens() {
        browser = BrowserStarter.start();
        SettingActivity hub = openFromBrowser(SettingActivity.class);

        open(FontSettingActivity.class, click(hub, R.id.setting_font_size));
        open(SettingFlipModeActivity.class, click(hub, R.id.setting_page_flip_mode));
        open(SettingRotateScreenActivity.class, click(hub, R.id.setting_rotate_screen));
        open(SettingUAActivity.class, click(hub, R.id.setting_ua));
        open(SettingClearTraceActivity.class, click(hub, R.id.setting_clear_trace));

        SettingHomePageActivity home = open(SettingHomePageActivity.class, click(hub, R.id.setting_home_page));
        open(SettingSearchEngineActivity.class, click(home, R.id.search_engine));

        SettingExtendFunctionActivity extend = open(SettingExtendFunctionActivity.class, click(hub, R.id.setting_extend_function));
        open(SettingPowerProtectActivity.class, click(extend, R.id.setting_power_protect));

        SettingAboutActivity about = open(SettingAboutActivity.class, click(hub, R.id.setting_about));
        open(UserExpPreferenceActivity.class, click(about, R.id.experience_preference));

        // default browser: with another browser set as default, the screen offers to clear it
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "org.other.browser";
        other.activityInfo.name = "org.other.browser.Main";
        shadowOf(hub.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://portal.example/mse/index.html")), other);
        IntentFilter http = new IntentFilter(Intent.ACTION_VIEW);
        http.addDataScheme("http");
        hub.getPackageManager().addPreferredActivity(http, IntentFilter.MATCH_CATEGORY_SCHEME, null,
                new ComponentName("org.other.browser", "org.other.browser.Main"));
        Intent defaultBrowser = click(hub, R.id.setting_default_browser);
        assertEquals("org.other.browser", defaultBrowser.getStringExtra("defaultBrowserName"));
        SettingDefaultBrowserActivity clear = open(SettingDefaultBrowserActivity.class, defaultBrowser);
        assertEquals(View.VISIBLE, clear.findViewById(R.id.default_browser_clear_button).getVisibility());
        assertEquals(View.GONE, clear.findViewById(R.id.setting_timemachine_button).getVisibility());

        // user agreement: the privacy page the launcher's privacy dialog opens
        UserDealStatementPreferenceActivity deal = open(UserDealStatementPreferenceActivity.class,
                new Intent(hub, UserDealStatementPreferenceActivity.class).putExtra("url", hub.getString(R.string.user_privacy_path)));
        assertEquals(hub.getString(R.string.pref_user_privacypolicy_title), ((TextView) deal.findViewById(R.id.title)).getText().toString());
        assertEquals(hub.getString(R.string.user_privacy_path), shadowOf((WebView) deal.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void settingsWrittenByTheScreensAreReadByTheBrowser() {
        browser = BrowserStarter.start();

        // user agent: the PC row makes new tabs send the desktop user agent, the hub shows "PC"
        SettingUAActivity ua = openFromBrowser(SettingUAActivity.class);
        ua.findViewById(R.id.pref_ua_pc).performClick();
        // font size: letting go of the bar at position 40 stores text zoom 120
        FontSettingActivity font = openFromBrowser(FontSettingActivity.class);
        SeekBar bar = font.findViewById(R.id.font_seek_bar);
        bar.setProgress(40);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);

        BrowserTab tab = TabManager.getInstance().createTabWithUrl(-1, null, false);
        assertTrue(tab.getWebView().getSettings().getUserAgentString().contains("Windows"));
        assertEquals(120, tab.getWebView().getSettings().getTextZoom());

        // search engine: the Bing row is stored and given to the current tab, whose engine the search bar uses
        openFromBrowser(SettingSearchEngineActivity.class).findViewById(R.id.search_engine_bing).performClick();
        assertEquals(1004, AppSettings.getInstance().getSearchEngineType());
        assertEquals(1004, SearchBarManager.getDefaultEngine());

        // screen rotation: the fixed row unlocks rotation (user orientation)
        SettingRotateScreenActivity rotate = openFromBrowser(SettingRotateScreenActivity.class);
        rotate.findViewById(R.id.pref_fixed_rotate).performClick();
        assertEquals(2, rotate.getRequestedOrientation());

        // flip mode: the master switch turns on page flipping, which the hub shows as "on"
        SettingFlipModeActivity flip = openFromBrowser(SettingFlipModeActivity.class);
        toggle(flip, R.id.flip_mode);
        assertTrue(AppSettings.getInstance().isFastPage());

        SettingActivity hub = openFromBrowser(SettingActivity.class);
        assertEquals(hub.getString(R.string.setting_ua_pc), summary(hub, R.id.setting_ua));
        assertEquals(hub.getString(R.string.setting_flip_mode_on), summary(hub, R.id.setting_page_flip_mode));
        assertEquals(hub.getString(R.string.setting_rotate_screen_off), summary(hub, R.id.setting_rotate_screen));

        // user experience plan: the row's check box stores the statistics switch
        boolean before = AppSettings.getInstance().isDottingStatisticsEnabled();
        openFromBrowser(UserExpPreferenceActivity.class).findViewById(2131756991).performClick();
        assertEquals(!before, AppSettings.getInstance().isDottingStatisticsEnabled());

        // charging protection: the switch stores the user choice that the charging receiver reads
        SettingPowerProtectActivity power = openFromBrowser(SettingPowerProtectActivity.class);
        boolean charging = AppSettings.getInstance().isChargingScreenUserEnable();
        toggle(power, R.id.pref_charging_guide);
        assertEquals(!charging, AppSettings.getInstance().isChargingScreenUserEnable());
    }

    /** A tap on a check box row: the row's inner views hand the tap to the row. */
    private static void toggle(Activity activity, int prefId) {
        CheckBoxBasePreference row = activity.findViewById(prefId);
        row.onClick(row);
    }

    private static String summary(Activity activity, int prefId) {
        ShadowLooper.idleMainLooper();
        return ((TextView) activity.findViewById(prefId).findViewById(2131755537)).getText().toString();
    }
}
