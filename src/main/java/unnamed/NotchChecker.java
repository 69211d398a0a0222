/*
 * Per-vendor notch detection: whether this context's device screen has a notch.
 */
package unnamed;

import android.content.Context;

interface NotchChecker {

    boolean hasNotch(Context context);

}
