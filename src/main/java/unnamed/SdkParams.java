/*
 * Holds the news SDK's process-wide configuration as static fields: host-supplied handlers,
 * feature switches, scene numbers, app credentials and device details. init stores the context,
 * merges the start-up Bundle into the fields through updateParams, sets fixed platform values,
 * queues background config loading and initialises PolicyConfig. When FeatureSwitch2 is on, init
 * then passes the enriched Bundle to AppContextHolder. Device identifiers such as IMEI, UUID and
 * Android ID are fetched on first request and cached, most of them only once a context is set.
 * Every member is static, so all callers share one copy of this state and the last writer wins.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.qihoo360.newssdk.page.BaseActivity;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

public class SdkParams {
    /**
     * These switches start false. They change only when updateParams finds their Bundle key or
     * DefinedParams supplies a value, since no setter exists for them.
     */
    private static boolean supportLogin;
    private static boolean supportDownload;
    private static boolean supportStartActivity;
    private static boolean supportCustomPref;
    private static boolean supportFavourite;
    private static boolean supportFocus;
    private static boolean supportAutoOrientation;
    private static boolean supportNativeWeb;
    private static boolean supportShareDialogNightMode;
    private static boolean supportCustomMvadDownload;
    private static boolean disableCloudPolicy;
    private static boolean supportMixAdPolicy;
    private static boolean mixAdPolicyTestEnv;
    private static boolean supportSearchKey;

    /**
     * Filled on first use by getPackageName from the context. The three device fields after it are
     * cached the same way by their own getters.
     */
    private static String packageName;
    private static String deviceImei;
    private static String deviceImsi;
    private static String deviceMac;
    private static String externalId;
    private static PreferenceStore2 pluginConfig;
    private static LoginCallback5 sdkSettings;
    private static EventListener2 imageLoader;
    private static PageProgressCallback statsManager;
    private static ReportCallback2 adSource;
    private static StatsCallback shareHandler;
    private static NewsPageView loginProvider;
    private static ItemFilter downloadManager;
    private static ScrollCallback themeConfig;
    private static NewsViewCallback2 appEventReceiver;
    private static ActionCallback4 webViewConfig;
    private static int navigationMode;
    private static int navigationSubMode;

    /**
     * Cache for getHashedDeviceId; an empty value means not yet computed.
     */
    private static String hashedDeviceId;
    private static String simSerial;
    private static String channelType;
    private static String uuid;
    private static String encodedModel;
    private static String encodedBrand;
    private static String encodedUserAgent;
    private static String userAgent;
    private static String osName;
    private static String osVersion;
    /**
     * Wall-clock time at which init ran.
     */
    private static long startTimeMillis;
    private static String carrierName;
    private static String locale;
    private static String androidId;
    private static CityLocation cityProvider;
    private static CityItem cityModel;
    private static String cityCode;

    /**
     * Package-private so PluginCallbackForwarder can read it directly. It is set by setCallback
     * and read on every forwarded event.
     */
    static DownloadHandler3 callback;
    private static Context context;
    private static boolean openSdkMode;
    private static String appId;
    private static String appKey;
    private static String appSecret;
    private static String market;
    private static String product;
    /**
     * Kept across updateParams calls: once non-empty it is never replaced.
     */
    private static String pluginVersionCode;
    private static boolean debug;
    private static boolean testEnv;
    private static boolean demoMode;
    private static boolean enabled;
    private static int appInfoScene;
    private static int appInfoSubscene;
    private static int videoInfoScene;
    private static int videoInfoSubsceneNews;
    private static int videoInfoSubsceneAd;
    private static int newsInfoScene;
    private static int newsInfoSubsceneNews;
    private static int newsInfoSubsceneAd;
    private static boolean supportShareV1;
    private static boolean supportShareV2;

    private static int themeMode;
    private static NewsApi adListener;
    private static NewsNavigator adConfig;
    private static PageLauncher reportConfig;
    private static ProgressListener3 loadConfig;
	public static boolean publicFlag = false;
    public static String broadcastPermissionSuffix = ".permission.NEWS_SDK_BROADCAST";
    private static final Hashtable<String, Typeface> typefaceCache = new Hashtable<>();
    private static boolean cloudExportConfig = false;
    private static boolean supportStartExportApp = false;
    /**
     * Unlike the false defaults above, these four switches start true and keep that value when the
     * Bundle omits their key.
     */
    private static boolean newsDetailTemplate = true;
    private static boolean supportShareDialogFontSize = true;
    private static boolean supportShareDialogLightChange = true;
    private static boolean supportChannelRequest = true;

    /**
     * Holds only 1 or 2 once setNetworkTrafficMode has run; starts at 1.
     */
    private static int networkTrafficMode = 1;

    private static int sessionCounter = 0;
    /**
     * Zero means not yet looked up; getNetworkType caches the first non-zero result.
     */
    private static int platformType = 0;
    private static float fontScale = 0.0f;
    /**
     * -2 marks the id as not computed; getSdkId replaces it once a context is available and the
     * lookup succeeds.
     */
    private static int sdkId = -2;
    private static final HashMap<String, Integer> intFlags = new HashMap<>();

    public static void setAdConfig(NewsNavigator adConfig) {
        SdkParams.adConfig = adConfig;
    }

    public static void setReportConfig(PageLauncher reportConfig) {
        SdkParams.reportConfig = reportConfig;
    }

    public static void setNavigationMode(int navigationMode) {
        SdkParams.navigationMode = navigationMode;
    }

    public static void setNavigationSubMode(int navigationSubMode) {
        SdkParams.navigationSubMode = navigationSubMode;
    }


    public static int getNavigationMode() {
        return navigationMode;
    }

    public static int getNavigationSubMode() {
        return navigationSubMode;
    }

    public static void setLoadConfig(ProgressListener3 loadConfig) {
        SdkParams.loadConfig = loadConfig;
    }

    /**
     * The handler is stored first so the forwarder can read it. When FeatureSwitch2 is on, each
     * call registers a new PluginCallbackForwarder, which routes ad open, click and close events
     * to this handler's start, pause and cancel download methods.
     */
    public static void setCallback(DownloadHandler3 callback) {
        SdkParams.callback = callback;
        if (FeatureSwitch2.isEnabled()) {
            AppContextHolder.register(new PluginCallbackForwarder());
        }
    }

    /**
     * A null listener is stored but nothing is registered. A non-null one is wrapped in an
     * ActionJumpInterceptor and registered only when FeatureSwitch2 is on.
     */
    public static void setAdListener(NewsApi adListener) {
        SdkParams.adListener = adListener;
        if (adListener != null && FeatureSwitch2.isEnabled()) {
            AppContextHolder.register(new ActionJumpInterceptor(adListener));
        }
    }

    /**
     * Called at the end of init; registers a PopupPresenter with AppContextHolder when
     * FeatureSwitch2 is on.
     */
    public static void registerLifecycleListener() {
        if (FeatureSwitch2.isEnabled()) {
            AppContextHolder.register(new PopupPresenter());
        }
    }

    public static void setSdkSettings(LoginCallback5 sdkSettings) {
        SdkParams.sdkSettings = sdkSettings;
    }

    public static void setImageLoader(EventListener2 imageLoader) {
        SdkParams.imageLoader = imageLoader;
    }

    public static void setAppEventReceiver(NewsViewCallback2 appEventReceiver) {
        SdkParams.appEventReceiver = appEventReceiver;
    }

    public static NewsViewCallback2 getAppEventReceiver() {
        return appEventReceiver;
    }

    public static void setWebViewConfig(ActionCallback4 webViewConfig) {
        SdkParams.webViewConfig = webViewConfig;
    }

    public static ActionCallback4 getWebViewConfig() {
        return webViewConfig;
    }

    public static void setShareHandler(StatsCallback shareHandler) {
        SdkParams.shareHandler = shareHandler;
    }

    public static StatsCallback getShareHandler() {
        return shareHandler;
    }

    public static void setThemeMode(int themeMode) {
        SdkParams.themeMode = themeMode;
    }

    public static void setNewsDetailTemplate(boolean newsDetailTemplate) {
        SdkParams.newsDetailTemplate = newsDetailTemplate;
    }

    /**
     * Normalises any value to 1 or 2: only 1 stays 1, so 0, 2 or 3 all become 2.
     */
    public static void setNetworkTrafficMode(int mode) {
        SdkParams.networkTrafficMode = mode == 1 ? 1 : 2;
    }
    /**
     * The caller's Bundle is changed in place: updateParams writes defined values back into it,
     * and when FeatureSwitch2 is on, version and package entries are added before it goes to
     * AppContextHolder.init. params must be non-null, since containsKey is called on it.
     */
    public static void init(Context context, Bundle params) {
        StartupTimer.start();
        // Set before anything else so that lazy getters such as getUuid can use it during the
        // later steps.
        SdkParams.context = context;
        updateParams(context, params);
        StartupTimer.log("After #updateParams : ");
        // Fixed values that are not read from the Bundle.
        channelType = "commercial";
        osName = "android";
        osVersion = Build.VERSION.RELEASE;
        startTimeMillis = System.currentTimeMillis();
        StartupTimer.log("After #autoParams : ");

        // Queued on the shared AsyncDataJobThread, so init returns without waiting for
        // AppInitTask2.
        initConfigAsync(context);
        StartupTimer.log("After #initConfigAsync : ");

        PolicyConfig.init(context);
        StartupTimer.log("After #PolicyConfig.init : ");

        // Entries added here reach only AppContextHolder.init; they do not change any field of
        // this class.
        if (FeatureSwitch2.isEnabled()) {
            params.putString("KEY_NEWSSDK_VERSION", getNewsSdkVersion());
            params.putString("KEY_PLUGIN_SDK_V_NAME", SdkVersionInfo.versionName);
            params.putString("KEY_PLUGIN_SDK_V_CODE", SdkVersionInfo.versionCode + "");
            params.putString("KEY_PLUGIN_SDK_PKG", "com.qihoo360.newssdkcore");
            params.putBoolean("KEY_USE_ALONE_PV_DOT", true);
            // isDebug() has already been resolved by updateParams at this point.
            AppContextHolder.init(context, isDebug(), params);
            StartupTimer.log("After #NewsAdSDK.init : ");
        }
        registerLifecycleListener();
        StartupTimer.end();
        // Runs after StartupTimer.end, so its cost is not part of the timed steps.
        Logger3.configure(context, isDebug());
    }

    private static void initConfigAsync(final Context context) {
        AsyncDataJobThread.getInstance().post(new AppInitTask2(context));
    }

    /**
     * Merges configuration into the static fields with one rule per key. A value from
     * DefinedParams wins and is copied back into params. Otherwise the Bundle value is used if the
     * key is present. Otherwise the field keeps whatever it held before. Calling this again with a
     * Bundle that lacks a key therefore leaves that setting unchanged.
     */
    public static void updateParams(Context context, Bundle params) {
        // A null Boolean means DefinedParams does not fix the value. Unlike the other defined
        // values, a defined mode is not written back into params.
        Boolean openSdkValue = DefinedParams.isOpenSdkMode();
        if (openSdkValue == null) {
            if (params.containsKey("KEY_OPENSDK_MODE")) {
                openSdkMode = params.getBoolean("KEY_OPENSDK_MODE");
            }
        } else {
            openSdkMode = openSdkValue.booleanValue();
        }
        String definedAppId = DefinedParams.getAppId();
        if (TextUtils.isEmpty(definedAppId)) {
            if (params.containsKey("KEY_APP_ID")) {
                appId = params.getString("KEY_APP_ID");
            }
        } else {
            appId = definedAppId;
        }
        // Always written back, even when appId came from the Bundle or kept its earlier value.
        // params therefore holds appId afterwards, possibly null.
        params.putString("KEY_APP_ID", appId);
        String definedAppKey = DefinedParams.getAppKey();
        if (TextUtils.isEmpty(definedAppKey)) {
            if (params.containsKey("KEY_APP_KEY")) {
                appKey = params.getString("KEY_APP_KEY");
            }
        } else {
            appKey = definedAppKey;
            params.putString("KEY_APP_KEY", appKey);
        }
        String definedAppSecret = DefinedParams.getAppSecret();
        if (TextUtils.isEmpty(definedAppSecret)) {
            if (params.containsKey("KEY_APP_SECRET")) {
                appSecret = params.getString("KEY_APP_SECRET");
            }
        } else {
            appSecret = definedAppSecret;
            params.putString("KEY_APP_SECRET", appSecret);
        }

        // External id and market have no DefinedParams override and are taken only from the
        // Bundle.
        if (params.containsKey("KEY_EXTERNAL_ID")) {
            externalId = params.getString("KEY_EXTERNAL_ID");
        }
        if (params.containsKey("KEY_MARKET")) {
            market = params.getString("KEY_MARKET");
        }
        String definedProduct = DefinedParams.getProduct();
        if (TextUtils.isEmpty(definedProduct)) {
            if (params.containsKey("KEY_PRODUCT")) {
                product = params.getString("KEY_PRODUCT");
            }
        } else {
            product = definedProduct;
            params.putString("KEY_PRODUCT", product);
        }
        // Resolved only while still empty. Once set, later calls keep it even if the Bundle
        // carries a different KEY_PLUGIN_V_CODE. Without the key it falls back to the literal
        // default.
        if (TextUtils.isEmpty(pluginVersionCode)) {
            if (params.containsKey("KEY_PLUGIN_V_CODE")) {
                pluginVersionCode = params.getString("KEY_PLUGIN_V_CODE");
            } else {
                pluginVersionCode = "20167";
            }
        }
        // For the scene numbers, zero means not defined, so a defined scene of 0 cannot override
        // the Bundle. Example: DefinedParams returns 0 and the Bundle has KEY_APPINFO_SCENE 5, so
        // appInfoScene becomes 5 and params is left untouched.
        int definedAppInfoPageScene = DefinedParams.getAppInfoPageScene();
        if (definedAppInfoPageScene == 0) {
            if (params.containsKey("KEY_APPINFO_SCENE")) {
                appInfoScene = params.getInt("KEY_APPINFO_SCENE");
            }
        } else {
            appInfoScene = definedAppInfoPageScene;
            params.putInt("KEY_APPINFO_SCENE", appInfoScene);
        }
        int definedAppInfoPageSubscene = DefinedParams.getAppInfoPageSubscene();
        if (definedAppInfoPageSubscene == 0) {
            if (params.containsKey("KEY_APPINFO_SUBSCENE")) {
                appInfoSubscene = params.getInt("KEY_APPINFO_SUBSCENE");
            }
        } else {
            appInfoSubscene = definedAppInfoPageSubscene;
            params.putInt("KEY_APPINFO_SUBSCENE", appInfoSubscene);
        }
        int definedVideoInfoPageScene = DefinedParams.getVideoInfoPageScene();
        if (definedVideoInfoPageScene == 0) {
            if (params.containsKey("KEY_VIDEOINFO_SCENE")) {
                videoInfoScene = params.getInt("KEY_VIDEOINFO_SCENE");
            }
        } else {
            videoInfoScene = definedVideoInfoPageScene;
            params.putInt("KEY_VIDEOINFO_SCENE", videoInfoScene);
        }
        int definedVideoInfoPageSubsceneNews = DefinedParams.getVideoInfoPageSubsceneNews();
        if (definedVideoInfoPageSubsceneNews == 0) {
            if (params.containsKey("KEY_VIDEOINFO_SUBSCENE_NEWS")) {
                videoInfoSubsceneNews = params.getInt("KEY_VIDEOINFO_SUBSCENE_NEWS");
            }
        } else {
            videoInfoSubsceneNews = definedVideoInfoPageSubsceneNews;
            params.putInt("KEY_VIDEOINFO_SUBSCENE_NEWS", videoInfoSubsceneNews);
        }
        int definedVideoInfoPageSubsceneAd = DefinedParams.getVideoInfoPageSubsceneAd();
        if (definedVideoInfoPageSubsceneAd == 0) {
            if (params.containsKey("KEY_VIDEOINFO_SUBSCENE_AD")) {
                videoInfoSubsceneAd = params.getInt("KEY_VIDEOINFO_SUBSCENE_AD");
            }
        } else {
            videoInfoSubsceneAd = definedVideoInfoPageSubsceneAd;
            params.putInt("KEY_VIDEOINFO_SUBSCENE_AD", videoInfoSubsceneAd);
        }
        int definedNewsInfoPageScene = DefinedParams.getNewsInfoPageScene();
        if (definedNewsInfoPageScene == 0) {
            if (params.containsKey("KEY_NEWSINFO_SCENE")) {
                newsInfoScene = params.getInt("KEY_NEWSINFO_SCENE");
            }
        } else {
            newsInfoScene = definedNewsInfoPageScene;
            params.putInt("KEY_NEWSINFO_SCENE", newsInfoScene);
        }
        int definedNewsInfoPageSubsceneNews = DefinedParams.getNewsInfoPageSubsceneNews();
        if (definedNewsInfoPageSubsceneNews == 0) {
            if (params.containsKey("KEY_NEWSINFO_SUBSCENE_NEWS")) {
                newsInfoSubsceneNews = params.getInt("KEY_NEWSINFO_SUBSCENE_NEWS");
            }
        } else {
            newsInfoSubsceneNews = definedNewsInfoPageSubsceneNews;
            params.putInt("KEY_NEWSINFO_SUBSCENE_NEWS", newsInfoSubsceneNews);
        }
        int definedNewsInfoPageSubsceneAd = DefinedParams.getNewsInfoPageSubsceneAd();
        if (definedNewsInfoPageSubsceneAd == 0) {
            if (params.containsKey("KEY_NEWSINFO_SUBSCENE_AD")) {
                newsInfoSubsceneAd = params.getInt("KEY_NEWSINFO_SUBSCENE_AD");
            }
        } else {
            newsInfoSubsceneAd = definedNewsInfoPageSubsceneAd;
            params.putInt("KEY_NEWSINFO_SUBSCENE_AD", newsInfoSubsceneAd);
        }

        // debug, testEnv and demoMode follow the Boolean rule. Null defers to the Bundle, while a
        // non-null value is unboxed into the field and written back.
        Boolean definedIsDebug = DefinedParams.isDebug();
        if (definedIsDebug == null) {
            if (params.containsKey("KEY_IS_DEBUG")) {
                debug = params.getBoolean("KEY_IS_DEBUG");
            }
        } else {
            debug = definedIsDebug;
            params.putBoolean("KEY_IS_DEBUG", debug);
        }
        Boolean definedIsTestEnv = DefinedParams.isTestEnv();
        if (definedIsTestEnv == null) {
            if (params.containsKey("KEY_IS_TEST_ENV")) {
                testEnv = params.getBoolean("KEY_IS_TEST_ENV");
            }
        } else {
            testEnv = definedIsTestEnv;
            params.putBoolean("KEY_IS_TEST_ENV", testEnv);
        }
        Boolean definedIsDemoMode = DefinedParams.isDemoMode();
        if (definedIsDemoMode == null) {
            if (params.containsKey("KEY_IS_DEMO_MODE")) {
                demoMode = params.getBoolean("KEY_IS_DEMO_MODE");
            }
        } else {
            demoMode = definedIsDemoMode;
            params.putBoolean("KEY_IS_DEMO_MODE", demoMode);
        }

        // These switches read only the Bundle, and an absent key keeps the current value. For most
        // of them that is the false default. For the share-dialog font-size and light-change
        // switches and newsDetailTemplate it is true.
        if (params.containsKey("KEY_IS_SUPPORT_DOWNLOAD")) {
            supportDownload = params.getBoolean("KEY_IS_SUPPORT_DOWNLOAD");
        }

        if (params.containsKey("KEY_IS_SUPPORT_LOGIN")) {
            supportLogin = params.getBoolean("KEY_IS_SUPPORT_LOGIN");
        }

        if (params.containsKey("KEY_IS_SUPPORT_SHARE_V1")) {
            supportShareV1 = params.getBoolean("KEY_IS_SUPPORT_SHARE_V1");
        }
        if (params.containsKey("KEY_IS_SUPPORT_SHARE_V2")) {
            supportShareV2 = params.getBoolean("KEY_IS_SUPPORT_SHARE_V2");
        }

        if (params.containsKey("KEY_IS_SUPPORT_STARTACTIVITY")) {
            supportStartActivity = params.getBoolean("KEY_IS_SUPPORT_STARTACTIVITY");
        }
        if (params.containsKey("KEY_IS_SUPPORT_CLOUD_EXPORT_CONFIG")) {
            cloudExportConfig = params.getBoolean("KEY_IS_SUPPORT_CLOUD_EXPORT_CONFIG");
        }
        if (params.containsKey("KEY_IS_SUPPORT_START_EXPORT_APP")) {
            supportStartExportApp = params.getBoolean("KEY_IS_SUPPORT_START_EXPORT_APP");
        }
        if (params.containsKey("KEY_IS_SUPPORT_CUSTOM_PREF")) {
            supportCustomPref = params.getBoolean("KEY_IS_SUPPORT_CUSTOM_PREF");
        }
        if (params.containsKey("KEY_IS_SUPPORT_FAVOURITE")) {
            supportFavourite = params.getBoolean("KEY_IS_SUPPORT_FAVOURITE");
        }
        if (params.containsKey("KEY_IS_SUPPORT_FOCUS")) {
            supportFocus = params.getBoolean("KEY_IS_SUPPORT_FOCUS");
        }
        if (params.containsKey("KEY_IS_SUPPORT_AUTOORIENTATION")) {
            supportAutoOrientation = params.getBoolean("KEY_IS_SUPPORT_AUTOORIENTATION");
        }
        // The Bundle int goes through setNetworkTrafficMode, so 1 stays 1 and any other number
        // becomes 2. The getInt default only applies if the key maps to a non-int value.
        if (params.containsKey("KEY_NETWORK_TRAFFIC_MODE")) {
            setNetworkTrafficMode(params.getInt("KEY_NETWORK_TRAFFIC_MODE", networkTrafficMode));
        }
        if (params.containsKey("KEY_IS_SUPPORT_SHAREDIALOG_FONTSIZE")) {
            supportShareDialogFontSize = params.getBoolean("KEY_IS_SUPPORT_SHAREDIALOG_FONTSIZE");
        }
        if (params.containsKey("KEY_IS_SUPPORT_SHAREDIALOG_NIGHTMODEL")) {
            supportShareDialogNightMode = params.getBoolean("KEY_IS_SUPPORT_SHAREDIALOG_NIGHTMODEL");
        }
        if (params.containsKey("KEY_IS_SUPPORT_SHAREDIALOG_LIGHTCHANGE")) {
            supportShareDialogLightChange = params.getBoolean("KEY_IS_SUPPORT_SHAREDIALOG_LIGHTCHANGE");
        }
        if (params.containsKey("KEY_IS_SUPPORT_SEARCH_KEY")) {
            supportSearchKey = params.getBoolean("KEY_IS_SUPPORT_SEARCH_KEY");
        }
        if (params.containsKey("KEY_IS_SUPPORT_NEWSDETAIL_TEMPLATE")) {
            newsDetailTemplate = params.getBoolean("KEY_IS_SUPPORT_NEWSDETAIL_TEMPLATE");
        }
        // The native web, custom download, cloud policy and mixed-ad policy switches use the
        // DefinedParams override again, with write-back.
        Boolean definedNativeWeb = DefinedParams.isSupportNativeWeb();
        if (definedNativeWeb == null) {
            if (params.containsKey("KEY_IS_SUPPORT_NATIVEWEB")) {
                supportNativeWeb = params.getBoolean("KEY_IS_SUPPORT_NATIVEWEB");
            }
        } else {
            supportNativeWeb = definedNativeWeb;
            params.putBoolean("KEY_IS_SUPPORT_NATIVEWEB", supportNativeWeb);
        }
        Boolean definedMvadDownload = DefinedParams.isSupportCustomMvadDownload();
        if (definedMvadDownload == null) {
            if (params.containsKey("KEY_IS_SUPPORT_CUSTOM_MVAD_DOWNLOAD")) {
                supportCustomMvadDownload = params.getBoolean("KEY_IS_SUPPORT_CUSTOM_MVAD_DOWNLOAD");
            }
        } else {
            supportCustomMvadDownload = definedMvadDownload;
            params.putBoolean("KEY_IS_SUPPORT_CUSTOM_MVAD_DOWNLOAD", supportCustomMvadDownload);
        }
        Boolean definedCloudPolicy = DefinedParams.isDisableCloudPolicy();
        if (definedCloudPolicy == null) {
            if (params.containsKey("KEY_DISABLE_CLOUD_POLICY")) {
                disableCloudPolicy = params.getBoolean("KEY_DISABLE_CLOUD_POLICY");
            }
        } else {
            disableCloudPolicy = definedCloudPolicy;
            params.putBoolean("KEY_DISABLE_CLOUD_POLICY", disableCloudPolicy);
        }
        Boolean definedMixAdPolicy = DefinedParams.isSupportMixAdPolicy();
        if (definedMixAdPolicy == null) {
            if (params.containsKey("KEY_IS_SUPPORT_MIX_AD_POLICY")) {
                supportMixAdPolicy = params.getBoolean("KEY_IS_SUPPORT_MIX_AD_POLICY");
            }
        } else {
            supportMixAdPolicy = definedMixAdPolicy;
            params.putBoolean("KEY_IS_SUPPORT_MIX_AD_POLICY", supportMixAdPolicy);
        }
        Boolean definedMixAdPolicyTestEnv = DefinedParams.isMixAdPolicyTestEnv();
        if (definedMixAdPolicyTestEnv == null) {
            if (params.containsKey("KEY_MIX_AD_POLICY_TEST_ENV")) {
                mixAdPolicyTestEnv = params.getBoolean("KEY_MIX_AD_POLICY_TEST_ENV");
            }
        } else {
            mixAdPolicyTestEnv = definedMixAdPolicyTestEnv;
            params.putBoolean("KEY_MIX_AD_POLICY_TEST_ENV", mixAdPolicyTestEnv);
        }
        // Read only from the Bundle; stays true when the key is absent.
        if (params.containsKey("KEY_IS_SUPPORT_CHANNEL_REQUEST")) {
            supportChannelRequest = params.getBoolean("KEY_IS_SUPPORT_CHANNEL_REQUEST");
        }
        if (!supportCustomMvadDownload) {

        }
    }

    /**
     * Replaces the context used by every lazy getter; values already cached are not recomputed.
     */
    public static void setContext(Context context) {
        SdkParams.context = context;
    }

    public static Context getContext() {
        return context;
    }

    /** The host app's version name, "" without a context. */
    public static String getAppVersion() {
        return context != null ? CommonUtil.getVersionName(context) : "";
    }

    /**
     * Returns 0 until a context is set.
     */
    public static int getScreenHeight() {
        return context != null ? DensityUtil.getScreenHeight(context) : 0;
    }

    public static boolean getOpenSdkMode() {
        return openSdkMode;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static String getMarket() {
        return market;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isTestEnv() {
        return testEnv;
    }

    public static boolean isDemoMode() {
        return demoMode;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isSupportLogin() {
        return supportLogin;
    }

    public static boolean isSupportShareV1() {
        return supportShareV1;
    }

    public static boolean isSupportShareV2() {
        return supportShareV2;
    }

    /**
     * True when either share version is enabled.
     */
    public static boolean isSupportShare() {
        return isSupportShareV1() || isSupportShareV2();
    }

    /* The names the picture-channel card (ContainerChannelQuTu) uses for the same switches. */
    public static boolean isShareEnabled() {
        return isSupportShareV1();
    }

    public static boolean isRepostEnabled() {
        return isSupportShareV2();
    }

    public static boolean isFavoriteEnabled() {
        return isSupportFavourite();
    }

    /**
     * Returns the same object as getSdkSettings.
     */
    public static LoginCallback5 getLoginCallback() {
        return getSdkSettings();
    }

    /** Opens the share dialog for a fun-picture news card. */
    public static void shareNews(Context context, android.view.View view, com.qihoo360.newssdk.protocol.model.impl.TemplateNews news) {
        // Does nothing when context or news is null.
        if (context == null || news == null) {
            return;
        }
        ShareData2 data = new ShareData2();
        data.title = news.t;
        // Falls back to the title when the content is empty. Example: content "" and title "X"
        // give content "X". Both url and shareUrl take news.u.
        data.content = TextUtils.isEmpty(news.content) ? news.t : news.content;
        data.url = news.u;
        data.shareUrl = news.u;
        data.type = "funpic";
        data.firstImageUrl = ShareNewsUtil.trimTitle(news.i);
        data.shareSource = ShareInfo.fromTemplate(news);
        ShareDialog2.create(context, null, data).showWithAnimation();
    }

    public static boolean isSupportStartActivity() {
        return supportStartActivity;
    }

    public static boolean isSupportStartExportApp() {
        return supportStartExportApp;
    }

    /**
     * True only when the cloud export switch is on and ViewCache holds no view for
     * AdModeType.ExportMode. Once such a view is cached, this returns false.
     */
    public static boolean isExportCloudConfig() {
        return cloudExportConfig && !ViewCache.getInstance().hasCached(AdModeType.ExportMode);
    }

    public static boolean isSupportCustomPref() {
        return supportCustomPref;
    }

    public static int getThemeMode() {
        return themeMode;
    }

    public static boolean isDisableCloudPolicy() {
        return disableCloudPolicy;
    }

    /**
     * Looked up on the first call once a context exists, then cached. A null or empty result is
     * looked up again on the next call.
     */
    public static String getDeviceImei() {
        if (TextUtils.isEmpty(deviceImei) && context != null) {
            deviceImei = DeviceIdentifiers.getImei(context);
        }
        return deviceImei;
    }

    /**
     * Same lazy rule as getDeviceImei.
     */
    public static String getDeviceImsi() {
        if (TextUtils.isEmpty(deviceImsi) && context != null) {
            deviceImsi = DeviceIdentifiers.getImsi(context);
        }
        return deviceImsi;
    }

    /**
     * Same lazy rule as getDeviceImei.
     */
    public static String getDeviceMac() {
        if (TextUtils.isEmpty(deviceMac) && context != null) {
            deviceMac = DeviceIdentifiers.getMac(context);
        }
        return deviceMac;
    }

    /**
     * Concatenates data, key and timestamp in that order with no separator, then hashes the result
     * with Md5Utils2. Example: data "a", key "k" and timestamp 5 give the input "ak5". A null data
     * or key becomes the text "null" in the input.
     */
    public static String buildSignature(String data, String key, long timestamp) {
        String rawData = data + key + timestamp;
        return Md5Utils2.md5(rawData);
    }

    public static String getExternalId() {
        return externalId;
    }

    /**
     * Caches the MD5 of the device id. Any Throwable from the lookup or the hashing leaves the
     * field empty, so the call returns that empty value and retries next time.
     */
    public static String getHashedDeviceId() {
        if (TextUtils.isEmpty(hashedDeviceId) && context != null) {
            try {
                String deviceIdCredential = BrightnessUtils.getDeviceId(context);
                hashedDeviceId = Md5Utils2.md5(deviceIdCredential);
            } catch (Throwable e) {
                // ignore
            }
        }
        return hashedDeviceId;
    }

    /**
     * Exceptions are swallowed; the value stays empty and the lookup is retried on the next call.
     */
    public static String getSimSerial() {
        if (TextUtils.isEmpty(simSerial) && context != null) {
            try {
                simSerial = BrightnessUtils.getSimSerial(context);
            } catch (Throwable e) {
                // ignore
            }
        }
        return simSerial;
    }

    /**
     * Base64 of Build.MODEL with flag 2, Android's NO_WRAP, so the result has no line breaks. It
     * needs no context.
     */
    public static String getEncodedModel() {
        if (TextUtils.isEmpty(encodedModel)) {
            try {
                encodedModel = String.valueOf(Base64.encodeToString(Build.MODEL.getBytes(), 2));
            } catch (Exception e) {
                // ignore
            }
        }
        return encodedModel;
    }

    /**
     * Same encoding as getEncodedModel, applied to Build.BRAND.
     */
    public static String getEncodedBrand() {
        if (TextUtils.isEmpty(encodedBrand)) {
            try {
                encodedBrand = String.valueOf(Base64.encodeToString(Build.BRAND.getBytes(), 2));
            } catch (Exception e) {
                // ignore
            }
        }
        return encodedBrand;
    }

    /**
     * Also fills userAgent as a side effect. If the http.agent property is null, getBytes throws,
     * the exception is caught, and the result stays null until a later call succeeds.
     */
    public static String getEncodedUserAgent() {
        if (TextUtils.isEmpty(encodedUserAgent)) {
            try {
                userAgent = System.getProperty("http.agent");
                encodedUserAgent = String.valueOf(Base64.encodeToString(userAgent.getBytes(), 2));
            } catch (Exception e) {
                // ignore
            }
        }
        return encodedUserAgent;
    }

    /**
     * Reads http.agent only while the cache is empty; getEncodedUserAgent may already have filled
     * it.
     */
    public static String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            try {
                userAgent = System.getProperty("http.agent");
            } catch (Exception e) {
                // ignore
            }
        }
        return userAgent;
    }

    public static String getOsVersion() {
        return osVersion;
    }

    /**
     * Cached only when non-zero, so a lookup that returns 0 is repeated on every call.
     */
    public static int getNetworkType() {
        if (platformType == 0 && context != null) {
            platformType = BrightnessUtils.getNetworkType(context);
        }
        return platformType;
    }

    public static String getCarrierName() {
        if (TextUtils.isEmpty(carrierName) && context != null) {
            try {
                carrierName = BrightnessUtils.getCarrierName(context);
            } catch (Exception e) {
                // ignore
            }
        }
        return carrierName;
    }

    /**
     * Taken from Locale.getDefault() on the first call, in a form such as en_US. Later changes to
     * the default locale are not seen because the value is cached.
     */
    public static String getLocale() {
        if (TextUtils.isEmpty(locale)) {
            try {
                locale = Locale.getDefault().toString();
            } catch (Exception e) {
                // ignore
            }
        }
        return locale;
    }

    /**
     * Reads the android_id secure setting through the context's ContentResolver. An exception
     * leaves the value empty, so the next call retries.
     */
    public static String getAndroidId() {
        if (TextUtils.isEmpty(androidId) && context != null) {
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            } catch (Exception e) {
                // ignore
            }
        }
        return androidId;
    }

    public static String getNewsSdkVersion() {
        return UrlConfig.VERSION_NAME;
    }

    /**
     * Delegates to getUuid with no fallback, so it returns null while no context is set.
     */
    public static String getUuidOrDefault() {
        return getUuid();
    }

    /**
     * Cached after the first non-empty UuidProvider result.
     */
    public static String getUuid() {
        if (TextUtils.isEmpty(uuid) && context != null) {
            uuid = UuidProvider.getUuid(context);
        }
        return uuid;
    }

    public static NewsNavigator getAdConfig() {
        return adConfig;
    }

    public static PageLauncher getReportConfig() {
        return reportConfig;
    }

    public static ProgressListener3 getLoadConfig() {
        return loadConfig;
    }

    public static DownloadHandler3 getCallback() {
        return callback;
    }

    public static NewsApi getAdListener() {
        return adListener;
    }

    public static PreferenceStore2 getPluginConfig() {
        return pluginConfig;
    }

    public static LoginCallback5 getSdkSettings() {
        return sdkSettings;
    }

    public static EventListener2 getImageLoader() {
        return imageLoader;
    }

    public static PageProgressCallback getStatsManager() {
        return statsManager;
    }

    public static ReportCallback2 getAdSource() {
        return adSource;
    }

    public static ScrollCallback getThemeConfig() {
        return themeConfig;
    }

    /**
     * Taken from the context on the first call and cached.
     */
    public static String getPackageName() {
        if (TextUtils.isEmpty(packageName) && context != null) {
            packageName = context.getPackageName();
        }
        return packageName;
    }

    public static String getPluginVersionCode() {
        return pluginVersionCode;
    }

    public static int getAppInfoScene() {
        return appInfoScene;
    }

    public static int getVideoInfoScene() {
        return videoInfoScene;
    }

    public static int getVideoInfoSubsceneNews() {
        return videoInfoSubsceneNews;
    }

    public static int getVideoInfoSubsceneAd() {
        return videoInfoSubsceneAd;
    }

    public static int getNewsInfoScene() {
        return newsInfoScene;
    }

    public static int getNewsInfoSubsceneNews() {
        return newsInfoSubsceneNews;
    }

    public static int getNewsInfoSubsceneAd() {
        return newsInfoSubsceneAd;
    }

    public static boolean isSupportFavourite() {
        return supportFavourite;
    }

    public static boolean isSupportFocus() {
        return supportFocus;
    }

    public static boolean isSupportChannelRequest() {
        return supportChannelRequest;
    }

    public static boolean isSupportNativeWeb() {
        return supportNativeWeb;
    }

    public static boolean isNewsDetailTemplate() {
        return newsDetailTemplate;
    }

    public static boolean isSupportShareDialogFontSize() {
        return supportShareDialogFontSize;
    }

    public static boolean isSupportShareDialogLightChange() {
        return supportShareDialogLightChange;
    }

    public static boolean isSupportSearchKey() {
        return supportSearchKey;
    }

    public static int getSdkId() {
        // getSimSerial runs first and may trigger its own lookup. If CarrierUtils throws, sdkId
        // stays -2 and the next call tries again. A returned -2 is likewise treated as not
        // computed.
        if (sdkId == -2 && context != null) {
            try {
                sdkId = CarrierUtils.getSdkId(context, getSimSerial());
            } catch (Exception e) {
                // ignore
            }
        }
        return sdkId;
    }

    public static int getNetworkTrafficMode() {
        return networkTrafficMode;
    }

    public static CityLocation getCityProvider() {
        return cityProvider;
    }

    public static void setCityProvider(CityLocation cityLocation) {
        cityProvider = cityLocation;
    }

    public static CityItem getCityModel() {
        return cityModel;
    }

    /**
     * Logs the new model as JSON each time it is set, or the text null when it is cleared.
     */
    public static void setCityModel(CityItem cityItem) {
        cityModel = cityItem;
        Logger.with(ErrorTypes.newsSdk).log("NewsSDK", "#setCityModel : cityModel = " +
                (cityModel == null ? "null" : cityModel.toJsonString()));
    }

    public static String getCityCode() {
        return cityCode;
    }

    public static void setCityCode(String code) {
        cityCode = code;
    }

    public static void setLoginProvider(NewsPageView newsPageView) {
        loginProvider = newsPageView;
    }

    public static NewsPageView getLoginProvider() {
        return loginProvider;
    }

    public static ItemFilter getDownloadManager() {
        return downloadManager;
    }

    /**
     * Loads and initialises the class by name. It returns true only when the class's direct
     * superclass is BaseActivity, so a class two levels below BaseActivity returns false. Empty
     * names, classes that cannot be loaded, and classes without a superclass, where
     * getSuperclass() returns null and the call throws, all end in false.
     */
    public static boolean isBaseActivity(String name) {
        if (!TextUtils.isEmpty(name)) {
            try {
                Class<?> clz = Class.forName(name);
                if (null != clz) {
                    if (clz.getSuperclass().getName().equals(BaseActivity.class.getName())) {
                        return true;
                    }
                }
            } catch (Throwable e) {
                // ignore
            }
        }
        return false;
    }


    /**
     * True only when the app key is exactly "llq"; a null appKey gives false.
     */
    public static boolean isLlqMode() {
        return "llq".equals(getAppKey());
    }
}
