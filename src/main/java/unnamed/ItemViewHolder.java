/*
 * Caches a row's child views; getView stores it as the row's tag so that recycled rows skip the
 * lookups.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

class ItemViewHolder {
    View container;
    ImageView logoView;
    ToggleButton checkBox;
    TextView subtitleView;
    TextView titleView;
    ImageView actionButton;
    TextView statusLabel;
    TextView editLabel;
    View divider;
}
