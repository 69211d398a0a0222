/*
 * Fallback that reports no notch and leaves the window untouched.
 */
package unnamed;

import android.content.Context;
import android.view.Window;

class NoNotchImpl implements NotchSupport {

    @Override
    public boolean hasNotch(Context context) {
        return false;
    }

    @Override
    public void applyCutout(Window window) {

    }
}
