/*
 * Sets up the embedded news SDK once per process and keeps its per-scene display options in step
 * with the app settings. init uses double-checked locking. It stores the context first, and
 * setContext also loads the primary and secondary scene ids from resources. It then registers the
 * screen on/off receiver and the account and theme listeners, registers the SDK delegates, calls
 * the SDK's init with the Bundle from buildInitParams, and finally pushes the stored settings
 * through applyCloudConfig. The public static scene fields are read by IntentRouter and
 * ThemeChangeListener2 as well as by the setters here, and until setContext runs they see the
 * defaults below.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.homepage.news.NewsScreenLockActivity;
import com.qihoo360.newssdk.page.NewsVideoViewPage;

/**
 * News SDK lifecycle manager.
 * Handles SDK initialization, scene configuration, theme management,
 * page navigation, and applying the stored settings to the SDK.
 */
public class AppInitializer {

    // ── SDK scene configuration ───────────────────────────────────────────────
    public static Context appContext = null;
    /**
     * Defaults until setContext overwrites the primary and secondary values from integer
     * resources; the news, video and app info values are not reassigned anywhere in this class.
     */
    public static int primaryScene        = 9001;
    public static int primarySubScene     = 1;
    public static int secondaryScene      = 9002;
    public static int secondaryNewsSubScene = 3;
    public static int secondaryAdSubScene   = 2;
    public static int newsInfoScene       = 9003;
    public static int newsInfoSubSceneNews = 2;
    public static int newsInfoSubSceneAd   = 3;
    public static int videoInfoScene       = 9003;
    public static int videoInfoSubSceneNews = 4;
    public static int videoInfoSubSceneAd   = 5;
    public static int appInfoScene         = 9003;
    public static int appInfoSubScene      = 1;
    public static boolean enabledFlag      = false;
    /**
     * Read once when the class loads and sent as KEY_IS_DEBUG in both parameter bundles.
     */
    private static boolean debugBuild   = DeviceInfo.debug;
    private static boolean testEnv      = false;
    private static boolean supportShareV1 = false;
    private static boolean supportShareV2 = true;

    /**
     * Volatile so the unlocked check in init sees the write made inside the synchronized block by
     * another thread.
     */
    private static volatile boolean initialized = false;
    private static final Object initLock = new Object();
    /**
     * Makes applyCloudConfig run its setters once; it is set only after all of them return.
     */
    private static boolean policyApplied = false;

    /**
     * Created when the class loads; these same instances are the ones registered in init.
     */
    private static BroadcastReceiver screenReceiver = new ScreenStateReceiver();
    private static ThemeChangeListener3 themeListener   = new ThemeChangeListener2();
    private static AccountListener      networkListener = new PlayerStateListener();

    // ── Init ──────────────────────────────────────────────────────────────────

    public static boolean init(Context context) {
        // The outer check skips the lock after the first init; the inner check stops a second
        // thread that waited on the lock from repeating the sequence.
        if (!initialized) {
            synchronized (initLock) {
                if (!initialized) {
                    Logger.verbose("NewsSdkManager", "#init : ");
                    // If setContext already stored a context, the argument is ignored and every
                    // later step uses the stored appContext.
                    if (appContext == null) {
                        setContext(context);
                    }
                    registerScreenReceiver(appContext);
                    registerListeners();
                    initNewsSdk(appContext);
                    initPlaceholder(appContext);
                    // Runs after initNewsSdk, so the stored settings are applied once the SDK's
                    // init has been called.
                    applyCloudConfig();
                    // Set last: if any earlier step throws, the flag stays false and the next call
                    // runs the whole sequence again.
                    initialized = true;
                }
            }
        }
        // Returns true on every path, including calls after the first.
        return true;
    }

    public static void setContext(Context context) {
        Logger.verbose("NewsSdkManager", "#setContext : ");
        // The first context wins; later calls neither replace it nor reload the scene ids.
        if (appContext == null) {
            appContext = context;
            AppContext.setContext(context);
            Resources res = context.getResources();
            // With no resources, the field defaults stay in use.
            if (res != null) {
                primaryScene        = res.getInteger(R.integer.ad_news_sdk_big_pos_scene);
                primarySubScene     = res.getInteger(R.integer.ad_news_sdk_big_pos_subscene);
                secondaryScene      = res.getInteger(R.integer.ad_news_sdk_small_pos_scene);
                secondaryNewsSubScene  = res.getInteger(R.integer.ad_news_sdk_small_pos_subscene_news);
                secondaryAdSubScene    = res.getInteger(R.integer.ad_news_sdk_small_pos_subscene_ad);
            }
        }
    }

    // ── Screen receiver ───────────────────────────────────────────────────────

    private static void registerScreenReceiver(Context ctx) {
        // Android delivers screen on and off broadcasts only to receivers registered in code, so
        // this filter is registered on the context rather than declared.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.setPriority(7);
        ctx.registerReceiver(screenReceiver, filter);
    }

    public static void onScreenOn(Context ctx) {
        Logger.error("NewsSdkManager", "screen on");
        // The source is stored before showIfNeeded runs, so that call already sees "screen_on";
        // screen off and unlock only update the source.
        NewsScreenLockActivity.setSource("screen_on");
        NewsScreenLockActivity.showIfNeeded(ctx);
    }

    public static void onScreenOff(Context ctx) {
        NewsScreenLockActivity.setSource("screen_off");
    }

    public static void onUnlocked() {
        NewsScreenLockActivity.setSource("unlocked");
    }

    public static void dismissScreenLockIfShown(Context ctx) {
        // Decides from the activity's isShowing flag alone; the context argument is not used.
        if (NewsScreenLockActivity.isShowing) {
            NewsScreenLockActivity.finishInstance();
        }
    }

    // ── Listeners ─────────────────────────────────────────────────────────────

    private static void registerListeners() {
        BrowserSyncManager.getInstance().addListener(networkListener);
        ThemeManager.getInstance().addListener(themeListener, true);
    }

    // ── Init params builder ───────────────────────────────────────────────────

    public static Bundle buildInitParams() {
        // Identification strings and scene and subscene ints come first, then feature flags, most
        // of them fixed to true.
        Bundle params = new Bundle();
        params.putString("KEY_APP_ID",  "llq");
        params.putString("KEY_APP_KEY", "llq");
        params.putString("KEY_MARKET",  DeviceInfo.getChannel());
        params.putString("KEY_PRODUCT", "360browser");

        AppSettings settings = AppSettings.getInstance();

        params.putInt("KEY_NEWSINFO_SCENE",       newsInfoScene);
        params.putInt("KEY_NEWSINFO_SUBSCENE_NEWS", newsInfoSubSceneNews);
        params.putInt("KEY_NEWSINFO_SUBSCENE_AD",   newsInfoSubSceneAd);
        params.putInt("KEY_VIDEOINFO_SCENE",       videoInfoScene);
        params.putInt("KEY_VIDEOINFO_SUBSCENE_NEWS", videoInfoSubSceneNews);
        params.putInt("KEY_VIDEOINFO_SUBSCENE_AD",   videoInfoSubSceneAd);
        params.putInt("KEY_APPINFO_SCENE",    appInfoScene);
        params.putInt("KEY_APPINFO_SUBSCENE", appInfoSubScene);

        params.putBoolean("KEY_IS_DEBUG",                debugBuild);
        params.putBoolean("KEY_IS_SUPPORT_DOWNLOAD",     true);
        params.putBoolean("KEY_IS_SUPPORT_LOGIN",        true);
        params.putBoolean("KEY_IS_SUPPORT_SHARE_V1",     supportShareV1);
        params.putBoolean("KEY_IS_SUPPORT_SHARE_V2",     supportShareV2);
        params.putBoolean("KEY_IS_SUPPORT_FAVOURITE",    true);
        params.putBoolean("KEY_IS_SUPPORT_STARTACTIVITY",true);
        params.putBoolean("KEY_IS_SUPPORT_NATIVEWEB",    true);
        params.putBoolean("KEY_IS_SUPPORT_AUTOORIENTATION", true);
        // These three flags are read from settings each time the bundle is built, so a changed
        // setting reaches the SDK only through a newly built bundle.
        params.putBoolean("KEY_IS_SUPPORT_START_EXPORT_APP", settings.isNewsSupportStartExportApp());
        params.putBoolean("KEY_IS_SUPPORT_CLOUD_EXPORT_CONFIG", settings.isNewsSupportCloudExportConfig());
        params.putBoolean("KEY_DISABLE_CLOUD_POLICY",    settings.isNewsDisableCloudPolicy());
        params.putBoolean("KEY_IS_SUPPORT_MIX_AD_POLICY",true);
        params.putBoolean("KEY_IS_TEST_ENV",             testEnv);
        params.putBoolean("KEY_IS_SUPPORT_FOCUS",        true);
        params.putString("KEY_EXTERNAL_ID", DeviceInfo.getExternalId());

        // Bundle.putAll overwrites keys present in both bundles (KEY_APP_ID, KEY_MARKET, the scene
        // ints, KEY_IS_DEBUG and others), but here the plugin bundle holds the same values, so the
        // merged result is unchanged.
        params.putAll(buildPluginParams());
        return params;
    }

    public static Bundle buildPluginParams() {
        Bundle params = new Bundle();
        params.putString("KEY_ADSDK_APP_KEY",       "mllq");
        params.putString("KEY_APP_CHANNEL",         DeviceInfo.getChannel());
        params.putString("KEY_PLUGIN_PKG",          "com.qihoo.expressbrowser");
        params.putString("KEY_PLUGIN_V_NAME",       "3.0.3");
        params.putString("KEY_PLUGIN_V_CODE",       "303");
        params.putString("KEY_PLUGIN_SDK_PKG",      "com.qihoo360.newssdkcore");
        params.putString("KEY_PLUGIN_SDK_V_NAME",   SdkVersionInfo.versionName);
        // The int version code is turned into a string by concatenating an empty string.
        params.putString("KEY_PLUGIN_SDK_V_CODE",   SdkVersionInfo.versionCode + "");
        params.putBoolean("KEY_USE_ALONE_PV_DOT",   true);

        AppSettings settings = AppSettings.getInstance();
        params.putBoolean("KEY_USE_SPLASH",         settings.isSplashAsEnabled());
        params.putBoolean("KEY_USE_CHARGEPROTECT",  settings.isChargeProtectAsEnabled());
        params.putBoolean("KEY_USE_NEWS",           settings.isNewsAsEnabled());
        params.putBoolean("KEY_USE_OTHER",          settings.isOtherAsEnabled());

        params.putString("KEY_APP_ID",  "llq");
        params.putString("KEY_APP_KEY", "llq");
        params.putString("KEY_MARKET",  DeviceInfo.getChannel());
        params.putString("KEY_PRODUCT", "360browser");
        params.putString("KEY_NEWS_VERSION", SdkVersionInfo.versionName);

        params.putInt("KEY_APPINFO_SCENE",    appInfoScene);
        params.putInt("KEY_APPINFO_SUBSCENE", appInfoSubScene);
        params.putInt("KEY_VIDEOINFO_SCENE",  videoInfoScene);
        params.putInt("KEY_NEWSINFO_SCENE",   newsInfoScene);

        params.putBoolean("KEY_IS_SUPPORT_STARTACTIVITY", true);
        params.putBoolean("KEY_IS_DEBUG",                 debugBuild);
        return params;
    }

    private static void initNewsSdk(Context context) {
        Logger.verbose("NewsSdkManager", "#initNewsSdk : ");
        // Eleven delegates are registered before AppContext.init is called with the built
        // parameters.
        AppContext.registerDelegate(NewsSdkCallback.getInstance());
        AppContext.registerDelegate(new ShareDelegate());
        AppContext.registerDelegate(new LoginDelegate());
        AppContext.registerDelegate(new StartActivityDelegate());
        AppContext.registerDelegate(new RefreshBroadcaster());
        AppContext.registerDelegate(new FavouriteDelegate());
        AppContext.registerDelegate(new VideoPageFavouriteHelper());
        AppContext.registerDelegate(new NewsSdkHostConfig());
        AppContext.registerDelegate(new NewsSdkHandler());
        AppContext.registerDelegate(new SearchEventHandler());
        AppContext.registerDelegate(new StatisticsDelegate());
        AppContext.init(context, buildInitParams());
        AppContext.setThemeMode(1118481);
    }

    private static void initPlaceholder(Context ctx) {
    }

    // ── Navigation ────────────────────────────────────────────────────────────

    public static void openBrowserPage(Activity activity, String url, SceneConfig sceneConfig) {
        try {
            // Prefers the tracked current activity unless it is null or finishing, and falls back
            // to the caller's activity.
            Activity target = (AppState.currentActivity != null
                    && !AppState.currentActivity.isFinishing())
                    ? AppState.currentActivity : activity;

            // The click time is stored on the video page class before the page is started.
            NewsVideoViewPage.latestClickToShowVideoDetailTs = System.currentTimeMillis();
            showVideoPage(target, url, sceneConfig);

            Intent intent = new Intent(activity, BrowserActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Finishing and the browser launch both use the passed activity, not target. CLEAR_TOP
            // with NEW_TASK starts it as a new task or brings it to the top of an existing one.
            activity.finish();
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any exception is printed and swallowed, and the steps after the throwing call are
            // skipped.
            e.printStackTrace();
        }
    }

    // ── Scene / UI config ─────────────────────────────────────────────────────

    public static void setSceneEnabled(boolean enabled) {
        // Sets forced full screen for the three primary and secondary scene and subscene pairs.
        UrlUtils2.setForceShowFullscreen(primaryScene,   primarySubScene,   enabled);
        UrlUtils2.setForceShowFullscreen(secondaryScene, secondaryNewsSubScene, enabled);
        UrlUtils2.setForceShowFullscreen(secondaryScene, secondaryAdSubScene,   enabled);
    }

    public static void setAllSceneEnabled(boolean enabled) {
        // Receives the inverse of isImagesAllowed from applyCloudConfig, so no-image mode is on
        // when images are disallowed; it also covers the video info news subscene.
        UrlUtils2.setEnableNoImageMode(primaryScene,     primarySubScene,       enabled);
        UrlUtils2.setEnableNoImageMode(secondaryScene,   secondaryNewsSubScene, enabled);
        UrlUtils2.setEnableNoImageMode(secondaryScene,   secondaryAdSubScene,   enabled);
        UrlUtils2.setEnableNoImageMode(videoInfoScene,   videoInfoSubSceneNews, enabled);
    }

    public static void setSdkEnabled(boolean enabled) {
        AppContext.setNewsDetailTemplate(enabled);
    }

    // Maps a text size percentage to the SDK's level; -1 leaves the SDK untouched.
    public static void setFontSizeLevel(int sizeFloat) {
        int level = -1;
        if (sizeFloat != -1) {
            // Worked mapping: 80 or less gives -2; 81 to 90 keeps -1 and still sends it; 95 gives
            // 0; 125 gives 3; anything above 150 gives 6.
            if (sizeFloat <= 80) {
                level = -2;
            } else if (sizeFloat > 90) {
                if (sizeFloat <= 100)      level = 0;
                else if (sizeFloat <= 110) level = 1;
                else if (sizeFloat <= 120) level = 2;
                else if (sizeFloat <= 130) level = 3;
                else if (sizeFloat <= 140) level = 4;
                else if (sizeFloat <= 150) level = 5;
                else                       level = 6;
            }
            TextSizeNotifier.setTextSize(primaryScene,   primarySubScene,        level);
            TextSizeNotifier.setTextSize(secondaryScene, secondaryNewsSubScene,  level);
            TextSizeNotifier.setTextSize(secondaryScene, secondaryAdSubScene,    level);
        }
    }

    public static void showVideoPage(Context ctx, String url, SceneConfig sceneConfig) {
        NewsVideoViewPage.startWithData(ctx, url, sceneConfig);
    }

    public static void setNightMode(boolean networkOnly) {
        // true selects traffic mode 2 and false mode 1; applyCloudConfig passes the save-traffic
        // setting.
        if (networkOnly) {
            AppContext.setNetworkTrafficMode(2);
        } else {
            AppContext.setNetworkTrafficMode(1);
        }
    }

    public static void resetPlaceholder() {
    }

    // ── Settings application ──────────────────────────────────────────────────

    public static void applyCloudConfig() {
        // Only the first call does anything; later setting changes must go through the individual
        // setters.
        if (policyApplied) return;
        AppSettings settings = AppSettings.getInstance();

        setSceneEnabled(settings.getFullscreenState());
        setAllSceneEnabled(!settings.isImagesAllowed());
        setFontSizeLevel(settings.getTextSizeFloat());
        setNightMode(settings.isNewsSdkSaveTraffic());
        setSdkEnabled(settings.isNewsDetailEnabled());

        // Set after the setters, so if one throws, the next call tries all of them again.
        policyApplied = true;
    }
}
