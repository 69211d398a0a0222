package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.qihoo360.newssdkad.view.AdContainerBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The ad SDK as the browser and the news pages call it: its context and debug flag, scene
 * initialisation, ad requests (ad space configs become AdParams for AppContext2), the splash
 * request, lifecycle notices and the containers that show ads.
 */
public class AppContextHolder {
    public static final boolean DEBUG = false;
    public static boolean debug = AppContext2.debugMode;
    public static boolean debugEnabled = AppContext2.debugMode;

    private static final String PREF_PROMPT_MOBILE = "adsdk_prompt_on_mobile_network";
    private static final String PREF_SPLASH_RADICAL = "PREF_IS_AD_SPLASH_RADICAL_OPEN_CLOUD";

    private static WeakReference<Activity> host;
    private static int hostScene;
    private static volatile boolean noImageMode;
    private static volatile boolean fullscreen;

    // ---- context and init ----

    /** The ad SDK's context once a scene is initialised, else the browser's. */
    public static Context getContext() {
        Context c = AppContext2.getAppContext();
        return c != null ? c : AppContext.context;
    }

    public static Context getAppContext() {
        return getContext();
    }

    /** Initialises the feed scene. */
    public static void init(Context context, boolean debugMode, Bundle params) {
        AppContext2.init(context, debugMode, params);
        debug = AppContext2.debugMode;
        debugEnabled = debug;
    }

    /** Initialises the common scene (page bottom ads and the like). */
    public static void initSdk(Context context, boolean debugMode, Bundle params) {
        AppContext2.initCommon(context, debugMode, params);
        debug = AppContext2.debugMode;
        debugEnabled = debug;
    }

    /** Makes sure the common scene is up, for installs started by ad downloads. */
    public static void ensureInitialized() {
        Context context = getContext();
        if (context != null) {
            AppContext2.initCommon(context, AppContext2.debugMode, new Bundle());
        }
    }

    public static void refresh() {
        ensureInitialized();
    }

    public static void prepareApkInstall() {
        ensureInitialized();
    }

    /** On a cold start of the browser the common scene is started with it. */
    public static void handleColdStart(Context context) {
        if (context != null) {
            AppContext2.initCommon(context, AppContext2.debugMode, new Bundle());
        }
    }

    /** The activity ads are shown over, and which kind of host it is (1 the browser). */
    public static void attachHost(Activity activity, int scene) {
        host = new WeakReference<Activity>(activity);
        hostScene = scene;
    }

    public static void setQuickCloud(boolean quickCloud) {
        AppContext2.setQuickCloud(quickCloud);
    }

    /** Hands a host helper to the SDK slot of each interface it implements. */
    public static void register(Object delegate) {
        if (delegate instanceof AdActionListener) {
            AppContext2.setClickListener((AdActionListener) delegate);
        }
        if (delegate instanceof UrlInterceptor) {
            AppContext2.setUrlInterceptor((UrlInterceptor) delegate);
        }
        if (delegate instanceof AdLoader) {
            AppContext2.setAdLoader((AdLoader) delegate);
        }
    }

    /** The host's download handling for ad apps. */
    public static void setDownloadDelegate(AdActionListener delegate) {
        AppContext2.setActionListener(delegate);
    }

    public static void registerDownloadDelegate(AdActionListener delegate) {
        AppContext2.setActionListener(delegate);
    }

    public static void registerCallback(CompletionCallback callback) {
        AppContext2.addCompletionCallback(callback);
    }

    public static void unregisterCallback(CompletionCallback callback) {
        AppContext2.removeCompletionCallback(callback);
    }

    // ---- splash ----

    /** True while a splash request started at application start is still running. */
    public static boolean isPreloading() {
        return AppContext2.isSplashRequesting();
    }

    public static boolean isAdSplashRequesting() {
        return AppContext2.isSplashRequesting();
    }

    /** The cloud switch that lets the splash ad cover the start screen while it loads. */
    public static boolean isAdSplashRadical() {
        Context context = getContext();
        return context != null
                && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_SPLASH_RADICAL, false);
    }

    public static void requestSplash(Context context, StringCallback2 callback) {
        AppContext2.requestSplash(context, callback);
    }

    public static SplashAdManager getSplashAdModel(Context context) {
        return AppContext2.getSplashAdManager(context);
    }

    // ---- requests ----

    private static AdParams toParams(AdSpaceConfig config) {
        return AdParams.from(config);
    }

    private static List<AdSpaceConfig> toParams(List<AdSpaceConfig> configs) {
        return configs != null ? configs : new ArrayList<AdSpaceConfig>();
    }

    /** A video cover ad for the player. */
    public static void requestAd(Context context, AdSpaceConfig config, TempViewListener listener) {
        AppContext2.pullVideoCoverAd(context, toParams(config), listener);
    }

    /** One ad container for the space. */
    public static void requestAd(Context context, AdSpaceConfig config, AdContainerCallback callback) {
        AppContext2.pullCommonAd(context, toParams(config), callback);
    }

    public static void requestAdContainer(Context context, AdSpaceConfig config, AdContainerCallback callback) {
        AppContext2.pullCommonAd(context, toParams(config), callback);
    }

    /** The charge screen's ad. */
    public static void loadAd(Context context, AdSpaceConfig config, AdContainerCallback callback) {
        AppContext2.pullChargeAd(context, toParams(config), callback);
    }

    /** Ad data for the spaces, answered with the templates (null or empty when there are none). */
    public static void requestAds(Context context, List<AdSpaceConfig> configs, AdResponseListener2 listener) {
        AppContext2.pullCommonData(context, toParams(configs), listener);
    }

    /** As above; the page's scene values travel in extras and are not needed for the pull. */
    public static void requestAds(List<AdSpaceConfig> configs, Map<String, Object> extras, AdResponseListener2 listener) {
        AppContext2.pullCommonData(getContext(), toParams(configs), listener);
    }

    public static void loadAds(List<AdSpaceConfig> configs, Map<String, Object> extras, AdResponseListener2 listener) {
        AppContext2.pullCommonData(getContext(), toParams(configs), listener);
    }

    /** Suggested apps for the download page. */
    public static void requestAppList(Context context, List<AdSpaceConfig> configs, AdResponseListener2 listener) {
        AppContext2.pullCommonData(context, toParams(configs), listener);
    }

    /** Opens the app suggestion page of the ad SDK in the browser. */
    public static void launchAppPage(Activity activity, String url, Bundle params) {
        BrowserHelper.openUrlInBrowser(activity, url, true);
    }

    // ---- showing ----

    public static AdContainerBase createAdContainer(AdTemplateBase template) {
        Context context = getContext();
        return context != null && template != null ? AdContainerFactory.createContainer(context, template) : null;
    }

    public static AdContainerBase createContainer(AdTemplateBase template) {
        return createAdContainer(template);
    }

    public static int getAdTypeCount() {
        return AppContext2.getContainerTypeCount();
    }

    public static int getAdViewTypeCount() {
        return AppContext2.getContainerTypeCount();
    }

    /** Reports that an ad was seen; true once the report is sent. */
    public static boolean reportAdPv(AdTemplateBase template) {
        if (template == null) {
            return false;
        }
        AdReporter.reportPv(template);
        return true;
    }

    /** The news theme the ad containers follow. */
    public static void apply(int themeId) {
        AppContext2.setTheme(themeId);
    }

    // ---- host state ----

    /** Lifecycle of the page that shows ads: the ActivityTracker-style codes of AppContext2. */
    public static void notifyLifecycle(int state) {
        AppContext2.dispatchLifecycleEvent(state);
    }

    public static void reportViewState(int state) {
        AppContext2.dispatchLifecycleEvent(state);
    }

    /** True when an ad view took the back key. */
    public static boolean handleBackPressed() {
        return AppContext2.dispatchBackPressed();
    }

    public static void notifyFocus(boolean hasFocus) {
        AppContext2.dispatchFocusChanged(hasFocus);
    }

    public static void notifyNoImageMode(boolean enabled) {
        noImageMode = enabled;
    }

    public static void notifyFullscreen(boolean enabled) {
        fullscreen = enabled;
    }

    /** Whether ad downloads on mobile data ask first; cleared once the user has agreed. */
    public static boolean shouldPromptOnMobileNetwork() {
        Context context = getContext();
        return context == null || prefs(context).getBoolean(PREF_PROMPT_MOBILE, true);
    }

    public static void setPromptOnMobileNetwork(boolean prompt) {
        Context context = getContext();
        if (context != null) {
            prefs(context).edit().putBoolean(PREF_PROMPT_MOBILE, prompt).apply();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    // ---- config and versions ----

    public static Bundle getConfig() {
        return AppContext2.getAdConfigBundle();
    }

    public static Bundle getVideoAdConfig() {
        return AppContext2.getVideoCoverBundle();
    }

    public static Bundle getAdConfig() {
        return AppContext2.getVideoCoverBundle();
    }

    public static int getAdSdkVersionCode() {
        return AppContext2.getSdkVersionCode();
    }

    public static String getAdSdkVersionName() {
        return AppContext2.getSdkVersionName();
    }

    public static String getBuildInfo() {
        return "AdSDK " + AppContext2.getSdkVersionName() + " (" + AppContext2.getSdkVersionCode() + ")";
    }

    // ---- opening addresses ----

    /** Opens an ad's address for the SDK. */
    public interface UrlOpener {
        boolean openUrl(Context context, String source, String url, Bundle extras);
    }

    /** Opens through the host's url handler, or the SDK's default opener when none is set. */
    private static final UrlOpener URL_OPENER = new UrlOpener() {
        @Override
        public boolean openUrl(Context context, String source, String url, Bundle extras) {
            UrlInterceptor interceptor = AppContext2.getUrlInterceptor();
            return interceptor != null && interceptor.interceptUrl(context, source, url, extras);
        }
    };

    public static UrlOpener getBrowserHelper() {
        return URL_OPENER;
    }

    public static UrlOpener getUrlHandler() {
        return URL_OPENER;
    }

    // ---- the ads' dislike menus ----

    public static AdDislikeDialogs getInstance() {
        return AdDislikeDialogs.INSTANCE;
    }

    public static AdDislikeDialogs getDialogs() {
        return AdDislikeDialogs.INSTANCE;
    }

    public static AdDislikeDialogs getDislikeHelper() {
        return AdDislikeDialogs.INSTANCE;
    }
}
