/*
 * Receives a LinearLayout and an opened flag when a layout changes.
 */
package unnamed;

import android.widget.LinearLayout;

public interface LayoutCallback {
    void onLayoutChanged(LinearLayout insideLayout, boolean opened);
}
