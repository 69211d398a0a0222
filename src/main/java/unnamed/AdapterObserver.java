/*
 * Watches the download cursor and, on every change (including ones the adapter triggers itself),
 * asks DownloadAdapter to requery in the background, unless the adapter's cursor is already
 * closed.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * ContentObserver that reloads the DownloadAdapter when the download cursor changes.
 */
class AdapterObserver extends ContentObserver {

    final DownloadAdapter adapter;

    AdapterObserver(DownloadAdapter adapter, Handler handler) {
        super(handler); this.adapter = adapter;
    }

    @Override
    public boolean deliverSelfNotifications() {
        return true;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (adapter.cursor != null && adapter.cursor.isClosed()) return;
        adapter.loadDownloads();
    }
}
