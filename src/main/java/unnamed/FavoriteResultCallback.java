/*
 * Receives the result of adding a history row to favorites. On success it toasts, marks the record
 * visible and swaps the row's add control for its added one; on failure it toasts the returned
 * code.
 */
package unnamed;

import android.view.View;

class FavoriteResultCallback implements ItemListener {
    final HistoryChildClickListener outer;
    final RecordInfo item;
    final View itemView;

    FavoriteResultCallback(HistoryChildClickListener history, RecordInfo recordInfo, View view) {
        outer = history;
        item = recordInfo;
        itemView = view;
    }

    @Override
    public void onItemSelected(Object v) {
        ToastManager.getInstance().show(AppState.appContext, R.string.string_7f09002f);
        item.setVisible(true);
        itemView.findViewById(R.id.layout_add).setVisibility(View.GONE);
        itemView.findViewById(R.id.layout_added).setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemChanged(int errorCode, Object errorObj) {
        // The error code is handed to the toast as is, and the error object is ignored.
        ToastManager.getInstance().show(AppState.appContext, errorCode);
    }
}
