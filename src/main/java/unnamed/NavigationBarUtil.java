/*
 * Hides the navigation bar, but only on devices detected as having a smart bar. It calls
 * setSystemUiVisibility and reads the hide-navigation flag by reflection. It also reports whether
 * the build codename is Q.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class NavigationBarUtil {
    public static void hideNavigationBar(View view) {
        if (isSmartBarDevice()) {
            try {
                Method method = View.class.getMethod("setSystemUiVisibility", int.class);
                Field field_SYSTEM_UI_FLAG_HIDE_NAVIGATION = View.class.getField("SYSTEM_UI_FLAG_HIDE_NAVIGATION");
                method.invoke(view, field_SYSTEM_UI_FLAG_HIDE_NAVIGATION.get(null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks Build.hasSmartBar through reflection. If that fails, the device name decides: "mx2"
     * counts as yes and every other name as no.
     */
    private static boolean isSmartBarDevice() {
        boolean hasSmartBar = false;
        try {
            //新型号可用反射调用Build.hasSmartBar()
            Class<?> buildClazz = Class.forName("android.os.Build");
            Method method = buildClazz.getMethod("hasSmartBar");
            hasSmartBar = (Boolean) method.invoke(null);
        } catch (Exception e) {
            //反射失败时按设备型号判断
            if (Build.DEVICE.equals("mx2")) {
                return true;
            } else if (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9")) {
                return false;
            }
        }
        return hasSmartBar;
    }

    public static boolean isAndroidQ() {
        // Release builds report the codename "REL", so this is true only on a preview build named
        // Q.
        return Build.VERSION.CODENAME.equals("Q");
    }
}
