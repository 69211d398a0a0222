package unnamed;

import android.hardware.Camera;
import android.os.Build;

/**
 * Maker and ROM checks for the workarounds that differ by platform.
 */
public class PlatformUtils {

    private static boolean makerIs(String... names) {
        for (String name : names) {
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuawei() {
        return makerIs("HUAWEI", "HONOR");
    }

    public static boolean isHuaweiPlatform() {
        return isHuawei();
    }

    public static boolean isXiaomi() {
        return makerIs("Xiaomi", "Redmi");
    }

    public static boolean isOppo() {
        return makerIs("OPPO");
    }

    public static boolean isVivo() {
        return makerIs("vivo");
    }

    // 360 phones, which bring their own app store and window handling.
    public static boolean isSpecialPlatform() {
        return DeviceUtils.isQikuOr360Brand();
    }

    public static boolean isSpecialRom() {
        return isSpecialPlatform();
    }

    // Meizu's Flyme, with its own status bar and installer behaviour.
    public static boolean isLegacyPlatform() {
        return DeviceUtils.isMeizuBrand();
    }

    public static boolean isLegacyRom() {
        return isLegacyPlatform();
    }

    // True when the back camera is not mounted at the usual 90 degrees.
    public static boolean needsOrientationCompensation() {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(0, info);
            return info.orientation != 90;
        } catch (Exception e) {
            return false;
        }
    }
}
