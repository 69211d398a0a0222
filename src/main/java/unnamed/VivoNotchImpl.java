/*
 * Detects a notch on vivo devices by calling a vendor feature query through reflection with a
 * fixed int argument. The answer is cached, falls back to false on any failure, and windows are
 * left unchanged.
 */
package unnamed;

import android.content.Context;
import android.view.Window;

import java.lang.reflect.Method;

class VivoNotchImpl implements NotchSupport {

    private Boolean hasNotchCache;

    @Override
    public boolean hasNotch(Context context) {
        if (hasNotchCache == null) {
            hasNotchCache = false;
            try {
                ClassLoader cl = context.getClassLoader();
                Class FtFeature = cl.loadClass("android.util.FtFeature");
                Method ret = FtFeature.getMethod("isFeatureSupport", int.class);
                hasNotchCache = (Boolean) ret.invoke(FtFeature, 0x00000020);
            } catch (Exception e) {
                // ignore
            }
        }
        return hasNotchCache;
    }

    @Override
    public void applyCutout(Window window) {

    }
}
