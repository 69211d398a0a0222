/*
 * Caches a day header row's views, kept as the row's tag for reuse.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class GroupViewHolder {

    View container;
    TextView titleView;
    TextView subtitleView;
}
