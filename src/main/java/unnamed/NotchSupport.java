/*
 * Per-vendor contract for detecting a notch and adjusting a window for it.
 */
package unnamed;

import android.content.Context;
import android.view.Window;

interface NotchSupport {

    boolean hasNotch(Context context);

    void applyCutout(Window window);
}
