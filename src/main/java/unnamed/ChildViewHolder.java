/*
 * Caches the views of one child row, found once when getChildView inflates the row and kept as the
 * row's tag for reuse.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

class ChildViewHolder {

    View container;
    ToggleButton checkBox;
    ImageView photo;
    TextView title;
    TextView subtitle;
    View divider;
    ImageView icon;
    TextView statusText;
    TextView hintText;
    View bottomDivider;
}
