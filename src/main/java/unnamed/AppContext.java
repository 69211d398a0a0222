package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.BrowserApplication;

/**
 * Process-wide state of the browser: the application context under the names the code reads it
 * by, the live BrowserActivity, startup flags, and the static entry of the news SDK (which keeps
 * its own state in SdkParams).
 */
public class AppContext {

    // The application context. Set from AppState.instance (set first in BrowserApplication.onCreate)
    // and again by setContext.
    public static Context context;
    public static Context appContext;
    public static Context applicationContext;
    public static Context currentContext;
    public static Context launchContext;
    public static Context hostContext;
    public static Context mainContext;
    public static Context uiContext;

    public static BrowserApplication instance;
    public static BrowserApplication application;

    // The live BrowserActivity. BrowserActivity sets activity itself; ActivityTracker sets all of
    // them when a BrowserActivity is created and clears them when it is destroyed.
    public static BrowserActivity activity;
    public static BrowserActivity currentActivity;
    public static BrowserActivity mainActivity;
    public static BrowserActivity browserActivity;
    public static BrowserActivity mainController;
    public static BrowserActivity browserController;
    public static BrowserActivity controller;
    public static BrowserActivity uiController;
    public static BrowserActivity searchDelegate;
    public static BrowserActivity layoutHelper;

    /** The last activity that was created, started or resumed. */
    public static Activity topActivity;

    /** Foreground state of the browser's activities; its methods are static. */
    public static BrowserPolicy activityState;

    public static BrowserTab currentTab;
    public static FrequentPageView homeView;

    /** Hands out the news SDK's app event receiver, the listener told when the feed refreshes. */
    public static final ListenerSource callback = new ListenerSource();

    public static final boolean QWV_SCHEME_ENABLED = false;
    public static final String integralPlugin = "com.qihoo.browser.integral";

    public static boolean debugMode = false;
    public static boolean isColdStart = true;
    public static boolean coldStart = true;
    public static boolean browserCreated = false;
    public static boolean splashShown = false;
    public static boolean downloadInitDone = false;
    public static boolean firstVerify = true;

    static {
        if (AppState.instance != null) {
            setContext(AppState.instance);
        }
    }

    public static AppSettings getInstance() {
        return AppSettings.getInstance();
    }

    public static AppSettings getSettings() {
        return AppSettings.getInstance();
    }

    public static void setContext(Context ctx) {
        if (ctx == null) {
            return;
        }
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        context = app;
        appContext = app;
        applicationContext = app;
        currentContext = app;
        launchContext = app;
        hostContext = app;
        mainContext = app;
        uiContext = app;
        if (app instanceof BrowserApplication) {
            instance = (BrowserApplication) app;
            application = (BrowserApplication) app;
        }
        AppState.appContext = app;
        AppState.context = app;
        AppGlobals.appContext = app;
        BrowserApp.appContext = app;
        if (SdkParams.getContext() == null) {
            SdkParams.setContext(app);
        }
    }

    /** Called by ActivityTracker on each lifecycle step; destroyed clears what pointed at it. */
    static void onActivityChanged(Activity a, boolean destroyed) {
        if (destroyed) {
            if (topActivity == a) {
                topActivity = null;
            }
            if (currentActivity == a) {
                setBrowserActivity(null);
            }
            return;
        }
        topActivity = a;
        if (a instanceof BrowserActivity && currentActivity != a) {
            setBrowserActivity((BrowserActivity) a);
        }
    }

    private static void setBrowserActivity(BrowserActivity a) {
        currentActivity = a;
        mainActivity = a;
        browserActivity = a;
        mainController = a;
        browserController = a;
        controller = a;
        uiController = a;
        searchDelegate = a;
        layoutHelper = a;
        AppState.mainActivity = a;
        AppState.currentActivity = a;
        AppGlobals.mainActivity = a;
        BrowserApp.controller = a;
        if (a != null) {
            currentContext = a;
            uiContext = a;
        } else {
            currentContext = context;
            uiContext = context;
        }
    }

    // ---- news SDK entry ----

    public static void init(Context ctx, Bundle params) {
        setContext(ctx);
        SdkParams.init(ctx, params);
    }

    public static Context getContext() {
        Context c = SdkParams.getContext();
        return c != null ? c : context;
    }

    public static boolean isDebug() {
        return SdkParams.isDebug();
    }

    public static boolean isLlqMode() {
        return SdkParams.isLlqMode();
    }

    /** Hands each host delegate to the SDK slot of every interface it implements. */
    public static void registerDelegate(Object delegate) {
        if (delegate instanceof NewsNavigator) {
            SdkParams.setAdConfig((NewsNavigator) delegate);
        }
        if (delegate instanceof PageLauncher) {
            SdkParams.setReportConfig((PageLauncher) delegate);
        }
        if (delegate instanceof NewsApi) {
            SdkParams.setAdListener((NewsApi) delegate);
        }
        if (delegate instanceof ProgressListener3) {
            SdkParams.setLoadConfig((ProgressListener3) delegate);
        }
        if (delegate instanceof DownloadHandler3) {
            SdkParams.setCallback((DownloadHandler3) delegate);
        }
        if (delegate instanceof LoginCallback5) {
            SdkParams.setSdkSettings((LoginCallback5) delegate);
        }
        if (delegate instanceof EventListener2) {
            SdkParams.setImageLoader((EventListener2) delegate);
        }
        if (delegate instanceof NewsViewCallback2) {
            SdkParams.setAppEventReceiver((NewsViewCallback2) delegate);
        }
        if (delegate instanceof ActionCallback4) {
            SdkParams.setWebViewConfig((ActionCallback4) delegate);
        }
        if (delegate instanceof StatsCallback) {
            SdkParams.setShareHandler((StatsCallback) delegate);
        }
        if (delegate instanceof NewsPageView) {
            SdkParams.setLoginProvider((NewsPageView) delegate);
        }
        if (delegate instanceof CityLocation) {
            SdkParams.setCityProvider((CityLocation) delegate);
        }
    }

    public static void setThemeMode(int mode) {
        SdkParams.setThemeMode(mode);
    }

    public static void setNewsDetailTemplate(boolean enabled) {
        SdkParams.setNewsDetailTemplate(enabled);
    }

    public static void setNetworkTrafficMode(int mode) {
        SdkParams.setNetworkTrafficMode(mode);
    }

    public static void setCityCode(String code) {
        SdkParams.setCityCode(code);
    }

    public static CityItem getCityModel() {
        return SdkParams.getCityModel();
    }

    public static int getNavigationMode() {
        return SdkParams.getNavigationMode();
    }

    public static int getNavigationSubMode() {
        return SdkParams.getNavigationSubMode();
    }

    public static boolean isSupportChannelRequest() {
        return SdkParams.isSupportChannelRequest();
    }

    public static ItemFilter getDownloadManager() {
        return SdkParams.getDownloadManager();
    }

    public static NewsViewCallback2 getAppEventReceiver() {
        return SdkParams.getAppEventReceiver();
    }

    public static NewsNavigator getAdConfig() {
        return SdkParams.getAdConfig();
    }

    public static final class ListenerSource {
        ListenerSource() {
        }

        public NewsViewCallback2 getListener() {
            return SdkParams.getAppEventReceiver();
        }
    }
}
