/*
 * Views of one share grid cell, kept as the cell's tag so recycled cells skip lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class RowViewHolder {

    LinearLayout container;
    TextView titleView;
    ImageView iconView;
    final ResolverAdapter owner;

    RowViewHolder(ResolverAdapter adapter) {
        this.owner = adapter;
    }
}
