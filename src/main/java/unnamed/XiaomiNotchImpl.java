/*
 * Detects a Xiaomi notch from a system property. Unless the app's manifest meta-data holds a
 * notch.config entry, it sets two extra window flags through a reflective addExtraFlags call.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.Window;

import java.lang.reflect.Method;

class XiaomiNotchImpl implements NotchSupport {


    private Boolean hasNotchCache;

    @Override
    public boolean hasNotch(Context context) {
        if(hasNotchCache == null) {
            hasNotchCache = false;
            try {
                Class<?> cls = Class.forName("android.os.SystemProperties");
                Method method = cls.getDeclaredMethod("getInt", String.class, int.class);
                method.setAccessible(true);
                // Reads ro.miui.notch through the hidden SystemProperties.getInt with a default of
                // 0. Only a value of exactly 1 counts as a notch, and any failure leaves the
                // answer false.
                hasNotchCache = ((int) method.invoke(null, "ro.miui.notch", 0)) == 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return hasNotchCache;
    }

    @Override
    public void applyCutout(Window window) {
        if (window != null) {
            try {
                final Context ctx = window.getContext();
                PackageManager pm = ctx.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                // When the app has no meta-data, metaData is null; the NullPointerException is
                // caught and logged, so no flags are set.
                String value = appInfo.metaData.getString("notch.config", null);
                if (value == null) {
                    Method method = Window.class.getMethod("addExtraFlags", int.class);
                    method.invoke(window, 0x00000100 | 0x00000200);
                }
            } catch (Exception e) {
                AppLog.error("CutoutUtil", "displayXmCutout", e);
            }
        }
    }

}
