/*
 * Gathers static helpers for a reporting SDK: reading package, permission, network, traffic and
 * device details, building a hashed device identifier, a gzip plus Base64 codec, logging to logcat
 * and an append-only file, starting and stopping a NetworkService, a POST connection helper and
 * call-stack inspection. Package details load lazily: each method that reads packageManager or
 * packageInfo calls init first while initialized is false, and later calls reuse those static
 * fields. The app key, uid and log file path are cached in statics after first use. Most failures
 * are caught and turned into defaults such as "", -1, 0 or null, and are logged only when logging
 * is enabled.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.qihoo.sdk.report.network.NetworkService;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import net.qihoo.dc.analytics.Config;

@SuppressLint("SimpleDateFormat")
public class CommonUtil {
    /**
     * Set by each lazy caller right after init returns, whether or not init succeeded, so init
     * runs at most once through those paths; init itself never touches this flag.
     */
    private static boolean initialized = false;
    /**
     * An empty string means the key is not yet known, so getAppKey rereads the manifest until a
     * non-empty value turns up.
     */
    private static String appKey = "";
    private static PackageManager packageManager;
    private static PackageInfo packageInfo;
    /**
     * -1 marks the uid as not yet resolved; getUid caches any value of 0 or above.
     */
    private static int uid = -1;
    /**
     * Appended to timestamps by generateUniqueId and incremented on each call, so two ids made in
     * the same millisecond still get different suffixes.
     */
    private static long idCounter = 0;
    /**
     * Path of the error log file, built once by writeLogToFile; empty means it has not been built
     * yet.
     */
    private static String logFilePath = "";

    /**
     * Fills packageManager and packageInfo for the current package; if a lookup throws, the fields
     * keep their previous values (null on first use) and each later reader catches the resulting
     * failure itself.
     */
    public static void init(Context context) {
        try {
            packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
        } catch (Throwable t) {
            logErrorMessage("CommonUtil", "init");
        }
    }

    /**
     * Returns true only when the package manager reports the permission as granted to this app's
     * own package; a null package manager ends in the catch and yields false.
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean b = false;
        try {
            if (!initialized) {
                init(context);
                initialized = true;
            }

            if (packageManager.checkPermission(permission,
                    context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                b = true;
            }
        } catch (Throwable e) {
            logError("CommonUtil", "checkPermissions", e);
        }
        return b;
    }

    /**
     * Maps a few fixed code strings, compared case-insensitively, to fixed display strings; null
     * and any code not listed come back unchanged, so "46000" and "46002" give the same string
     * while "12345" returns "12345".
     */
    public static String convertOperatorName(String orperatorName) {
        String ret = orperatorName;
        if (ret != null) {
            if (ret.equalsIgnoreCase("46000") || ret.equalsIgnoreCase("46002")
                    || ret.equalsIgnoreCase("46007"))

                ret = "\u4e2d\u56fd\u79fb\u52a8";
            else if (ret.equalsIgnoreCase("46001")) {
                ret = "\u4e2d\u56fd\u8054\u901a";
            } else if (ret.equalsIgnoreCase("46003"))
                ret = "\u4e2d\u56fd\u7535\u4fe1";
        }
        return ret;
    }

    /**
     * Picks a TrafficPolicy allowance by the mapped network class: -101, 2 and 3 have their own
     * policies, and every other value, including -1 for no connection and 1, falls to forDefault.
     */
    public static long getDataTraffic(Context context, Config.DataLevel level) {
        long traffic = 0;
        int networkType = CommonUtil.getNetworkType(context);
        switch (networkType) {
            case -101: // wifi
                traffic = TrafficPolicy.forWifi(context, level);
                break;
            case 2:
                traffic = TrafficPolicy.for3g(context, level);
                break;
            case 3: // LTE
                traffic = TrafficPolicy.for4g(context, level);
                break;
            default:
                traffic = TrafficPolicy.forDefault(context, level);
                break;
        }
        return traffic;
    }

    /**
     * Collapses raw telephony network types into coarse classes: 1 for the first listed group, 2
     * for the UMTS, EVDO and HSPA group, 3 for LTE; -101 and -1 pass through unchanged and any
     * unlisted value becomes 0. Example: NETWORK_TYPE_HSPAP gives 2.
     */
    private static int mapNetworkType(int networkType) {
        int ret = 0;
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GPRS:
                ret = 1;
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                ret = 2;
                break;
            case -101: // wifi
                ret = -101;
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                ret = 3;
                break;
            case -1: // not connected
                ret = -1;
                break;
            case 0:
            default:
                ret = 0;
                break;
        }
        return ret;
    }

    /**
     * Combines both steps so callers receive the coarse class; a Wi-Fi connection yields -101 both
     * raw and mapped.
     */
    public static int getNetworkType(Context context) {
        return mapNetworkType(getRawNetworkType(context));
    }

    /**
     * Returns -1 when there is no active network or it is unavailable or not connected, -101 for
     * Wi-Fi, the telephony network type for mobile, and 0 for any other connection type or when a
     * lookup throws.
     */
    public static int getRawNetworkType(Context context) {
        int ret = 0;
        try {
            ConnectivityManager conManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkinfo = conManager.getActiveNetworkInfo();
            if ((networkinfo == null) || (!networkinfo.isAvailable())
                    || !networkinfo.isConnected()) {
                return -1;
            }

            int nType = networkinfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                return -101;
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                // NetworkInfo only says the link is mobile, so the radio type is read from
                // TelephonyManager.
                TelephonyManager telMgr = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                return telMgr.getNetworkType();
            }
        } catch (Throwable e) {
            logError("CommonUtil", "", e);
        }

        return ret;
    }

    /**
     * Returns the BSSID of the current Wi-Fi connection, or null when there is no Wi-Fi service,
     * no connection info or a lookup throws.
     */
    public static String getWifiBssid(Context context) {
        try {
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifi == null) {
                return null;
            }
            WifiInfo wifiInfo = wifi.getConnectionInfo();
            if (wifiInfo != null) {
                return wifiInfo.getBSSID();
            }
        } catch (Throwable t) {
            logError("CommonUtil", "", t);
        }
        return null;
    }

    /**
     * Null or empty text gives an empty array rather than a gzip stream, which decodeAndDecompress
     * maps back to ""; the three listed Errors are rethrown as plain Exceptions named after them,
     * while an IOException propagates as declared.
     */
    public static byte[] gzipCompress(String text) throws Exception {
        byte[] buffer = null;

        try {
            if (text == null || text.length() == 0) {
                return new byte[0];
            }

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(stringToUtf8Bytes(text));
            // finish writes the gzip trailer before the buffer is read; without it out would hold
            // an incomplete stream.
            gzip.finish();
            gzip.close();
            buffer = out.toByteArray();
            out.close();
        } catch (OutOfMemoryError e) {
            throw new Exception("OutOfMemoryError");
        } catch (InternalError e) {
            throw new Exception("InternalError");
        } catch (StackOverflowError e) {
            throw new Exception("StackOverflowError");
        }

        return buffer;
    }

    public static byte[] compressToBase64(String data) throws Exception {
        // NO_WRAP keeps the Base64 output free of newline characters, which the length check in
        // decodeAndDecompress depends on.
        return Base64.encode(gzipCompress(data), Base64.NO_WRAP);
    }

    public static String compressAndEncode(String data) throws Exception {
        // Inverse of decodeAndDecompress: text goes to UTF-8 bytes, gzip, Base64 and back to a
        // String; empty input gives "".
        return bytesToUtf8String(compressToBase64(data));
    }

    /**
     * Reverses compressAndEncode on the encoded bytes; returns "" for null, empty or malformed
     * input and for any failure other than the three Errors, which are rethrown as Exceptions.
     */
    public static String decodeAndDecompress(byte[] bytes) throws Exception {
        String newStr = "";

        try {
            if (bytes == null || bytes.length == 0) {
                return "";
            }
            // Padded NO_WRAP Base64 always has a length that is a multiple of 4, so anything else
            // is rejected before decoding; e.g. 10 bytes gives 10 % 4 = 2 and returns "".
            if (bytes.length % 4 > 0) {
                return "";
            }

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ByteArrayInputStream in = new ByteArrayInputStream(
                    Base64.decode(bytes, Base64.NO_WRAP));
            GZIPInputStream gunzip = new GZIPInputStream(in);
            try {
            byte[] buffer = new byte[256];
            int n;
            // read returns -1 at end of stream, so the 256-byte buffer is refilled and copied
            // until then.
            while ((n = gunzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
            } finally {
                gunzip.close();
            }

            // ByteArrayOutputStream.toString with no argument decodes with the platform default
            // charset.
            newStr = out.toString();
            try {
                in.close();
                out.close();
            } catch (Throwable e) {
            }
        } catch (OutOfMemoryError e) {
            throw new Exception("OutOfMemoryError");
        } catch (InternalError e) {
            throw new Exception("InternalError");
        } catch (StackOverflowError e) {
            throw new Exception("StackOverflowError");
        } catch (Throwable t) {
            CommonUtil.logError("CommonUtil", "", t);
            return "";
        }

        return newStr;
    }

    /**
     * Returns a map where "up" holds bytes sent and "dn" bytes received by this app's uid since
     * boot; if the uid cannot be resolved both stay 0, and TrafficStats values are stored as
     * returned, including its unsupported marker.
     */
    public static HashMap<String, Long> getUidTrafficStats(Context context) {
        HashMap<String, Long> traffic = new HashMap<String, Long>();
        traffic.put("up", 0L);
        traffic.put("dn", 0L);

        int uid = CommonUtil.getUid(context);
        if (uid < 0) {
            traffic.put("up", 0L);
            traffic.put("dn", 0L);
        } else {
            long rx = TrafficStats.getUidRxBytes(uid);
            long tx = TrafficStats.getUidTxBytes(uid);
            traffic.put("up", tx);
            traffic.put("dn", rx);
        }

        return traffic;
    }

    /**
     * Requires the INTERNET permission first, then only checks that an active network exists and
     * is available; unlike getRawNetworkType it does not require isConnected.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean bStatus = false;
        try {
            Context ctx = context.getApplicationContext();
            if (!checkPermission(ctx, "android.permission.INTERNET")) {
                logErrorMessage("CommonUtil",
                        "lost----> android.permission.INTERNET");
                return bStatus;
            }

            ConnectivityManager conManager = (ConnectivityManager) ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkinfo = conManager.getActiveNetworkInfo();
            if ((networkinfo != null) && (networkinfo.isAvailable())) {
                bStatus = true;
            } else {
                logErrorMessage("CommonUtil", "Network error");
            }
        } catch (Throwable e) {
            logError("CommonUtil", "", e);
        }

        return bStatus;
    }

    /**
     * Returns the trimmed text form of the manifest meta-data value for key, so an integer value
     * 42 comes back as "42"; a null context, missing bundle, missing key or null value all give
     * "".
     */
    public static String readMetaData(Context context, String key) {
        String value = "";
        try {
            if (context == null) {
                return value;
            }
            if (!initialized) {
                init(context);
                initialized = true;
            }

            ApplicationInfo ai = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai) {
                if (null == ai.metaData) {
                    return value;
                }
                if (!ai.metaData.containsKey(key)) {
                    return value;
                }
                Object object = ai.metaData.get(key);
                if (null != object) {
                    value = object.toString().trim();
                }
            }
        } catch (Throwable e) {
            logError("CommonUtil", "Could not read " + key
                    + " meta-data from AndroidManifest.xml.", e);
        }
        return value;
    }

    /**
     * Only a non-empty key is effectively cached: when the manifest holds no DC_APPKEY the empty
     * result is stored and the next call reads the manifest again.
     */
    public static String getAppKey(Context context) {
        if (appKey.length() > 0) {
            return appKey;
        } else {
            appKey = readMetaData(context, "DC_APPKEY");
            return appKey;
        }
    }

    /**
     * Overrides the cached key; passing an empty string makes the next getAppKey fall back to the
     * manifest.
     */
    public static void setAppKey(String key) {
        appKey = key;
    }

    /**
     * Reads the top activity of the most recent task via getRunningTasks(1); getShortClassName
     * drops the package prefix when the class lives in that package, giving names like
     * ".MainActivity". Without GET_TASKS, or when the list is empty and get(0) throws, it returns
     * "".
     */
    public static String getTopActivityName(Context context) {
        String topActivityName = "";
        try {
            if (context == null) {
                return topActivityName;
            }

            ActivityManager myManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (checkPermission(context, "android.permission.GET_TASKS")) {
                List<RunningTaskInfo> runningTaskInfo = myManager
                        .getRunningTasks(1);
                RunningTaskInfo taskInfo = runningTaskInfo.get(0);
                ComponentName componentName = taskInfo.topActivity;
                topActivityName = componentName.getShortClassName();
            } else {
                logErrorMessage("CommonUtil", "android.permission.GET_TASKS");
            }
        } catch (Throwable e) {
            logError("CommonUtil", "android.permission.GET_TASKS", e);
        }

        return topActivityName;
    }

    /**
     * Caches the uid after the first successful read; while packageInfo is null the read throws
     * and -1 is returned on each call.
     */
    public static int getUid(Context context) {
        if (uid >= 0) {
            return uid;
        }

        try {
            if (!initialized) {
                init(context);
                initialized = true;
            }

            uid = packageInfo.applicationInfo.uid;
        } catch (Throwable e) {
            logError("CommonUtil", "", e);
        }
        return uid;
    }

    public static String getOsVersion(Context context) {
        String osVersion = android.os.Build.VERSION.RELEASE;
        if (DebugConfig.isLoggingEnabled()) {
            logDebug("android_osVersion", "OsVersion" + osVersion);
        }
        return osVersion;
    }

    /**
     * Reads the device id up to max + 1 times, where max is half of SdkSettings.getLevel() rounded
     * toward zero, sleeping 2 s after each failed read when max is positive. Example: level 4
     * gives max 2, so three reads and up to 6 s of blocking on the calling thread; level 1 gives
     * max 0, so one read and no sleep. No id ends as "".
     */
    public static String getImei(Context context) {
        String imei = null;
        int max = SdkSettings.getLevel() / 2;
        int retry = 0;

        do {
            imei = readDeviceId(context);
            if (imei == null) {
                retry++;
            } else {
                break;
            }

            if (max > 0) {
                try {
                    Thread.sleep(2000);
                } catch (Throwable t) {
                    logError("CommonUtil", "getIMEI", t);
                }
            }
        } while (retry <= max);

        return (imei == null) ? "" : imei;
    }

    /**
     * Any failure, such as a SecurityException when the phone permission is missing, becomes null
     * so getImei counts it as a failed attempt.
     */
    private static String readDeviceId(Context context) {
        String deviceId = null;
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();

            String tag;
            if (deviceId == null) {
                tag = "no device id";
            } else {
                tag = deviceId;
            }

            // The id itself goes to the debug log, which logDebug only writes when logging is
            // enabled.
            try {
                logDebug("Permission", tag);
            } catch (Throwable e) {
            }
        } catch (Throwable e) {
            deviceId = null;
        }

        return deviceId;
    }

    /**
     * Tries the System settings table first and falls back to Secure only when that gives null or
     * an empty string; the result can still be null.
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String androidId = Settings.System.getString(
                context.getContentResolver(), Secure.ANDROID_ID);

        if (TextUtils.isEmpty(androidId)) {
            androidId = Settings.Secure.getString(
                    context.getContentResolver(), Secure.ANDROID_ID);
        }
        return androidId;
    }

    /**
     * Returns the identifier from SdkContext.getM2 when it is non-empty; otherwise it hashes imei,
     * Android id and serial number concatenated with no separators, stores the hash through
     * SdkContext.setM2 and keeps the plain inputs under "M2_Info". Java turns a null part into
     * "null", so imei "" with Android id "abc" and a null serial hashes "abcnull". Any failure
     * returns "".
     */
    public static String getDeviceIdentifierWithSeed(Context context,
                                                     String imei) {
        String sImei2 = "";
        try {
            sImei2 = SdkContext.getM2(context);
            if (TextUtils.isEmpty(sImei2)) {
                // A null seed means the caller has no IMEI yet, so the retrying getImei is used
                // and may block.
                if (imei == null) {
                    imei = CommonUtil.getImei(context);
                }
                String androidId = CommonUtil.getAndroidId(context);
                String serialNo = CommonUtil.getSerialNumber();
                sImei2 = DigestUtil.md5(imei + androidId + serialNo);

                String message = "imei=" + imei + ", androidId=" + androidId
                        + ", serialNo=" + serialNo + ", sImei2=" + sImei2;
                CommonUtil.logDebug("getIMEI2", message);
                SdkContext.setM2(context, sImei2);
                PrefsStore.putRaw("QH_SDK_M2", context, "M2_Info",
                        (Object) message);
            }
        } catch (Throwable t) {
            CommonUtil.logError("CommonUtil", "", t);
            sImei2 = "";
        }
        return sImei2;
    }

    /**
     * Passes a null seed so the IMEI is read through getImei when no identifier is stored yet.
     */
    public static String getDeviceIdentifier(Context context) {
        return getDeviceIdentifierWithSeed(context, null);
    }

    /**
     * Splits the first line of /proc/cpuinfo on whitespace and drops its first two tokens, so "a :
     * b c" yields "b c". The second line is read as well; if it is missing or has fewer than three
     * tokens, the exception is logged but the text already gathered is still returned.
     */
    public static String getCpuInfo() {
        FileReader fstream = null;
        BufferedReader in = null;
        String cpuInfo = "";
        String cpuInfo2 = "";

        try {
            fstream = new FileReader("/proc/cpuinfo");
            in = new BufferedReader(fstream, 8192);
            String cpuInfo0 = in.readLine();
            if (cpuInfo0 != null) {
                String[] temp0 = cpuInfo0.split("\\s+");
                for (int i = 2; i < temp0.length; i++) {
                    cpuInfo += temp0[i] + " ";
                }

                String cpuInfo1 = in.readLine();
                String[] temp1 = cpuInfo1.split("\\s+");
                cpuInfo2 += temp1[2];

                in.close();
            }
        } catch (Throwable e) {
            logError("CommonUtil", "", e);
        } finally {
            closeQuietly(in);
            closeQuietly(fstream);
        }

        // only the words of the first line are returned
        return cpuInfo.trim();
    }

    /**
     * Reads the ro.serialno system property by reflection on
     * android.os.SystemProperties.get(String); the method is static, so the receiver passed to
     * invoke is ignored. Failure returns null, which getDeviceIdentifierWithSeed hashes as the
     * text "null".
     */
    private static String getSerialNumber() {
        String serialNumber = "";
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", new Class<?>[]{
                    String.class});
            serialNumber = (String) getMethod.invoke(clazz, new Object[]{"ro.serialno"});
        } catch (Throwable e) {
            logError("CommonUtil", "", e);
            serialNumber = null;
        }
        return serialNumber;
    }

    /**
     * Concatenates the current time in milliseconds with the counter, which is incremented after
     * use; e.g. time 1000 with counter 5 gives "10005".
     */
    public static String generateUniqueId() {
        return String.valueOf(System.currentTimeMillis())
                + String.valueOf(idCounter++);
    }

    /**
     * Reads the stored policy with a default of 1 when none has been saved, narrowing the long to
     * int.
     */
    public static int getLocalReportPolicy(Context context) {
        return (int) PrefsStore.getRawLong("QH_SDK_DATA", context,
                "local_report_policy",
                1L);
    }

    /**
     * Builds t.toString() followed by one "\n\t"-prefixed line per frame; null input gives "" and
     * any failure while building also gives "".
     */
    public static String getStackTraceString(Throwable t) {
        StringBuilder sb = new StringBuilder("");
        try {
            if (t == null) {
                return sb.toString();
            }
            sb.append(t.toString());

            if (t.getStackTrace() == null) {
                return sb.toString();
            }

            for (StackTraceElement stack : t.getStackTrace()) {
                sb.append("\n\t").append(stack.toString());
            }
        } catch (Throwable e) {
            return "";
        }
        return sb.toString();
    }

    /**
     * Returns "" when the package info has a null or empty versionName or cannot be read.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            if (!initialized) {
                init(context);
                initialized = true;
            }

            versionName = packageInfo.versionName;
            if (versionName != null) {
                if (versionName.length() > 0) {
                    return versionName;
                }
            }
            versionName = "";
        } catch (Throwable e) {
            logError("CommonUtil", "VersionInfo", e);
        }
        return versionName;
    }

    /**
     * Writes only when logging is enabled; a tag that already begins with the fixed log tag has
     * that prefix stripped, so it is not repeated inside the brackets.
     */
    public static void logDebug(String tag, String message) {
        if (DebugConfig.isLoggingEnabled()) {
            if (tag.startsWith("QHStatAgent")) {
                tag = tag.substring("QHStatAgent".length());
            }
            Log.d("QHStatAgent", "[" + tag + "] " + message);
        }
    }

    /**
     * Does nothing unless logging is enabled; otherwise prefixes the tag with the fixed tag and an
     * underscore unless already present, logs with the throwable and appends tag, message and
     * stack trace to the log file. Every failure inside is swallowed, so logging cannot throw to
     * the caller.
     */
    public static void logError(String tag, String message, Throwable e) {
        if (!DebugConfig.isLoggingEnabled()) {
            return;
        }

        try {
            if (!tag.startsWith("QHStatAgent")) {
                tag = "QHStatAgent_" + tag;
            }
            Log.e("QHStatAgent", "[" + tag + "] 2.7.5_4" + " " + message, e);
            writeLogToFile(tag + "\t" + message + "\n" + Log.getStackTraceString(e));
        } catch (Throwable dummy) {
        }
    }

    /**
     * Like logError but without a throwable, so only tag and message reach the file.
     */
    public static void logErrorMessage(String tag, String message) {
        if (!DebugConfig.isLoggingEnabled()) {
            return;
        }

        try {
            if (!tag.startsWith("QHStatAgent")) {
                tag = "QHStatAgent_" + tag;
            }
            Log.e("QHStatAgent", "[" + tag + "] 2.7.5_4" + " " + message);
            writeLogToFile(tag + "\t" + message);
        } catch (Throwable dummy) {
        }
    }

    /**
     * 将错误信息写入本地文件
     */
    private static void writeLogToFile(String message) {
        // The application context from SdkContext is needed both for the root path and for the app
        // key used in the file name.
        Context context = SdkContext.getAppContext();
        try {
            // The path is built once: a fixed subdirectory under FileUtil.getRootPath, with the
            // current app key plus ".txt" as the file name. If building it throws, the path stays
            // empty, the File calls below fail inside the outer catch and the next call tries
            // again.
            if (logFilePath.length() == 0) {
                try {
                    String logDirPath = FileUtil.joinPath(FileUtil.getRootPath(context), "360Log");

                    FileUtil.makeDirs(logDirPath);

                    logFilePath = FileUtil.joinPath(FileUtil.getRootPath(context), "360Log/" + getAppKey(context) + ".txt");
                } catch (Throwable e) {
                    Log.e("CommonUtil", "", e);
                }
            }

            String filePath = logFilePath;

            File file = new File(filePath);
            // Checked on each write, so a removed directory is recreated before appending.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            if (!file.exists()) {
                CommonUtil.logDebug("CommonUtil", "\u5f00\u59cb\u521b\u5efa\u6587\u4ef6" + filePath);
                try {
                    file.createNewFile();
                    CommonUtil.logDebug("CommonUtil", "\u6587\u4ef6" + filePath + "\u521b\u5efa\u6210\u529f");
                } catch (Throwable t) {
                }
            }

            // Opens in append mode; each line is timestamp, pid-tid and message separated by tabs,
            // and closing the PrintStream also closes the file stream under it.
            FileOutputStream os = new FileOutputStream(filePath, true);

            PrintStream ps = new PrintStream(os);
            // A fresh SimpleDateFormat per call avoids sharing that non-thread-safe class between
            // threads.
            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            String formatTime = format.format(new Date());
            String pidTid = android.os.Process.myPid() + "-" + android.os.Process.myTid();
            String log = formatTime + "\t" + pidTid + "\t" + message;
            ps.println(log);
            ps.close();
        } catch (Throwable e) {
        }
    }

    /**
     * Closes a possibly null resource and swallows any error, so a close failure in a finally
     * block cannot hide the main result.
     */
    public static void closeQuietly(Closeable in) {
        if (in != null) {
            try {
                in.close();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Starts the service only when SdkSettings.isPolicyOne and SdkSettings.isPaused are both
     * false; the other two cases only log. Any failure is reported through ErrorReporter instead
     * of thrown.
     */
    public static void startReporting(Context context, boolean isCalledFromService) {
        try {
            if (SdkSettings.isPolicyOne(context)) {
                CommonUtil.logDebug("isManualMode", "true");
            } else {
                if (SdkSettings.isPaused()) {
                    CommonUtil.logDebug("isRecorderMode", "true");
                } else {
                    CommonUtil.logDebug("isManualMode", "false");
                    startNetworkService(context, isCalledFromService);
                }
            }
        } catch (Throwable t) {
            ErrorReporter.reportError(context, CommonUtil.getStackTraceString(t), "dcsdk", 2);
        }
    }

    /**
     * The intent carries the current logging flag and, only when called from a service, an
     * "immediately" flag set to true; a failure to start is reported rather than thrown.
     */
    public static void startNetworkService(Context context, boolean isCalledFromService) {
        try {
            Intent intent = new Intent(context, NetworkService.class);
            intent.putExtra("EnableLogging", DebugConfig.isLoggingEnabled());
            if (isCalledFromService) {
                intent.putExtra("immediately", true);
            }
            context.startService(intent);
        } catch (Throwable t) {
            ErrorReporter.reportError(context, CommonUtil.getStackTraceString(t), "dcsdk", 2);
        }
    }

    /**
     * Stops the same NetworkService that startNetworkService starts; unlike it, failures are not
     * caught here.
     */
    public static void stopNetworkService(Context context) {
        context.stopService(new Intent(context, NetworkService.class));
    }

    public static boolean isBitSet(long data, int position) {
        if (position > 63) {
            // Positions above 63 always report false.
            // Example: data 5 (binary 101) gives true for positions 0 and 2 and false for position
            // 1.
            return false;
        } else {
            // Shifting 1L keeps the mask 64 bits wide; an int 1 would wrap its shift distance for
            // positions 32 to 63.
            return (data & (1L << position)) != 0;
        }
    }

    /**
     * Decodes bytes as UTF-8 and falls back to the platform default charset only if the UTF-8 call
     * throws.
     */
    public static String bytesToUtf8String(byte[] bytes) {
        String text;
        try {
            text = new String(bytes, "UTF-8");
        } catch (Throwable t) {
            text = new String(bytes);
        }
        return text;
    }

    /**
     * Encoding counterpart of bytesToUtf8String; a null text makes both attempts throw, so the
     * NullPointerException reaches the caller.
     */
    public static byte[] stringToUtf8Bytes(String text) {
        byte[] bytes;
        try {
            bytes = text.getBytes("UTF-8");
        } catch (Throwable t) {
            bytes = text.getBytes();
        }

        return bytes;
    }

    /**
     * Returns the available system memory in bytes from ActivityManager.MemoryInfo, or -1 if the
     * lookup fails.
     */
    public static long getAvailableMemory(Context context) {
        long rem = -1;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            MemoryInfo mi = new MemoryInfo();
            am.getMemoryInfo(mi);
            rem = mi.availMem;
        } catch (Throwable t) {
        }

        return rem;
    }

    /**
     * Collects the name of each package from getInstalledPackages, sorts them so the hash does not
     * depend on listing order, concatenates them with no separator and returns the MD5 from
     * DigestUtil; e.g. packages b and a hash "ab". OutOfMemoryError leaves "OOM" and any other
     * failure gives "E".
     */
    public static String getInstalledPackagesHash(Context context) {
        String result = "OOM";
        try {
            List<String> packages = new ArrayList<String>(256);
            if (!initialized) {
                init(context);
                initialized = true;
            }
            List<PackageInfo> list = packageManager.getInstalledPackages(0);
            for (int i = 0; i < list.size(); i++) {
                packages.add(list.get(i).packageName);
            }

            Collections.sort(packages);
            StringBuilder sb = new StringBuilder(packages.size() + 10);
            for (int i = 0; i < packages.size(); i++) {
                sb.append(packages.get(i));
            }
            result = DigestUtil.md5(sb.toString());
        } catch (OutOfMemoryError e) {

        } catch (Throwable t) {
            result = "E";
        }

        return result;
    }

    /**
     * Configures the connection and, when postdata is not null, writes it in the given encoding as
     * the body; the caller then reads the response and owns the connection. With null postdata no
     * output is enabled and nothing is sent. An IOException while writing closes the stream,
     * disconnects and rethrows.
     */
    public static HttpURLConnection openPostConnection(String urlStr,
                                                       String method,
                                                       String postdata,
                                                       String encoding) throws IOException {
        URL url = new URL(urlStr);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection
                .setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=utf-8");
        // Below API 19 the request asks the server to close the connection instead of keeping it
        // alive.
        if (android.os.Build.VERSION.SDK_INT < 19) {
            connection.setRequestProperty("Connection", "close");
        }
        connection.setConnectTimeout(45000);
        connection.setReadTimeout(60000);
        connection.setAllowUserInteraction(false);
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod(method);
        connection.setUseCaches(false);
        connection.setDoInput(true);

        if (postdata != null) {
            // An unknown encoding throws UnsupportedEncodingException, an IOException, before
            // anything is written.
            byte[] data = postdata.getBytes(encoding);
            long fixedLength = data.length;
            // The long overload of setFixedLengthStreamingMode exists from API 19; older levels
            // use the int form. Example: "a=1" in UTF-8 is 3 bytes, so both the streaming length
            // and Content-Length are 3.
            if (android.os.Build.VERSION.SDK_INT >= 19) {
                connection.setFixedLengthStreamingMode(fixedLength);
            } else {
                connection.setFixedLengthStreamingMode((int) fixedLength);
            }

            connection.setRequestProperty("Content-Length",
                    String.valueOf(fixedLength));
            connection.setDoOutput(true);
            OutputStream out = null;
            try {
                out = connection.getOutputStream();
                out.write(data);
                out.flush();
                out.close();
            } catch (IOException e) {
                closeQuietly(out);
                connection.disconnect();
                throw e;
            }
        }

        return connection;
    }

    /**
     * Reads the stream to its end and decodes it with encoding, defaulting to UTF-8; returns null
     * for a null stream or on any failure. The input stream is not closed here, so the caller
     * keeps ownership of it.
     */
    public static String readStreamToString(InputStream in, String encoding) {
        if (in == null) {
            return null;
        }

        if (encoding == null) {
            encoding = "UTF-8";
        }

        String text = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            int buffSize = 5 * 1024;
            byte[] buff = new byte[buffSize];
            int numBytes;
            while ((numBytes = in.read(buff)) != -1) {
                baos.write(buff, 0, numBytes);
            }
            text = baos.toString(encoding);
        } catch (Throwable t) {
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (Throwable t) {
                }
            }
        }
        return text;
    }

    /**
     * An Activity context answers false and a Service context true at once; otherwise the stack is
     * scanned from the frame after the className.methodName frames, stopping with false at the
     * first android.* frame or Activity subclass and true at the first Service subclass. No match,
     * a class that cannot be loaded or running off the end all give false.
     */
    public static boolean isCalledFromService(android.content.Context context, StackTraceElement[] stackTrace, String className, String methodName) {
        try {
            if (context != null) {
                if (context instanceof android.app.Activity) {
                    return false;
                } else if (context instanceof android.app.Service) {
                    return true;
                }
            }

            int startIndex = findCallerIndex(stackTrace, className, methodName, true);
            if (startIndex == 0) {
                return false;
            }

            for (int i = startIndex; i < stackTrace.length; ++i) {
                StackTraceElement element = stackTrace[i];
                String targetClassName = element.getClassName();

                if (targetClassName.startsWith("android.")) {
                    return false;
                }

                Class<?> targetClass = Class.forName(targetClassName);
                if (android.app.Activity.class.isAssignableFrom(targetClass)) {
                    return false;
                }

                if (android.app.Service.class.isAssignableFrom(targetClass)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * With findAll true, returns the index of the first frame that follows a run of frames
     * matching className and methodName, e.g. frames [X, M, M, Y] with M matching give 3. It
     * returns 0 when nothing matches, when the matches reach the last frame, or when stackTrace or
     * methodName is null; callers treat 0 as not found.
     */
    public static int findCallerIndex(StackTraceElement[] stackTrace, String className, String methodName, boolean findAll) {
        if (stackTrace == null || methodName == null) {
            return 0;
        }

        int start = 0;

        boolean find = false;
        for (int i = 0; i < stackTrace.length; ++i) {
            StackTraceElement element = stackTrace[i];
            // Once a match has been seen, start moves to each following index, so when the run
            // ends it points at the first non-matching frame.
            if (find) {
                if (!findAll) {
                    return 0;
                } else {
                    start = i;
                }
            }

            if (element.getClassName().equals(className)
                    && element.getMethodName().equals(methodName)) {
                find = true;
            } else { //应该是相邻的两个点
                if (start > 0) {
                    return start;
                }
            }
        }

        return 0;
    }
}
