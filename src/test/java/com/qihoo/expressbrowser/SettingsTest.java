package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qihoo.browser.ui.view.CheckBoxBasePreference;
import com.qihoo.expressbrowser.activity.FontSettingActivity;
import com.qihoo.expressbrowser.activity.LauncherActivity;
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
import com.qihoo.expressbrowser.view.CheckBoxPrefWithAnimation;
import com.qihoo.webkit.CookieManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppSettings;
import unnamed.BrowserTab;
import unnamed.DownloadContract;
import unnamed.HistoryContract;
import unnamed.LauncherPrivacyClickListener;
import unnamed.SearchBarManager;
import unnamed.TabManager;

/** Job 9: the settings hub, reached from the bottom menu, opens its screens; what the screens write, the browser reads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    private static void settle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }

    /** Opens the screen that the last tap started on the given activity, drawn as a device draws it. */
    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        Screens.frames(activity.getWindow().getDecorView(), 3);
        return activity;
    }

    private BrowserActivity browser;

    /** The settings hub as a user reaches it: the bottom bar's menu button, then 设置. */
    private SettingActivity hub() {
        if (browser == null) {
            browser = BrowserStarter.start();
            Screens.frames(browser.getWindow().getDecorView(), 3);
        }
        if (browser.getBottomBarManager().isPopupShowing()) {
            browser.getBottomBarManager().hidePopup(false);
            settle();
        }
        Screens.tap(browser.getBottomBarManager().getBottomMenuBar().findViewWithTag(65536006));
        settle();
        Dialog menu = ShadowDialog.getLatestDialog();
        Screens.tap(menu.getWindow().getDecorView().findViewWithTag(66125830));
        settle();
        return opened(browser, SettingActivity.class);
    }

    /** Scrolls the row into the screen as a user does, then taps it where its clicks are taken. */
    private static void tapRow(Activity activity, int id) {
        View row = activity.findViewById(id);
        int top = 0;
        View v = row;
        while (!(v.getParent() instanceof ScrollView) && v.getParent() instanceof View) {
            top += v.getTop();
            v = (View) v.getParent();
        }
        if (v.getParent() instanceof ScrollView) {
            ((ScrollView) v.getParent()).scrollTo(0, top);
            Screens.frames(activity.getWindow().getDecorView(), 1);
        }
        Screens.tap(row instanceof CheckBoxBasePreference ? row.findViewById(R.id.setting_item) : row);
    }

    private static <T extends Activity> T screen(Activity from, int row, Class<T> type) throws Exception {
        tapRow(from, row);
        T screen = opened(from, type);
        Screens.picture(screen.getWindow().getDecorView(), type.getSimpleName());
        return screen;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) Screens.assertShown(activity.findViewById(id))).getText().toString();
    }

    @Test
    public void hubOpensItsScreens() throws Exception {
        SettingActivity hub = hub();
        Screens.picture(hub.getWindow().getDecorView(), "SettingActivity");
        assertEquals(hub.getString(R.string.login), text(hub, R.id.id_text));

        assertEquals(hub.getString(R.string.setting_text_size_title), title(hub, R.id.setting_font_size));
        Screens.assertShown(screen(hub, R.id.setting_font_size, FontSettingActivity.class).findViewById(R.id.font_seek_bar));
        Screens.assertShown(screen(hub, R.id.setting_page_flip_mode, SettingFlipModeActivity.class).findViewById(R.id.flip_mode));
        Screens.assertShown(screen(hub, R.id.setting_ua, SettingUAActivity.class).findViewById(R.id.pref_ua_pc));
        Screens.assertShown(screen(hub, R.id.setting_clear_trace, SettingClearTraceActivity.class).findViewById(R.id.clear_trace_button));

        SettingHomePageActivity home = screen(hub, R.id.setting_home_page, SettingHomePageActivity.class);
        Screens.assertShown(home.findViewById(R.id.news));
        screen(home, R.id.search_engine, SettingSearchEngineActivity.class);

        SettingExtendFunctionActivity extend = screen(hub, R.id.setting_extend_function, SettingExtendFunctionActivity.class);
        Screens.assertShown(screen(extend, R.id.setting_power_protect, SettingPowerProtectActivity.class).findViewById(R.id.pref_charging_guide));

        SettingAboutActivity about = screen(hub, R.id.setting_about, SettingAboutActivity.class);
        assertEquals(hub.getString(R.string.app_name), text(about, R.id.app_label));
        Screens.assertShown(screen(about, R.id.experience_preference, UserExpPreferenceActivity.class).findViewById(2131756993));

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
        tapRow(hub, R.id.setting_default_browser);
        Intent defaultBrowser = shadowOf(hub).peekNextStartedActivity();
        assertEquals("org.other.browser", defaultBrowser.getStringExtra("defaultBrowserName"));
        SettingDefaultBrowserActivity clear = opened(hub, SettingDefaultBrowserActivity.class);
        Screens.picture(clear.getWindow().getDecorView(), "SettingDefaultBrowserActivity");
        Screens.assertShown(clear.findViewById(R.id.default_browser_clear_button));
        assertEquals(View.GONE, clear.findViewById(R.id.setting_timemachine_button).getVisibility());
    }

    @Test
    public void settingsWrittenByTheScreensAreReadByTheBrowser() throws Exception {
        SettingActivity hub = hub();

        // user agent: the PC row makes new tabs send the desktop user agent, the hub shows "PC"
        tapRow(screen(hub, R.id.setting_ua, SettingUAActivity.class), R.id.pref_ua_pc);
        // font size: letting go of the bar at position 40 stores text zoom 120
        FontSettingActivity font = screen(hub, R.id.setting_font_size, FontSettingActivity.class);
        SeekBar bar = font.findViewById(R.id.font_seek_bar);
        bar.setProgress(40);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // the preview grows with the bar: size 120 shows at 120 / 10 + 4 = 16sp
        Screens.frames(font.getWindow().getDecorView(), 1);
        Screens.picture(font.getWindow().getDecorView(), "FontSettingActivity-120");
        assertEquals(16f, ((TextView) font.findViewById(R.id.preview_text)).getTextSize(), 0.01f);

        BrowserTab tab = TabManager.getInstance().createTabWithUrl(-1, null, false);
        assertTrue(tab.getWebView().getSettings().getUserAgentString().contains("Windows"));
        assertEquals(120, tab.getWebView().getSettings().getTextZoom());

        // search engine: the Bing row is stored and given to the current tab, whose engine the search bar uses
        SettingHomePageActivity home = screen(hub, R.id.setting_home_page, SettingHomePageActivity.class);
        screen(home, R.id.search_engine, SettingSearchEngineActivity.class).findViewById(R.id.search_engine_bing).performClick();
        assertEquals(1004, AppSettings.getInstance().getSearchEngineType());
        assertEquals(1004, SearchBarManager.getDefaultEngine());

        // flip mode: the master switch turns on page flipping and shows its rows
        SettingFlipModeActivity flip = screen(hub, R.id.setting_page_flip_mode, SettingFlipModeActivity.class);
        tapRow(flip, R.id.flip_mode);
        assertTrue(AppSettings.getInstance().isFastPage());
        settle();
        Screens.assertShown(flip.findViewById(R.id.pref_flip_back_tip));

        // user experience plan: the row's check box stores the statistics switch
        boolean before = AppSettings.getInstance().isDottingStatisticsEnabled();
        SettingAboutActivity about = screen(hub, R.id.setting_about, SettingAboutActivity.class);
        tapRow(screen(about, R.id.experience_preference, UserExpPreferenceActivity.class), 2131756991);
        assertEquals(!before, AppSettings.getInstance().isDottingStatisticsEnabled());

        // charging protection: the switch stores the user choice that the charging receiver reads
        SettingExtendFunctionActivity extend = screen(hub, R.id.setting_extend_function, SettingExtendFunctionActivity.class);
        SettingPowerProtectActivity power = screen(extend, R.id.setting_power_protect, SettingPowerProtectActivity.class);
        boolean charging = AppSettings.getInstance().isChargingScreenUserEnable();
        tapRow(power, R.id.pref_charging_guide);
        assertEquals(!charging, AppSettings.getInstance().isChargingScreenUserEnable());

        // back on the hub, the rows' summaries show what was chosen
        hub = hub();
        assertEquals(hub.getString(R.string.setting_ua_pc), summary(hub, R.id.setting_ua));
        assertEquals(hub.getString(R.string.setting_flip_mode_on), summary(hub, R.id.setting_page_flip_mode));
    }

    /** Each rotation row reads what it does; lockOrientation locks portrait for 1 and follows the sensor otherwise. */
    @Test
    public void rotationRowsReadWhatTheyDo() throws Exception {
        SettingActivity hub = hub();
        SettingRotateScreenActivity rotate = screen(hub, R.id.setting_rotate_screen, SettingRotateScreenActivity.class);

        tapRow(rotate, R.id.pref_fixed_rotate);
        assertEquals("跟随系统", title(rotate, R.id.pref_fixed_rotate));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, rotate.getRequestedOrientation());

        tapRow(rotate, R.id.pref_auto_rotate);
        assertEquals("锁定竖屏", title(rotate, R.id.pref_auto_rotate));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, rotate.getRequestedOrientation());

        // the hub's summary names the same choice
        assertEquals("锁定竖屏", summary(hub(), R.id.setting_rotate_screen));
    }

    /** The privacy page that the launcher's privacy dialog opens is the one shipped in the assets. */
    @Test
    public void privacyPageLoadsFromTheAssets() {
        AppSettings.getInstance().setUserAgreementVersion(""); // a new user, whom the guide page asks to agree
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, BrowserStarter.launcherIntent()).setup().get();
        new LauncherPrivacyClickListener(launcher).onClick(null); // the guide page's privacy image
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Screens.tap(dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
        UserDealStatementPreferenceActivity deal = opened(launcher, UserDealStatementPreferenceActivity.class);

        assertEquals(launcher.getString(R.string.pref_user_privacypolicy_title), text(deal, R.id.title));
        WebView page = deal.findViewById(R.id.webview);
        assertEquals("file:///android_asset/html/privacy_statement.html", shadowOf(page).getLastLoadedUrl());
        // the page takes the screen below the header (Robolectric's WebView keeps no frame, so its measure is checked)
        assertTrue(page.getMeasuredHeight() > 300);
    }

    /** The web views' saved logins and form entries, kept here so that the test can seed them and see what is cleared. */
    public static class SavedWebData extends android.webkit.WebViewDatabase {
        boolean passwords;
        boolean httpAuth;
        boolean formData;

        @Override public boolean hasUsernamePassword() { return passwords; }
        @Override public void clearUsernamePassword() { passwords = false; }
        @Override public boolean hasHttpAuthUsernamePassword() { return httpAuth; }
        @Override public void clearHttpAuthUsernamePassword() { httpAuth = false; }
        @Override public void setHttpAuthUsernamePassword(String host, String realm, String user, String password) { httpAuth = true; }
        @Override public String[] getHttpAuthUsernamePassword(String host, String realm) { return null; }
        @Override public boolean hasFormData() { return formData; }
        @Override public void clearFormData() { formData = false; }
    }

    @Implements(android.webkit.WebViewDatabase.class)
    public static class ShadowSavedWebData {
        static final SavedWebData DATA = new SavedWebData();

        @Implementation
        protected static android.webkit.WebViewDatabase getInstance(Context context) {
            return DATA;
        }
    }

    private static final String SITE = "http://shop.example/";

    /** Which of the six kinds the rows name are still there: history, cookie, form data, download record, cache, saved password. */
    private static boolean[] traces(BrowserTab tab) {
        Context c = RuntimeEnvironment.getApplication();
        boolean history, download;
        try (Cursor h = c.getContentResolver().query(HistoryContract.historyUri, null, "url = ?", new String[] {SITE}, null)) {
            history = h.getCount() > 0;
        }
        try (Cursor d = c.getContentResolver().query(DownloadContract.allDownloadsUri, null, "uri = ?", new String[] {SITE + "a.zip"}, null)) {
            download = d.getCount() > 0;
        }
        SavedWebData data = ShadowSavedWebData.DATA;
        return new boolean[] {history, CookieManager.getInstance().getCookie(SITE) != null, data.formData, download,
                !shadowOf(tab.getWebView()).wasClearCacheCalled(), data.passwords || data.httpAuth};
    }

    /** Each clear-trace row, ticked alone, clears what its title names and leaves the rest. */
    @Test
    @Config(shadows = ShadowSavedWebData.class)
    public void eachClearTraceRowClearsWhatItNames() throws Exception {
        SettingClearTraceActivity clear = screen(hub(), R.id.setting_clear_trace, SettingClearTraceActivity.class);
        int[] rows = {R.id.clear_trace_history, R.id.clear_trace_cookie, R.id.clear_trace_form_data,
                R.id.clear_trace_download_records, R.id.clear_trace_cache, R.id.clear_trace_saved_password};
        Context c = RuntimeEnvironment.getApplication();
        for (int row = 0; row < rows.length; row++) {
            // seed all six: a visited page, its cookie, a form entry, a download record, a tab with its cache, saved logins
            ContentValues visit = new ContentValues();
            visit.put("url", SITE);
            visit.put("title", "Shop");
            visit.put("date", System.currentTimeMillis());
            c.getContentResolver().insert(HistoryContract.historyUri, visit);
            CookieManager.getInstance().setCookie(SITE, "sid=" + row);
            ShadowSavedWebData.DATA.formData = true;
            ContentValues download = new ContentValues();
            download.put("uri", SITE + "a.zip");
            download.put("status", 200);
            c.getContentResolver().insert(DownloadContract.allDownloadsUri, download);
            BrowserTab tab = TabManager.getInstance().createTabWithUrl(-1, null, true);
            ShadowSavedWebData.DATA.passwords = true;
            WebViewDatabase.getInstance(c).setHttpAuthUsernamePassword("shop.example", "shop", "li", "pw");

            // tick this row alone, tap 清除 and confirm 全部清除
            for (int other = 0; other < rows.length; other++) {
                CheckBoxPrefWithAnimation pref = clear.findViewById(rows[other]);
                if (pref.isChecked() != (other == row)) {
                    Screens.tap(pref.getChildAt(0)); // the row takes the tap, not the line below it
                }
                assertEquals(other == row, pref.isChecked());
            }
            Screens.tap(clear.findViewById(R.id.clear_trace_button));
            Dialog confirm = ShadowDialog.getLatestDialog();
            ArrayList<View> found = new ArrayList<View>();
            confirm.getWindow().getDecorView().findViewsWithText(found, clear.getString(R.string.clear_trace_dialog_btn_clear_all), View.FIND_VIEWS_WITH_TEXT);
            Screens.tap(found.get(0));

            boolean[] expected = {true, true, true, true, true, true};
            expected[row] = false;
            boolean[] left = traces(tab);
            for (int i = 0; i < 50 && left[row]; i++) {
                Thread.sleep(50);
                settle();
                left = traces(tab);
            }
            assertEquals("row " + row, Arrays.toString(expected), Arrays.toString(left));
            settle();
        }
        Screens.picture(clear.getWindow().getDecorView(), "SettingClearTraceActivity-cleared");
    }

    /**
     * The cloud config's sharedpref_data, fetched at the start, turns the lock-screen news on: 扩展功能 shows
     * 锁屏资讯 checked, and a screen off/on shows the lock-screen news with the server's 推荐 items; switched off there, it shows none.
     */
    @Test
    public void theCloudSwitchBringsTheLockScreenNews() throws Exception {
        standin.StandInServer.start();
        // A process of its own: the AppSettings singleton of an earlier test's program (a static, it lives for the JVM) reads
        // that program's preferences; this program's settings are built anew, as at a process start.
        java.lang.reflect.Field settings = AppSettings.class.getDeclaredField("instance");
        settings.setAccessible(true);
        settings.set(null, null);
        SettingActivity hub = hub();
        for (int i = 0; i < 600 && !AppSettings.getInstance().isNewsScreenLockCloudSwitch(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        SettingExtendFunctionActivity extend = screen(hub, R.id.setting_extend_function, SettingExtendFunctionActivity.class);
        Screens.picture(extend.getWindow().getDecorView(), "SettingExtendFunctionActivity-lock-news");
        assertEquals(extend.getString(R.string.settings_extend_function_news_screen_title), title(extend, R.id.setting_news_screen_lock));
        assertTrue(extend.findViewById(R.id.setting_news_screen_lock).isSelected());

        android.app.Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // (the screens opened so far)
        }
        // The screen goes off and on: the receiver AppInitializer registers (once a process, so here handed the broadcasts directly).
        new unnamed.ScreenStateReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        new unnamed.ScreenStateReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        settle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no lock-screen news", next);
        assertEquals(com.qihoo.expressbrowser.homepage.news.NewsScreenLockActivity.class.getName(), next.getComponent().getClassName());
        Activity lock = Robolectric.buildActivity(com.qihoo.expressbrowser.homepage.news.NewsScreenLockActivity.class, next).setup().visible().get();
        android.widget.ListView list = lock.findViewById(unnamed.ResourceIds3.sl_list);
        TextView shown = null;
        for (int i = 0; i < 600 && shown == null; i++) {
            Thread.sleep(50);
            Screens.frames(lock.getWindow().getDecorView(), 1);
            shown = NewsFeedTest.textView(list, "城市绿道再添十公里");
        }
        Screens.picture(lock.getWindow().getDecorView(), "NewsScreenLockActivity-after-start");
        Screens.assertShown(shown);

        // Switched off in 扩展功能, a later screen on shows nothing (here with no time kept between two showings).
        tapRow(extend, R.id.setting_news_screen_lock);
        assertFalse(AppSettings.getInstance().isNewsScreenLockEnabled());
        AppSettings.getInstance().getPrefs().edit().putLong("news_screen_lock_interval", 0).commit();
        new unnamed.ScreenStateReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        settle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static String title(Activity activity, int rowId) {
        return ((TextView) Screens.assertShown(activity.findViewById(rowId).findViewById(R.id.title))).getText().toString();
    }

    private static String summary(Activity activity, int rowId) {
        settle();
        return ((TextView) activity.findViewById(rowId).findViewById(R.id.summary)).getText().toString();
    }
}
