/*
 * Reports a Vivo notch by asking the vendor's FtFeature class, through reflection, whether feature
 * 32 is supported, caching the answer per instance.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

class VivoNotchChecker implements NotchChecker {

    private Boolean notchCache;

    @Override
    public boolean hasNotch(Context context) {
        if (notchCache == null) {
            // Cached as false first, so a failed lookup stays false and is never retried.
            notchCache = false;
            try {
                ClassLoader cl = context.getClassLoader();
                Class ftFeature = cl.loadClass("android.util.FtFeature");
                Method get = ftFeature.getMethod("isFeatureSupport", int.class);
                notchCache = (Boolean) get.invoke(ftFeature, 32);
            } catch (Exception e) {
            }
        }
        return notchCache;
    }
}
