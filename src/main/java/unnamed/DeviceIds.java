/*
 * Derives device identifiers and caches them in static fields: the Android ID, plus two hashed IDs
 * built by concatenating IMEI, Android ID and serial number. getUniqueId goes through the cached
 * Android ID and getImei. getFallbackUniqueId reads the same sources again itself and catches any
 * Throwable. Every method returns a non-null string, and an unreadable source adds nothing to a
 * concatenation. The caches have no locking, so two threads may both compute a value.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class DeviceIds {
    private static String uniqueIdCache;
    private static String fallbackIdCache;
    private static String androidIdCache;

    /**
     * An empty result is stored as "", but the isEmpty check treats that as uncached, so the
     * lookup repeats on every call until it yields a value.
     */
    public static String getAndroidId(Context context) {
        String result = "";
        if (!TextUtils.isEmpty(androidIdCache)) {
            result = androidIdCache;
        } else {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                try {
                    // Reads through Settings.System using the Secure.ANDROID_ID key name; a
                    // failure leaves the cache empty.
                    androidIdCache = Settings.System.getString(contentResolver, Settings.Secure.ANDROID_ID);
                } catch (Exception ignored) {
                }
            }

            if (TextUtils.isEmpty(androidIdCache)) {
                androidIdCache = "";
            }
            result = androidIdCache;
        }

        return result;
    }

    /**
     * Cached hash of IMEI, Android ID and serial number.
     */
    public static String getUniqueId(Context context) {
        // Once a value is cached, later changes in permissions or sources do not change what is
        // returned. Example: IMEI "", Android ID "a1" and serial "s9" give
        // FileHashUtil.hash("a1s9").
        String result = "";
        if (!TextUtils.isEmpty(uniqueIdCache)) {
            result = uniqueIdCache;
        } else {
            String deviceid = getImei(context) + getAndroidId(context) + getSerialNumber();
            uniqueIdCache = FileHashUtil.hash(deviceid);
            result = uniqueIdCache;
        }
        return result;
    }

    /**
     * Cached hash of IMEI, Android ID and serial number, each read directly.
     */
    public static String getFallbackUniqueId(Context context) {
        String result = "";
        if (!TextUtils.isEmpty(fallbackIdCache)) {
            result = fallbackIdCache;
        } else {
            // Unlike getImei, this catches any Throwable, not only Exception, and leaves the value
            // null on failure.
            String deviceId = null;
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null && !TextUtils.isEmpty(telephonyManager.getDeviceId())) {
                    deviceId = telephonyManager.getDeviceId();
                }
            } catch (Throwable ignored) {
            }

            String androidId = null;
            try {
                androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Throwable ignored) {
            }

            String id = "";
            // Null parts are skipped, so the string concatenation never adds the text "null".
            if (deviceId != null) {
                id += deviceId;
            }
            if (androidId != null) {
                id += androidId;
            }
            // getSerialNumber never returns null, so this adds at most "".
            id += getSerialNumber();
            fallbackIdCache = FileHashUtil.hash(id);
            result = fallbackIdCache;
        }
        return result;
    }

    /**
     * IMEI
     */
    private static final String getImei(Context context) {
        // Returns "" when there is no telephony service, when the ID is empty, or when the call
        // throws, for example without the phone-state permission.
        String result = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            try {
                if (!TextUtils.isEmpty(telephonyManager.getDeviceId())) {
                    result = telephonyManager.getDeviceId();
                }
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * Serial number from the ro.serialno system property, or Build.getSerial().
     */
    private static String getSerialNumber() {
        // Tries the ro.serialno system property first; a missing or empty value falls through to
        // Build.getSerial().
        String result = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            if (c != null) {
                Method get = c.getMethod("get", String.class, String.class);
                if (get != null) {
                    // SystemProperties.get is static, so the receiver passed to invoke is ignored;
                    // "" is the default for an absent property.
                    result = (String) get.invoke(c, "ro.serialno", "");
                }
            }
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(result)) {
            result = getBuildSerial();
        }
        // getBuildSerial starts from "", but a null coming from Build.getSerial() would pass
        // through it, so null is mapped to "" here.
        if (result == null) {
            result = "";
        }
        return result;
    }

    @SuppressLint("MissingPermission")
    private static String getBuildSerial() {
        String result = "";
        // Build.getSerial() only exists from API 26 (O); below that, or when the call throws, ""
        // is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                result = Build.getSerial();
            } catch (Throwable e) {
            }
        }
        return result;
    }
}
