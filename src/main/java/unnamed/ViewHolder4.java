/*
 * Carries a single TextView reference, set and read by code in the same package.
 */
package unnamed;

import android.widget.TextView;

class ViewHolder4 {

    TextView textView;

    ViewHolder4() {
    }
}
