/*
 * Fallback that reports no notch for every context.
 */
package unnamed;

import android.content.Context;

class NoNotchChecker implements NotchChecker {

    @Override
    public boolean hasNotch(Context context) {
        return false;
    }
}
