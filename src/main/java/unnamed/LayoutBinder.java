/*
 * Contract for binding content into a LinearLayout, with a boolean that the implementer
 * interprets.
 */
package unnamed;

import android.widget.LinearLayout;

public interface LayoutBinder {
    void bindLayout(LinearLayout target, boolean mark);
}
