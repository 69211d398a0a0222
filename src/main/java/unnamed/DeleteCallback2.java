/*
 * Callback built by the favorites item click listener around one record and its row view, and
 * passed to FrequentVisitHelper.fetchIcon. On the success path it shows a fixed toast and updates
 * that record and row; on the other path it shows whatever message id it is given.
 */
package unnamed;

import android.view.View;

class DeleteCallback2 implements ItemListener {
    final FavoritesItemClickListener outer;
    final RecordInfo item;
    final View view;

    DeleteCallback2(FavoritesItemClickListener listener, RecordInfo record, View itemView) {
        outer = listener;
        item = record;
        view = itemView;
    }

    /**
     * On success the record is marked visible, and the row shows one description view and hides
     * the other.
     */
    @Override
    public void onItemSelected(Object result) {
        ToastManager.getInstance().show(AppContext.instance,
                R.string.string_7f09002f);
        // The record object is the one the adapter holds, so the visible flag is set on shared
        // state before the row's views are switched.
        item.setVisible(true);
        view.findViewById(R.id.favorite_vmail_desc_tv).setVisibility(
                View.VISIBLE);
        view.findViewById(R.id.favorite_history_desc_tv).setVisibility(
                View.GONE);
    }

    @Override
    public void onItemChanged(int messageId, Object data) {
        ToastManager.getInstance().show(AppContext.instance,
                messageId);
    }
}
