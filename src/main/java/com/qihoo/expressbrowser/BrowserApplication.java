/*
 * Sets up the browser process. attachBaseContext wires the process callback and the crash
 * reporter. onCreate starts the reporter and, in the main process only, configures the web kernel
 * SDK, settings, downloads, news and network clients, then schedules the rest of startup as
 * delayed TaskExecutor tasks. registerReceiver and dailyDotting are public entry points for later
 * setup, and the memory callbacks drop caches. The class also keeps a weak reference to the
 * current activity and a receiver that closes the news lock screen when home is pressed.
 */
package com.qihoo.expressbrowser;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.qihoo.expressbrowser.browser.download.DownloadReceiver;
import com.qihoo.expressbrowser.browser.localapp.UpdateLocalInfoReceiver;
import com.qihoo.expressbrowser.compat.NougatCompatReceiver;
import com.qihoo.expressbrowser.homepage.news.NewsScreenLockActivity;
import com.qihoo.webkit.extension.QwSdkManager;

import java.lang.ref.WeakReference;

import unnamed.AppConfig;
import unnamed.ActivityTracker;
import unnamed.AppInitTask;
import unnamed.PushManager;
import unnamed.AppShortcutManager;
import unnamed.BrowserPolicy;
import unnamed.BrowserProcessCallback;
import unnamed.BrowserProcessInfo;
import unnamed.ChargingMonitor;
import unnamed.CrashReporterSetup;
import unnamed.DailyCheckTask;
import unnamed.DbLog;
import unnamed.DeviceInfo;
import unnamed.DownloadInitializer;
import unnamed.DownloadManagerHelper;
import unnamed.ErrorLog;
import unnamed.HttpClient4;
import unnamed.KernelLoadListener;
import unnamed.Logger;
import unnamed.MultiProcessDelegate;
import unnamed.NewsSdkManager;
import unnamed.PassportConfig;
import unnamed.PeriodicProtectTask;
import unnamed.LocalAppUtil;
import unnamed.PrefsUtils;
import unnamed.ReceiverRegisterTask;
import unnamed.AppSettings;
import unnamed.ScreenLockHelper;
import unnamed.StartupCleanTask;
import unnamed.StatisticsFlushTask;
import unnamed.StoragePaths;
import unnamed.TaskExecutor;
import unnamed.WebDataInitTask;
import unnamed.AppState;
import unnamed.AppContext;
import unnamed.AppContext2;

public class BrowserApplication extends Application {

    /**
     * Created with the application object, set up in attachBaseContext and started in onCreate, so
     * every process gets crash reporting before any other setup.
     */
    private final CrashReporterSetup mCrashHandlerFacade = new CrashReporterSetup(
            this);

    private final BrowserProcessInfo mBrowserProcess = new BrowserProcessInfo();
    /**
     * Read through getCurrentActivity; the weak reference does not keep an activity in memory, so
     * get may yield null.
     */
    public WeakReference<Activity> mCurrentActivity;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        mBrowserProcess.setCallback(new BrowserProcessCallback(this));
        mCrashHandlerFacade.setupReporter(this);

    }

    public BrowserProcessInfo getBrowserProcess() {
        return mBrowserProcess;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Globals are set first so the initializers below can reach the application through them.
        AppState.instance = this;
        AppContext.setContext(this);

        DbLog.recordStartTime();
        DbLog.logElapsedSince("application create");

        mCrashHandlerFacade.startReporter();

        // This block runs only in the main process; other processes get just the crash reporter
        // and the timing logs.
        if (mBrowserProcess.isMainProcess()) {

            //使用系统内核
            QwSdkManager.setUseSysWebView(true);

            // 初始化SDK需要的app的上下文
            QwSdkManager.setApplicationContext(this);

            // setting 配置
            BrowserPolicy.apply(this);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // The same preferences object and a new editor from it are handed to AppConfig.
            AppConfig.init(this, prefs, prefs.edit(), getResources());

            ScreenLockHelper.registerListener();
            setTheme(R.style.BrowserNightTheme);
            QwSdkManager.setDelegate(new MultiProcessDelegate(this));
            //内核加载完成时回调
            QwSdkManager.setStateListener(new KernelLoadListener(this));
            DownloadInitializer.init(this);

            PassportConfig.init("YOUR_APP_ID", "YOUR_APP_KEY");
            
            NewsSdkManager.setContext(this);

            StoragePaths.init(AppState.instance);
            checkInstallTime();

            HttpClient4.init(this);// 初始化httpclient
            // TaskExecutor receives activity lifecycle callbacks in addition to running the posted
            // tasks.
            registerActivityLifecycleCallbacks(TaskExecutor.getInstance());
            DbLog.logElapsedSince("AdSDK initSplash begin");
            AppContext2.initSplash(this, DeviceInfo.debug, NewsSdkManager.buildPluginParams());
            DbLog.logElapsedSince("AdSDK initSplash end");
            initConfigAsync();
            PushManager.init(this);

            if (DeviceInfo.debug) {
                ErrorLog.setEnabled(true);
            }

            // 注册activity状态监听
            registerActivityLifecycleCallbacks(new ActivityTracker(this));
        }

        DbLog.logElapsedSince("Application oncreate finish");
    }

    public void restartBrowser() {
        // Starting from an Application context needs NEW_TASK, and CLEAR_TASK discards the
        // existing task so BrowserActivity becomes the root of a fresh one.
        Intent intent = new Intent(this, BrowserActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private boolean isRendererProcess() {
        // Returns false in every case, so the early returns in the memory callbacks do not run.
        return false;
    }

    private void checkInstallTime() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The time is stored in seconds and written only while it reads 0, so the first launch's
        // time is kept.
        long browserInstalltime = sp.getLong("browser_install_time", 0);
        if (browserInstalltime == 0) {
            SharedPreferences.Editor ed = sp.edit().putLong("browser_install_time",
                    System.currentTimeMillis() / 1000);
            PrefsUtils.commitEditor(ed);
        }
    }

    /**
     * 注册本地升级广播接收器<br/>
     * 连接充电广播接收器<br/>
     * Android 7.0 全局注册网络状态改变广播接收器
     */
    public final void registerReceiver() {
        // The null checks below register each receiver at most once across calls, while the
        // charging, local info and shortcut steps run on every call.
        ChargingMonitor.getInstance().registerReceiver();
        UpdateLocalInfoReceiver.register(AppState.instance);
        AppShortcutManager.getInstance().publishShortcuts();
        // Apps targeting Android 7.0 or later no longer get CONNECTIVITY_ACTION through manifest
        // receivers, so on such devices it is registered at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
            if (mNougatCompatReceiver == null) {
                mNougatCompatReceiver = new NougatCompatReceiver();
                mNougatCompatReceiver.addAction(DownloadReceiver.class.getName());
                IntentFilter networkStateChangeFilter = new IntentFilter();
                networkStateChangeFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                AppState.instance.registerReceiver(mNougatCompatReceiver, networkStateChangeFilter);
            }
        }
        if (clickHomeReceiver == null) {
            clickHomeReceiver = new ClickHomeReceiver(this);
            IntentFilter closeFilter = new IntentFilter();
            closeFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            AppState.instance.registerReceiver(clickHomeReceiver, closeFilter);
        }

    }

    private void initConfigAsync() {

        // Startup work is staggered: app init at once, statistics flush after 0.8 s, receiver
        // registration on the main thread after 2 s, cleanup after 3.8 s and web data after 5 s.
        TaskExecutor.getInstance().postLogic(new AppInitTask(this));
        TaskExecutor.getInstance().postMainDelayed(new ReceiverRegisterTask(this), 2000);
        TaskExecutor.getInstance().postLogicDelayed(new StartupCleanTask(this), 3800);

        TaskExecutor.getInstance().postLogicDelayed(new WebDataInitTask(this), 5000);

        // With no stored time the current time is saved, so a fresh install waits the full six
        // hours.
        if (!AppSettings.getInstance().hasPreference("last_pull_alive_view_show_time")) {
            AppSettings.getInstance().setLastPullAliveViewShowTime(System.currentTimeMillis());
        }
        long lastShowTime =
                AppSettings.getInstance().getLastPullAliveViewShowTime();

        // wait until six hours have passed since the last show
        int protectLogoDelayTime = 0;
        // The delay is six hours minus the time since the last show, floored at 0. Shown 2 h ago
        // gives 14400000 ms (4 h), and shown 8 h ago gives 0. A last show in the future leaves the
        // delay at 0.
        if (System.currentTimeMillis() - lastShowTime >= 0) {
            protectLogoDelayTime = (int) Math.max(0,
                    Math.min(21600000L, 21600000L - (
                            System.currentTimeMillis() - lastShowTime)));
        }

        TaskExecutor.getInstance().postLogicDelayed(new PeriodicProtectTask(this),
                protectLogoDelayTime);

        TaskExecutor.getInstance().postLogicDelayed(new StatisticsFlushTask(this), 800);
    }

    /**
     * 每日启动统计功能
     */
    public final void dailyDotting() {
        // Posts the daily check with a 10 s delay on each call.
        TaskExecutor.getInstance().postLogicDelayed(new DailyCheckTask(this), 10000);
    }

    private ClickHomeReceiver clickHomeReceiver;
    private NougatCompatReceiver mNougatCompatReceiver;

    /**
     * 添加系统内存紧张处理
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (isRendererProcess()) {
            return;
        }
        HttpClient4.clearDiskCache();
        // Failures while stopping the download service are only logged, so this callback does not
        // throw from here.
        try {
            if (DownloadManagerHelper.getInstance().getIntent() != null) {
                stopService(DownloadManagerHelper.getInstance().getIntent());
            }
        } catch (Exception e) {
            Logger.error(getClass().getName(), e.getMessage());
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (isRendererProcess()) {
            return;
        }
        HttpClient4.clearDiskCache();
        // The app cache is cleared only at TRIM_MEMORY_BACKGROUND or higher, whereas the disk
        // cache above is cleared at every level.
        if (level >= TRIM_MEMORY_BACKGROUND) {
            LocalAppUtil.clearAppCache();
        }
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity != null ? mCurrentActivity.get() : null;
    }

    /** Whether a screen other than the browser is on top (DefaultBrowserHelper then holds its prompt back). */
    public boolean isActivityVisible() { Activity a = getCurrentActivity(); return a != null && !(a instanceof BrowserActivity); }

    /**
     * 当按下home后的回调
     */
    public static class ClickHomeReceiver extends BroadcastReceiver {
        final BrowserApplication browserApp;

        public ClickHomeReceiver(BrowserApplication app) {
            this.browserApp = app;
        }

        @Override
        public void onReceive(android.content.Context contextValue, android.content.Intent intentValue) {
            try {
                String systemDialog = Intent.ACTION_CLOSE_SYSTEM_DIALOGS;
                String intentActionValue = intentValue.getAction();
                // Acts only on close-system-dialogs broadcasts whose reason extra equals homekey,
                // and then finishes the news lock screen; any exception is printed and swallowed.
                if (systemDialog.equals(intentActionValue)) {
                    String reason = "reason";
                    String value = intentValue.getStringExtra(reason);
                    boolean empty = TextUtils.isEmpty(value);
                    if (!empty) {
                        String homekey = "homekey";
                        boolean equal = value.equals(homekey);
                        if (equal) {
                            NewsScreenLockActivity.finishInstance();
                        }
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

    }
}
