/*
 * Watches the whole downloads table until a row for its URL has an id, then moves the watch onto
 * that row by registering the paired DownloadObserver on the id's URI and unregistering itself.
 */
package unnamed;

import android.content.ContentUris;
import android.database.ContentObserver;
import android.os.Handler;

class DownloadIdObserver extends ContentObserver{
    final AppDownloadHelper manager;
    final String url;
    final DownloadObserver observer;

    DownloadIdObserver(AppDownloadHelper manager, Handler handler, String url, DownloadObserver observer) {
        super(handler);
        this.manager = manager;
        this.url = url;
        this.observer = observer;
    }

    @Override
    public void onChange(boolean selfChange) {
        AppLogger.verbose("yindan", "observerAll#onChange");
        int downloadId = manager.queryDownloadId(this.url);
       // An id of 0 or below, including the -1 returned when no row exists yet, leaves this
       // observer registered so it tries again on the next table change.
       if (downloadId > 0) {
            AppLogger.verbose("yindan", "observerAll#onChange: queryDownloadId = " + downloadId);
           AppContext.context.getContentResolver().registerContentObserver(ContentUris.withAppendedId(DownloadContract.myDownloadsUri, downloadId), true, this.observer);
          AppContext.context.getContentResolver().unregisterContentObserver(this);
            }
    }
}
