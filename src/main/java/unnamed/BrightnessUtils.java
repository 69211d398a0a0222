package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.UUID;

/**
 * Device helpers of the news SDK: window brightness, screen size, telephony ids, unique ids for
 * cards, and a few device checks.
 */
public class BrightnessUtils {

    /** Sets the window brightness, 0 to 255. */
    public static void setBrightness(Activity activity, int brightness) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = Math.max(1, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(lp);
    }

    /** Lets the window follow the system brightness again. */
    public static void useSystemBrightness(Activity activity) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(lp);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** True for the video channel, whose loading page has its own background. */
    public static boolean fromChannel(String channel) {
        return "video".equals(channel);
    }

    public static String createUniqueId() {
        return UUID.randomUUID().toString();
    }

    public static String generateUniqueId() {
        return createUniqueId();
    }

    public static String generateId() {
        return createUniqueId();
    }

    /** The phone's device id, or the Android id when telephony gives none. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (Exception e) {
            // no permission
        }
        if (id == null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSimSerial(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null ? tm.getSimSerialNumber() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** 1 wifi, 2 to 5 the mobile generation, 0 none or unknown. */
    public static int getNetworkType(Context context) {
        return NetworkUtil2.getNetworkType(context);
    }

    public static String getCarrierName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null ? tm.getNetworkOperatorName() : null;
    }

    /** Image sent with a share that has none of its own: none, the share goes without. */
    public static String getDefaultShareImage() {
        return "";
    }

    /**
     * Whether the SDK's context menu leaves out viewing images and saving pages. The browser
     * attaches no menu of its own to a news web view, so the SDK's menu offers them.
     */
    public static boolean shouldHideExtraItems() {
        return false;
    }

    /** Yulong (Coolpad) phones can freeze installed apps. */
    public static boolean isYulongDevice() {
        String m = Build.MANUFACTURER;
        return m != null && (m.toLowerCase().contains("yulong") || m.toLowerCase().contains("coolpad"));
    }
}
