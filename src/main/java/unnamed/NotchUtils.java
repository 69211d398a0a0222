/*
 * Answers notch questions through one checker, chosen on first use from the Android version and
 * device vendor and then kept for the process. Before Android O, and on vendors without a
 * dedicated checker, the answer is always no.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

/**
 * 适配刘海屏
 */

public class NotchUtils {

    private static NotchChecker checker;

    public static boolean hasNotch(Context context) {
        return getChecker().hasNotch(context);
    }

    public static boolean hasNotchInPortrait(Context context) {
        // Landscape and other orientations count as no notch even on a notched screen.
        return hasNotch(context) && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static NotchChecker getChecker() {
        // Double-checked so concurrent first calls create only one checker; vendors are tried in
        // order and the first match wins.
        if (checker == null) {
            synchronized (NotchChecker.class) {
                if (checker == null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (DeviceUtil.isHuawei())
                            checker = new HuaweiNotchChecker();
                        else if (DeviceUtil.isOppo())
                            checker = new OppoNotchChecker();
                        else if (DeviceUtil.isVivo())
                            checker = new VivoNotchChecker();
                        else if (DeviceUtil.isXiaomi())
                            checker = new XiaomiNotchChecker();
                        else
                            checker = new NoNotchChecker();
                    } else {
                        checker = new NoNotchChecker();
                    }
                }
            }
        }
        return checker;
    }

}
