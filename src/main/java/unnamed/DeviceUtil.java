package unnamed;

import android.os.Build;

/**
 * Phone makers whose system needs its own handling.
 */
public class DeviceUtil {

    private static boolean maker(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isXiaomi() {
        return maker("Xiaomi");
    }

    /** MIUI runs on Xiaomi phones. */
    public static boolean isMiui() {
        return isXiaomi();
    }

    public static boolean isMeizu() {
        return maker("Meizu") || (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme"));
    }

    public static boolean isHuawei() {
        return maker("Huawei") || maker("Honor");
    }

    public static boolean isOppo() {
        return maker("OPPO");
    }

    public static boolean isVivo() {
        return maker("vivo");
    }

    /** MIUI puts the app name before a toast's text unless the text is set afterwards. */
    public static boolean useSetTextToast() {
        return isMiui();
    }

    /** MIUI hands download file names over in the page's charset. */
    public static boolean needsCharsetCheck() {
        return isMiui();
    }
}
