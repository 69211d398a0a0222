package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo.expressbrowser.activity.MainSettingActivity;
import com.qihoo.expressbrowser.activity.SettingAboutActivity;
import com.qihoo.expressbrowser.pushmanager.PushBrowserService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;
import unnamed.AppConfig;
import unnamed.AppSettings;
import unnamed.CacheRequestHelper;
import unnamed.HttpRequestBuilder;
import unnamed.HttpResponse;
import unnamed.UpdateDialog;

/** Push, cloud config, update and package receiver: each reached the way Android reaches it. */
@RunWith(RobolectricTestRunner.class)
public class PushAndUpdateTest {

    /** Each test's program is a process of its own: the push service it started ends with it (its onDestroy resets this). */
    @After
    public void processEnds() {
        PushBrowserService.started = false;
    }

    @Test
    public void startUpFetchesTheCloudConfigAndAppliesEachModule() throws Exception {
        StandInServer.start();
        AppSettings settings = AppSettings.getInstance();
        settings.setNewsDetailEnabled(false);
        settings.setInterceptInputMethodSearch(false);
        settings.setInputMethodSearchPrefix("");
        startAndDrawTheHomePage();
        for (int i = 0; i < 100 && (settings.getInputMethodSearchPrefix().isEmpty() || !settings.isNewsDetailEnabled()); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // the values of the server's reply, read back through the settings the program reads them from
        assertTrue(settings.isInterceptInputMethodSearch());
        assertEquals("http://ime.search.example/s?q=", settings.getInputMethodSearchPrefix());
        // newssdk_switcher came with "enableNewsDetail":1 and switched the news detail pages back on
        assertTrue(settings.isNewsDetailEnabled());
    }

    @Test
    public void requestsUnderOneCacheTagShareTheCachedAnswer() throws Exception {
        StandInServer.start();
        BrowserStarter.start();
        HttpResponse first = CacheRequestHelper.getSync(new HttpRequestBuilder().setUrl("http://update.example/time")
                .setTag("server_time").cacheTime(1, TimeUnit.DAYS).build());
        assertTrue(first.isSuccessful());
        String time = first.body().string();
        // another address under the same tag is answered from the cache; the server has nothing there
        HttpResponse tagged = CacheRequestHelper.getSync(new HttpRequestBuilder().setUrl("http://update.example/none")
                .setTag("server_time").cacheTime(1, TimeUnit.DAYS).build());
        assertTrue(tagged.isSuccessful());
        assertEquals(time, tagged.body().string());
        // without the tag the address is asked for itself
        HttpResponse untagged = CacheRequestHelper.getSync(new HttpRequestBuilder().setUrl("http://update.example/none")
                .cacheTime(1, TimeUnit.DAYS).build());
        assertEquals(404, untagged.code());
    }

    /** The start-up tasks run once the home page has drawn its first frame. */
    private static void startAndDrawTheHomePage() {
        BrowserStarter.start().getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void startUpUpdateCheckResyncsAWrongClockAndTheAboutScreenOffersTheNewerVersion() throws Exception {
        StandInServer.start();
        AppSettings settings = AppSettings.getInstance();
        // a server time saved 100000 s off: the server refuses the timestamp (999) and sends its time
        settings.getPrefs().edit().putLong("update_server_time_offset", 100000L).commit();
        settings.setUpdateInfoVersion("");
        startAndDrawTheHomePage();
        for (int i = 0; i < 100 && !"7.0.2.0".equals(settings.getUpdateInfoVersion()); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
        }
        // the automatic check offers no prompt ("prompt":0) but keeps the newer version for the about screen
        assertEquals("7.0.2.0", settings.getUpdateInfoVersion());
        assertTrue(Math.abs(settings.getPrefs().getLong("update_server_time_offset", 0)) < 60);

        SettingAboutActivity about = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        Screens.frames(about.getWindow().getDecorView(), 2);
        Screens.tap(about.findViewById(R.id.update_preference));
        View description = null;
        for (int i = 0; i < 100 && description == null; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            description = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.version_description);
        }
        assertEquals("Faster pages\nFewer crashes", ((TextView) description).getText().toString());
    }

    @Test
    public void pushServiceStartsWithTheProgramAndItsDataBecomesANotificationThatOpensItsUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BrowserStarter.start();
        // the application starts the push service (push is on by default)
        Intent started = null;
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null && started == null; ) {
            started = PushBrowserService.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        }
        assertNotNull(started);
        Robolectric.buildService(PushBrowserService.class, started).create().startCommand(0, 1);
        app.sendBroadcast(new Intent("com.qihoo.expressbrowser.push_receive")
                .putExtra("data", "{\"url\":\"http://push.example/news\",\"title\":\"Hello\",\"body\":\"b\"}"));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 100 && shadowOf(nm).getAllNotifications().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Hello", shown.extras.getString(Notification.EXTRA_TITLE));
        // its small icon is the application's own, as a device requires
        assertTrue(app.getApplicationInfo().icon != 0);
        assertEquals(app.getApplicationInfo().icon, shown.getSmallIcon().getResId());

        shadowOf(app).clearNextStartedActivities();
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://push.example/news", opened.getDataString());

        // push data that is missing or does not parse shows no notification
        nm.cancelAll();
        app.sendBroadcast(new Intent("com.qihoo.expressbrowser.push_receive"));
        app.sendBroadcast(new Intent("com.qihoo.expressbrowser.push_receive").putExtra("data", "{\"title\":"));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    @Test
    public void packageReceiverDropsNetGuardOnlyWhenMobileSafeIsRemoved() throws Exception {
        AppConfig.netGuardRunning = true;
        deliver(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.other.app")));
        assertTrue(AppConfig.netGuardRunning);

        deliver(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.qihoo360.mobilesafe")));
        assertFalse(AppConfig.netGuardRunning);
    }

    /**
     * Hands a system broadcast to the receivers the manifest declares for it, as Android does
     * (Robolectric's own delivery ignores the data scheme of manifest intent-filters).
     */
    private static void deliver(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
    }

    @Test
    public void manualUpdateCheckWithoutServerTimeReportsTheFailure() throws Exception {
        AppSettings.getInstance().getPrefs().edit().remove("update_server_time_offset").commit();
        MainSettingActivity settings = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
        View check = settings.findViewById(R.id.check_update);
        // the row lies below the first screen of the settings list: the user scrolls to it
        check.requestRectangleOnScreen(new android.graphics.Rect(0, 0, check.getWidth(), check.getHeight()), true);
        Screens.frames(settings.getWindow().getDecorView(), 2);
        Screens.tap(check);
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        String failed = settings.getString(R.string.update_other_error);
        for (int i = 0; i < 100 && !hasText(dialog.getWindow().getDecorView(), failed); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(hasText(dialog.getWindow().getDecorView(), failed));
    }

    @Test
    public void manualUpdateCheckOffersTheUpdateServersNewerVersion() throws Exception {
        StandInServer.start();
        AppSettings.getInstance().getPrefs().edit().putLong("update_server_time_offset", 0L).commit();
        MainSettingActivity settings = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
        View check = settings.findViewById(R.id.check_update);
        // the row lies below the first screen of the settings list: the user scrolls to it
        check.requestRectangleOnScreen(new android.graphics.Rect(0, 0, check.getWidth(), check.getHeight()), true);
        Screens.frames(settings.getWindow().getDecorView(), 2);
        Screens.tap(check);
        TextView description = null;
        for (int i = 0; i < 100 && description == null; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            description = ShadowDialog.getLatestDialog().findViewById(R.id.update_content);
        }
        assertEquals("Faster pages\nFewer crashes", description.getText().toString());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.update_content_title)).getText().toString().contains("7.0.2.0"));
    }

    @Test
    public void aStoredMandatoryUpdateWithAnEmptyDescriptionReadsBack() {
        unnamed.VersionInfo info = new unnamed.VersionInfo();
        info.versionCode = 7020;
        info.versionName = "7.0.2.0";
        info.downloadUrl = "http://update.example/b.apk";
        info.description = "";
        info.errorCode = 1000;
        info.errorMessage = "new version";
        info.md5 = "0123abcd";
        info.title = "New";
        AppSettings.getInstance().setMandatoryVersionToUse(info);
        unnamed.VersionInfo read = AppSettings.getInstance().getMandatoryVersionToUse();
        assertEquals("", read.description);
        assertEquals(1000, read.errorCode);
        assertEquals("0123abcd", read.md5);
        assertEquals("New", read.title);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void otherSettingsHubShowsItsRowsInItsScrollView() {
        // Nothing in the program names this hub; it is opened as the manifest declares it.
        MainSettingActivity settings = Robolectric.buildActivity(MainSettingActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        Screens.assertShown(settings.findViewById(R.id.back));
        Screens.assertShown(settings.findViewById(R.id.user_center));
        Screens.assertShown(settings.findViewById(R.id.font_size));
        // The lower rows lie in the scroll view and are reached by scrolling it down.
        com.qihoo.expressbrowser.view.ScrollViewExt rows = settings.findViewById(R.id.sv_setting);
        rows.scrollTo(0, rows.getChildAt(0).getHeight());
        ShadowLooper.idleMainLooper();
        TextView update = settings.findViewById(R.id.check_update).findViewById(R.id.title);
        assertEquals(settings.getString(R.string.setting_check_update), Screens.assertShown(update).getText().toString());
        Screens.assertShown(settings.findViewById(R.id.feedback));
    }
}
