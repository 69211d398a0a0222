/*
 * Requeries history whenever the watched URI changes, skipping changes that come within 300 ms of
 * the previous one.
 */
package unnamed;

import android.database.ContentObserver;

class HistoryObserver extends ContentObserver {
    final HistoryFragment owner;

    public HistoryObserver(HistoryFragment fragment) {
        // With no handler, onChange runs on the thread that delivers the notification.
        super(null);
        owner = fragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (!owner.isDoubleClick()) {
            owner.queryHistory();
        }
    }
}
