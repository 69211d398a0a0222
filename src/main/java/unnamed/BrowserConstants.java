/*
 * Holds process-wide settings for the ad module: values copied once from the host's init bundle,
 * device and app facts fetched on first use, fixed report endpoints, and the per-feature switches
 * that AppContext2 checks before each pull. init has effect only on its first call. Every read
 * from the bundle is wrapped, so a missing key, a wrong type or a null bundle leaves that field at
 * its default. The lazy getters keep a value only once it is non-empty or non-zero, so a failed
 * lookup is tried again on the next call.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 一些全局用到的常量,部分数据为需要使用接入方的数据
 *
 */
public class BrowserConstants {

    private static long launchTime;
    private static boolean useAlonePvDot = false;
    private static String channel;
    private static String appKey;
    private static String adSdkAppKey;
    private static int versionCode = 0;
    private static String versionName;
    /**
     * The feature switches start on. Each is replaced only when its bundle read succeeds, so a
     * null bundle keeps all four on.
     */
    private static boolean useSplash = true;
    private static boolean useChargeProtect = true;
    private static boolean useNews = true;
    private static boolean useOther = true;
    public static Bundle config;
    private static String sdkVersionCode;
    private static String sdkVersion;
    private static String pluginVersionName;
    private static String pluginVersionCode;
    private static String pluginPackage;
    private static String pluginSdkVersionCode;
    private static String pluginSdkVersionName;
    private static String pluginSdkPackage;
    private static String pluginName;
    /**
     * Zero means not yet loaded. getScreenWidth and getScreenHeight reload the metrics while the
     * value stays zero.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    private static float density = 2.0f;
    private static String uniqueId;
    private static String fallbackId;
    private static int fallbackCode = -2;
    private static LocationInfo locationInfo;
    private static String packageName;
    /**
     * Empty by default; setExtraData can replace it with any value, including null.
     */
    private static String extraData = "";
    /**
     * Empty means no qid has been set, in which case getQid asks the account manager.
     */
    private static String qid = "";
    private static String osName;
    private static String osVersion;
    /**
     * Makes init one-shot: later calls, even with a different bundle, change nothing.
     */
    private static boolean initialized = false;


    /**
     * Keeps a reference to the given bundle in config, which getProject reads later. The context
     * must not be null, because its package name is read outside any try block; a null context
     * throws before initialized is set.
     */
    public static void init(Context context, Bundle extras) {

        if (!initialized) {
            config = extras;

            packageName = context.getPackageName();
            osName = "android";
            osVersion = Build.VERSION.RELEASE;
            launchTime = System.currentTimeMillis();
            sdkVersion = "2.35.0";
            sdkVersionCode = "2003500";

            try {
                // Each key is read in its own try block, so one failure, such as a null bundle or
                // a ClassCastException from a non-String value, skips only that field.
                pluginPackage = (String) config.get("KEY_PLUGIN_PKG");
            } catch (Exception e) {
            }
            try {
                pluginVersionName = (String) config.get("KEY_PLUGIN_V_NAME");
            } catch (Exception e) {
            }
            try {
                pluginVersionCode = (String) config.get("KEY_PLUGIN_V_CODE");
            } catch (Exception e) {
            }
            try {
                // Reading with a default gives an empty name when the key is absent, but the name
                // stays null when the bundle itself is null.
                pluginName = config.getString("KEY_PLUGIN_NAME", "");
            } catch (Exception e) {
            }
            try {
                pluginSdkPackage = (String) config.get("KEY_PLUGIN_SDK_PKG");
            } catch (Exception e) {
            }
            try {
                pluginSdkVersionName = (String) config.get("KEY_PLUGIN_SDK_V_NAME");
            } catch (Exception e) {
            }
            try {
                pluginSdkVersionCode = (String) config.get("KEY_PLUGIN_SDK_V_CODE");
            } catch (Exception e) {
            }
            try {
                channel = (String) config.get("KEY_APP_CHANNEL");
            } catch (Exception e) {
            }
            try {
                appKey = (String) config.get("KEY_APP_KEY");
            } catch (Exception e) {
            }
            try {
                adSdkAppKey = (String) config.get("KEY_ADSDK_APP_KEY");
            } catch (Exception e) {
            }
            try {
                useAlonePvDot = config.getBoolean("KEY_USE_ALONE_PV_DOT", false);
            } catch (Exception e) {
            }
            try {
                useSplash = config.getBoolean("KEY_USE_SPLASH", true);
            } catch (Exception e) {
            }
            try {
                useChargeProtect = config.getBoolean("KEY_USE_CHARGEPROTECT", true);
            } catch (Exception e) {
            }
            try {
                useNews = config.getBoolean("KEY_USE_NEWS", true);
            } catch (Exception e) {
            }
            try {
                useOther = config.getBoolean("KEY_USE_OTHER", true);
            } catch (Exception e) {
            }
            initialized = true;
        }


    }

    /**
     * 加载屏幕尺寸和密度
     */
    private static void loadDisplayMetrics(Context context) {
        // Fills width, height and density from the default display in one pass. A null context
        // returns without touching them, so the size getters keep returning 0 until a context
        // exists.
        if (context == null) {
            return;
        }
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            density = metrics.density;
        } catch (Exception e) {
            // On failure, width and height go back to 0 so the next getter call tries again, and
            // density falls back to its default.
            screenWidth = 0;
            screenHeight = 0;
            density = 2.0f;
        }
    }

    public static String getUniqueId() {
        // Retries the lookup while the cached id is null or empty. An exception from the lookup is
        // swallowed, and the current cached value, null or empty, is returned.
        if (TextUtils.isEmpty(uniqueId)) {
            try {
                uniqueId = DeviceIds.getUniqueId(AppContext2.getAppContext());
            } catch (Exception E) {
            }
        }
        return uniqueId;
    }

    public static String getVersionName() {
        if (TextUtils.isEmpty(versionName)) {
            versionName = VersionInfo2.getVersionName(AppContext2.getAppContext());
        }
        return versionName;
    }

    public static int getVersionCode() {
        // Zero also means not yet loaded, so a lookup result of 0 is fetched again on every call.
        if (versionCode == 0) {
            versionCode = VersionInfo2.getVersionCode(AppContext2.getAppContext());
        }
        return versionCode;
    }

    public static int getScreenWidth() {
        if (screenWidth == 0) {
            loadDisplayMetrics(AppContext2.getAppContext());
        }
        return screenWidth;
    }

    public static int getScreenHeight() {
        if (screenHeight == 0) {
            loadDisplayMetrics(AppContext2.getAppContext());
        }
        return screenHeight;
    }

    public static float getDensity() {
        if (density == 0) {
            loadDisplayMetrics(AppContext2.getAppContext());
        }
        return density;
    }

    public static String getFallbackId() {
        if (TextUtils.isEmpty(fallbackId)) {
            try {
                fallbackId = DeviceIds.getFallbackUniqueId(AppContext2.getAppContext());
            } catch (Exception E) {
            }
        }
        return fallbackId;
    }

    /**
     * 实际集成方包名
     */
    public static String getPackageName() {
        return packageName;
    }

    /**
     * SDK包名
     */
    public static String getSdkPackageName() {
        return "com.qihoo360.newssdkad";
    }

    public static String getPluginVersionName() {
        return pluginVersionName;
    }

    public static String getPluginVersionCode() {
        return pluginVersionCode;
    }

    public static String getPluginPackage() {
        return pluginPackage;
    }

    public static String getPluginSdkVersionCode() {
        return pluginSdkVersionCode;
    }

    public static String getPluginSdkVersionName() {
        return pluginSdkVersionName;
    }

    public static String getPluginSdkPackage() {
        return pluginSdkPackage;
    }

    public static String getPluginName() {
        return pluginName;
    }

    public static String getSdkVersionCode() {
        return sdkVersionCode;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * 获取渠道号
     */
    public static String getChannel() {
        return channel;
    }

    /**
     * 获取appkey, 优先使用广告SDK的appkey
     */
    public static String getAppKey() {
        // Example: with an ad SDK key of "k2" and an app key of "k1" this returns "k2". If the ad
        // SDK key is null or empty it returns "k1", which may itself be null.
        return TextUtils.isEmpty(adSdkAppKey) ? appKey : adSdkAppKey;
    }

    public static boolean isUseAlonePvDot() {
        return useAlonePvDot;
    }

    public static LocationInfo getLocationInfo() {
        return locationInfo;
    }

    /** Set by the login listener on sign-in and sign-out ("" then). */
    public static void setQid(String id) {
        qid = id;
    }

    public static void setExtraData(String data) {
        extraData = data;
    }

    public static String getExtraData() {
        return extraData;
    }

    /**
     * 获取 本地 url
     */
    public static final String getLocalUrl() {
        return "http://local.adsdk.example/sdkv2/local";
    }

    /**
     * 获取 城市 url
     */
    public static final String getCityUrl() {
        return "http://city.adsdk.example/sdkv2/city";
    }

    public static final String getMbsUrl() {
        return "http://mbs.portal.example/";
    }


    /** 一组上报地址 */
    public static final String getPvUrl() {
        return "http://report.adservice.example/b/pv";
    }

    public static final String getCloseUrl() {
        return "http://report.adservice.example/b/close";
    }

    public static final String getClickUrl() {
        return "http://report.adservice.example/b/click";
    }

    public static final String getShowUrl() {
        return "http://report.adservice.example/b/show";
    }

    public static final String getDownloadUrl() {
        return "http://report.adservice.example/b/download";
    }

    public static String getNewsListUrl() {
        return UrlConfig.getListUrl();
    }

    /** The host's product, bundle key KEY_PRODUCT; "" when not given. */
    public static String getProject() {
        // Unlike the other bundle values, this one is read from the bundle on every call instead
        // of being copied at init.
        try {
            return config == null ? "" : config.getString("KEY_PRODUCT", "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getWid() {
        return getUniqueId();
    }

    public static String getUid2() {
        return getFallbackId();
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static String getAdSdkVersionName() {
        return getSdkVersion();
    }

    /** The signed-in account's qid, "" when signed out. */
    public static String getQid() {
        // Example: after setQid("") on sign-out, this falls through to the account manager, and a
        // null from it becomes an empty string.
        if (!TextUtils.isEmpty(qid)) {
            return qid;
        }
        String accountQid = AccountManager.getInstance().getQid();
        return accountQid == null ? "" : accountQid;
    }

    public static final String getConfigUrl() {
        return UrlConfig.getConfigUrl();
    }

    public static String getTbCityUrl() {
        return UrlConfig.getCityUrl();
    }

    public static String getPluginVersion() {
        return getPluginVersionName();
    }

    public static String getPluginPackageName() {
        return getPluginPackage();
    }

    public static String getAdvSdkVersion() {
        return getSdkVersion();
    }

    public static String getAdSdkVersionCode() {
        return getSdkVersionCode();
    }

    /** 判断各模块是否开启 */
    public static boolean isSplashEnabled() {
        // Each switch reflects the init bundle, or true when init has not run or the key could not
        // be read.
        return useSplash;
    }

    public static boolean isChargeProtectEnabled() {
        return useChargeProtect;
    }

    public static boolean isNewsEnabled() {
        return useNews;
    }

    public static boolean isOtherEnabled() {
        return useOther;
    }

}
