/*
 * Holds the views of one folder row, stored as the row's tag so that a recycled row skips looking
 * them up again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder2 {
    View container;
    View checkArea;
    ImageView icon;
    TextView titleView;
    TextView defaultMarker;
}
