/*
 * A long press outside edit mode ticks the pressed row's checkbox and enters edit mode.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ToggleButton;

class HistoryLongClickListener implements AdapterView.OnItemLongClickListener {
    final HistoryFragment owner;

    HistoryLongClickListener(HistoryFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long id) {
        boolean consumed = false;
        // In edit mode the long press is not consumed, so it goes on to normal handling.
        if (!owner.adapter.isCheckable()) {
            View checkbox = view.findViewById(R.id.list_item_checkbox);
            if (checkbox != null) {
                ((ToggleButton) checkbox).setChecked(true);
            }
            owner.enterEditMode();
            consumed = true;
        }
        return consumed;
    }

}
