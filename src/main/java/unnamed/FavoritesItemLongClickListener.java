/*
 * Long-pressing an eligible row outside edit mode enters edit mode, checks that row both in its
 * view and in the adapter, and refreshes the fragment's select-all label and its move and delete
 * buttons. Eligible means the fragment is not showing a PC folder and the record's origin is not 1
 * and its type is not 5.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ToggleButton;

class FavoritesItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final FavoritesFragment owner;

    FavoritesItemLongClickListener(FavoritesFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!owner.isPcFold && owner.adapter.getRecord(position).getOrigin() != 1
                && owner.adapter.getRecord(position).getType() != 5) {
            // Returning false when already in edit mode leaves the long press unconsumed and the
            // selection unchanged.
            if (owner.adapter.isEditMode()) {
                return false;
            } else {

                // Edit mode is entered before the row is checked, so the check applies to the
                // edit-mode state.
                owner.enterEditMode();
            }
            ((ToggleButton) view.findViewById(R.id.favorite_edit_item_select_box)).setChecked(true);
            owner.adapter.setChecked(position, true);
            owner.setSelectAllText(!owner.adapter.isAllChecked());

            // Same rule as the click listener: in the root folder, move stays disabled if any
            // folder is checked or if every item is checked.
            if (owner.isRootFolder()) {
                owner.moveText.setEnabled(owner.adapter.hasChecked()
                        && !owner.adapter.hasCheckedFolder() && !owner.adapter.isAllChecked());
                owner.deleteText.setEnabled(owner.adapter.hasChecked());

                if (owner.adapter.getCheckedCount() > 0) {
                    owner.deleteText.setText((new StringBuilder())
                            .append(owner.getActivity().getResources().getString(R.string.string_7f090296))
                            .append("(").append(owner.adapter.getCheckedCount()).append(")").toString());
                } else {
                    owner.deleteText.setText(R.string.string_7f090296);
                }

            } else {

                owner.moveText.setEnabled(owner.adapter.hasChecked());
                owner.deleteText.setEnabled(owner.adapter.hasChecked());

                if (owner.adapter.getCheckedCount() > 0) {
                    owner.deleteText.setText((new StringBuilder())
                            .append(owner.getActivity().getResources().getString(R.string.string_7f090296))
                            .append("(").append(owner.adapter.getCheckedCount()).append(")").toString());
                } else {
                    owner.deleteText.setText(R.string.string_7f090296);
                }
            }
            // true marks the long press as consumed, so no normal click follows from it.
            return true;
        } else {
            return false;
        }
    }
}
