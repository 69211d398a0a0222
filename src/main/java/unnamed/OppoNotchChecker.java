/*
 * Reports an Oppo notch when the package manager lists the vendor's screen feature, checking once
 * per instance and reusing the cached answer.
 */
package unnamed;

import android.content.Context;

class OppoNotchChecker implements NotchChecker {

    private Boolean notchCache;

    @Override
    public boolean hasNotch(Context context) {
        if (notchCache == null) {
            notchCache = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        }
        return notchCache;
    }
}
