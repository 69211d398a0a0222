package com.qihoo.expressbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;

import com.qihoo.expressbrowser.browser.download.DownloadReceiver;
import com.qihoo.expressbrowser.browser.download.ui.DownloadActivity;
import com.qihoo.expressbrowser.chargingprotect.ChargingProtectActivity;
import com.qihoo.expressbrowser.compat.NougatCompatReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import unnamed.AppSettings;
import unnamed.ChargingManager;
import unnamed.DownloadContract;
import unnamed.MobileDataPolicy;
import unnamed.NetworkType;

/** The network, screen and download receivers, reached by the broadcasts Android and the program send them. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void networkChangeLoadsImagesOnWifiOnlyUnderTheNoImagesOnMobilePolicy() throws Exception {
        dropSingletons();
        AppSettings settings = AppSettings.getInstance();
        settings.saveImageState(MobileDataPolicy.MobDisable);

        connect(ConnectivityManager.TYPE_WIFI, NetworkType.Wifi);
        assertTrue(settings.isImagesAllowed());

        connect(ConnectivityManager.TYPE_MOBILE, NetworkType.Mobile);
        assertFalse(settings.isImagesAllowed());
    }

    /**
     * The application's run-time network receiver sends a network change on to each receiver class it names, once: the
     * copy it sends is not sent on again. (Tasks are run one by one up to a bound, so a loop fails here instead of
     * running on.)
     */
    @Test
    public void aNetworkChangeReachesEachNamedReceiverOnce() throws Exception {
        // The application registers its run-time receivers 2 s after it starts (the delay runs on a pool thread).
        boolean registered = false;
        for (int i = 0; i < 600 && !registered; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
                registered |= w.broadcastReceiver instanceof NougatCompatReceiver && w.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION);
            }
        }
        assertTrue(registered);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 200 && !main.isIdle(); i++) {
            main.runOneTask();
        }
        assertTrue("the network change is still being sent on", main.isIdle());
        int copies = 0;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            copies += sent.getComponent() != null && DownloadReceiver.class.getName().equals(sent.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, copies);
    }

    /**
     * The settings and the charging manager are process singletons registered with the application
     * they were made with; tests share one JVM, so ones left by an earlier test are dropped as a new
     * process would.
     */
    private static void dropSingletons() throws Exception {
        for (Class<?> type : new Class<?>[]{AppSettings.class, ChargingManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    private void connect(int type, NetworkType expected) throws InterruptedException {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        for (int i = 0; i < 100 && AppSettings.getInstance().getNetworkType() != expected; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(expected, AppSettings.getInstance().getNetworkType());
    }

    @Test
    public void theScreenTurningOffWhileChargingOpensTheChargingScreen() throws Exception {
        dropSingletons();
        BrowserStarter.start();
        AppSettings.getInstance().setChargingScreenUserEnable(true);
        // the charging manager registers its receiver two seconds after the start
        for (int i = 0; i < 100 && shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).stream()
                .noneMatch(r -> r.getClass().getName().equals("unnamed.ChargingReceiver")); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 100));
        for (int i = 0; i < 100 && !ChargingManager.getInstance().isCharging(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        shadowOf(app).clearNextStartedActivities();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(ChargingProtectActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(30, started.getIntExtra("charging_pos", -1));
    }

    @Test
    public void theDownloadNotificationsListIntentOpensTheDownloadList() {
        // the intent DownloadNotificationManager puts behind its completed-downloads notification
        Intent list = new Intent("android.intent.action.DOWNLOAD_LIST")
                .setClassName(app.getPackageName(), DownloadReceiver.class.getName())
                .setData(ContentUris.withAppendedId(DownloadContract.allDownloadsUri, 1));
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DownloadActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
