package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * The browser's build flags and the facts about this device and install that requests and
 * reports carry: screen size, version, channel and device ids.
 */
public class ScreenUtils {

    /** Build switches: all off in a release build. */
    public static final boolean DEBUG = false;
    public static boolean debug = DEBUG;
    public static boolean isDebug = DEBUG;
    public static boolean debugEnabled = DEBUG;
    public static boolean enabled = DEBUG;
    public static boolean logEnabled = DEBUG;
    public static boolean crashSaveEnabled = DEBUG;
    /** Debug flags handed to the news and ad SDKs. */
    public static boolean context = DEBUG;
    public static boolean screenInfo = DEBUG;
    public static String suggestUrl; // address of the app suggestion page (DownloadController)
    public static boolean SCENE_BOTTOM_ADS = DEBUG;

    private static String deviceId;
    private static PackageInfo packageInfo;

    private static Context ctx() {
        return AppContext.context;
    }

    private static DisplayMetrics metrics() {
        return ctx().getResources().getDisplayMetrics();
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getWidth() {
        return getScreenWidth();
    }

    public static int getHeight() {
        return getScreenHeight();
    }

    /** The offset of the page beside the home page: one screen width. */
    public static float getHorizontalOffset() {
        return getScreenWidth();
    }

    /** "width*height" in pixels. */
    public static String getScreenSize() {
        return getScreenWidth() + "*" + getScreenHeight();
    }

    public static boolean isTablet() {
        return (ctx().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private static PackageInfo packageInfo() {
        if (packageInfo == null) {
            try {
                packageInfo = ctx().getPackageManager().getPackageInfo(ctx().getPackageName(), 0);
            } catch (Exception e) {
                packageInfo = new PackageInfo();
                packageInfo.versionName = "";
            }
        }
        return packageInfo;
    }

    public static String getVersionName() {
        return packageInfo().versionName == null ? "" : packageInfo().versionName;
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    public static String getVersion() {
        return getVersionName();
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static String getAppVersionName() {
        return getVersionName();
    }

    /** Shown after the version name on the about screen. */
    public static String getVersionSuffix() {
        return DEBUG ? " debug" : "";
    }

    /** The user agreement is stamped with the version that showed it. */
    public static String getAgreementVersion() {
        return getVersionName();
    }

    public static String getProduct() {
        return ctx().getPackageName();
    }

    public static String getChannel() {
        String channel = BrowserConstants.getChannel();
        return TextUtils.isEmpty(channel) ? "default" : channel;
    }

    public static String getChannelId() {
        return getChannel();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getImei() {
        String imei = CommonUtil.getImei(ctx());
        return imei == null ? "" : imei;
    }

    public static String getImeiMd5() {
        return Md5Util.md5(getImei());
    }

    public static String getMacAddress() {
        // Android returns no real MAC address to apps.
        return "02:00:00:00:00:00";
    }

    /** The device id: set to "" when the user refuses the phone permission. */
    public static String getDeviceId() {
        if (deviceId == null) {
            deviceId = CommonUtil.getDeviceIdentifier(ctx());
        }
        return deviceId == null ? "" : deviceId;
    }

    public static void setDeviceId(String id) {
        deviceId = id;
    }

    public static String getWid() {
        return getDeviceId();
    }

    public static String getMid() {
        return getDeviceId();
    }

    public static String getMachineId() {
        return getDeviceId();
    }

    public static String getGuid() {
        return getDeviceId();
    }

    public static String getUid() {
        return getDeviceId();
    }

    /** Used for a user id when none can be read. */
    public static String getDefaultUid() {
        return Md5Util.md5(getDeviceId());
    }

    public static boolean isRooted() {
        for (String dir : new String[] {"/system/bin/", "/system/xbin/", "/sbin/", "/su/bin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /** Total memory in MB. */
    public static long getTotalMemory() {
        ActivityManager am = (ActivityManager) ctx().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem / (1024 * 1024);
    }

    /** The browser's folder on external storage, ending with '/'. */
    public static String getStorageDir() {
        File dir = ctx().getExternalFilesDir(null);
        if (dir == null) {
            dir = ctx().getFilesDir();
        }
        return dir.getAbsolutePath() + "/";
    }

    public static String getDefaultStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download";
    }

    /** Adds a scheme to a bare address. */
    public static String formatUrl(String url) {
        if (url == null) {
            return null;
        }
        url = url.trim();
        if (!url.contains("://") && !url.startsWith("javascript:") && !url.startsWith("about:")) {
            url = "http://" + url;
        }
        return url;
    }
}
