/*
 * Runs off the main thread to work out whether a record counts as visible by checking it against
 * the favorites list. If it is visible, it asks the adapter's handler to show that row's status
 * label. The list is fetched once and cached on the adapter for later tasks.
 */
package unnamed;

import android.os.Handler;

class DetailLoadTask implements Runnable {

    private final FavoritesAdapter adapter;
    private final RecordInfo item;
    private final ItemViewHolder holder;

    DetailLoadTask(FavoritesAdapter adapter, RecordInfo item, ItemViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void run() {
        try {

            // This fills the adapter's shared cache. If the query yields null, the next task
            // queries again and the visible flag below is left as it was.
            if (adapter.iconList == null) {
                adapter.iconList = FavoritesProvider
                        .queryAll(AppState.appContext.getContentResolver(), (Handler) null);
            }

            if (item != null && adapter.iconList != null) {
                item.setVisible(FavoritesProvider.containsItem(item, adapter.iconList));
            }

            // An invisible record keeps the edit label that getView showed.
            if (item != null && item.isVisible()) {
                DetailPayload payload = new DetailPayload(holder, holder.checkBox);
                adapter.handler.obtainMessage(2, payload).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
