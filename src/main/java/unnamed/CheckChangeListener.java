/*
 * Copies a row checkbox's checked state into the adapter's per-group flag lists, at the group and
 * child positions held in the button's PositionTag.
 */
package unnamed;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final RecordListAdapter owner;

    CheckChangeListener(RecordListAdapter adapter) {
        owner = adapter;
    }

    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        PositionTag tag = (PositionTag) button.getTag();
        // Any exception, such as an index outside the current flag lists, is swallowed and the
        // flag stays as it was.
        try {
            owner.groupedChecked.get(tag.groupPosition).set(tag.childPosition, Boolean.valueOf(button.isChecked()));
        } catch (Exception e) {
        }
    }
}
