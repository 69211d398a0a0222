/*
 * Clicks the ToggleButton stored in the clicked view's tag, so tapping a row's photo or divider
 * toggles its checkbox.
 */
package unnamed;

import android.view.View;
import android.widget.ToggleButton;

class ToggleClickListener implements View.OnClickListener {
    final RecordListAdapter owner;

    ToggleClickListener(RecordListAdapter adapter) {
        owner = adapter;
    }

    public void onClick(View v) {
        ((ToggleButton) v.getTag()).performClick();
    }
}
