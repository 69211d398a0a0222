/*
 * Dispatches the history toolbar's four buttons by view id to the fragment. Edit logs an event and
 * enters edit mode, delete opens the confirm dialog, and cancel leaves edit mode. Select-all flips
 * every row's check state, then refreshes the delete button's count and the select-all label.
 */
package unnamed;

import android.view.View;

class HistoryButtonClickListener implements View.OnClickListener {
    final HistoryFragment owner;

    HistoryButtonClickListener(HistoryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_edit_history) {
            StatisticsUtil.trackEvent(AppState.appContext, "History_Edit_Click");
            owner.enterEditMode();
        } else if (id == R.id.btn_delete_history) {
            owner.showDeleteConfirm();
        } else if (id == R.id.btn_cancel) {
            owner.exitEditMode();
        } else if (id == R.id.btn_selectall) {
            // The label doubles as state: while it shows the select-all text a tap checks every
            // row, otherwise it unchecks them all.
            boolean selectAll = owner.isAllSelected();
            owner.adapter.setAllChecked(selectAll);
            owner.adapter.notifyDataSetChanged();
            owner.deleteButton.setEnabled(owner.adapter.countChecked() > 0);
            if (owner.adapter.countChecked() > 0) {
                owner.deleteButton.setText(owner.getActivity().getResources().getString(R.string.string_7f090296) + "(" + owner.adapter.countChecked() + ")");
            } else {
                owner.deleteButton.setText(R.string.string_7f090296);
            }
            // The label has not changed yet, so this reads the same value as selectAll and simply
            // turns the label to the opposite text.
            if (owner.isAllSelected()) {
                owner.updateSelectAllText(false);
            } else {
                owner.updateSelectAllText(true);
            }
        }
    }


}
