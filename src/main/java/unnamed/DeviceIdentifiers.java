package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Device ids of the news SDK requests: the wid is the MD5 of the device id.
 */
public class DeviceIdentifiers {

    public static String getDeviceId(Context context) {
        return Md5Utils2.md5(BrightnessUtils.getDeviceId(context));
    }

    public static String getUid(Activity activity) {
        return getDeviceId(activity);
    }

    public static String getImei(Context context) {
        return DeviceUtils2.getImei(context);
    }

    /** "" without the phone permission or a SIM. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    /** Android gives apps no real MAC address. */
    public static String getMac(Context context) {
        return "02:00:00:00:00:00";
    }
}
