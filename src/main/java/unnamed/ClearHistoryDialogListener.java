package unnamed;

import android.content.DialogInterface;

/**
 * "Delete" of the clear-search-history dialog: the search history is cleared.
 */
class ClearHistoryDialogListener implements DialogInterface.OnClickListener {
    final SearchHistoryAdapter adapter;

    ClearHistoryDialogListener(SearchHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.clearHistory();
        dialog.dismiss();
    }
}
