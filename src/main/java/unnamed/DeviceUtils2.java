/*
 * Small device queries: the IMEI with a fixed placeholder whenever it cannot be read, the brand
 * from Build, and whether the screen size class is at least large.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

public final class DeviceUtils2 {
    public static String getImei(Context context) {
        if (context != null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                try {
                    // Null context, missing service, null ID and a thrown exception all end with
                    // the placeholder below; the exception is logged only when
                    // AppContextHolder.debugEnabled is set.
                    if (telephonyManager.getDeviceId() != null)
                        return telephonyManager.getDeviceId();
                } catch (Exception e) {
                    if (AppContextHolder.debugEnabled) {
                        Log.e("SystemUtils", e.getMessage(), e);
                    }
                }
            }
        }
        return "360_DEFAULT_IMEI";
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static boolean isLargeScreen(Context context) {
        try {
            int screenLayout = context.getResources().getConfiguration().screenLayout;
            // Masks out the size bits of screenLayout; the comparison is true for LARGE and
            // XLARGE. Any failure is treated as not large.
            return (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        } catch (Throwable ignored) {
            return false;
        }
    }
}
