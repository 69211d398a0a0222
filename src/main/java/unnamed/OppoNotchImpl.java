/*
 * Detects an OPPO notch from a vendor system feature reported by the PackageManager, caching the
 * answer after the first query. It makes no window changes.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Window;

class OppoNotchImpl implements NotchSupport {

    private Boolean hasNotchCache;

    @Override
    public boolean hasNotch(Context context) {
        if (hasNotchCache == null) {
            PackageManager pm = context.getPackageManager();
            hasNotchCache = pm.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        }
        return hasNotchCache;
    }

    @Override
    public void applyCutout(Window window) {

    }
}
