/*
 * Reports a Xiaomi notch when the system property ro.miui.notch, read by reflection on
 * SystemProperties, equals 1, caching the answer per instance.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

class XiaomiNotchChecker implements NotchChecker {

    private Boolean notchCache;

    @Override
    public boolean hasNotch(Context context) {
        if (notchCache == null) {
            notchCache = false;
            try {
                Class mClass = Class.forName("android.os.SystemProperties");
                Method mGetIntMethod = mClass.getDeclaredMethod("getInt", String.class, int.class);
                mGetIntMethod.setAccessible(true);
                // An unset property reads as 0, meaning no notch; on failure the stack prints and
                // the cached false stands.
                notchCache = (int) mGetIntMethod.invoke(null, "ro.miui.notch", 0) == 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return notchCache;
    }
}
