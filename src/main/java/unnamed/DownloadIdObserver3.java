/*
 * Waits for a download row to exist. Registered on the whole downloads table, it looks up the row
 * _id for its download id on every change. Once the _id is above zero, it registers the given
 * per-row observer on that row's URI and unregisters itself.
 */
package unnamed;

import android.content.ContentUris;
import android.database.ContentObserver;
import android.os.Handler;

final class DownloadIdObserver3 extends ContentObserver {

    final String downloadId;
    final DownloadObserver2 downloadObserver;

    DownloadIdObserver3(Handler onceHandler, String downloadId, DownloadObserver2 downloadObserver) {
        super(onceHandler);
        this.downloadId = downloadId;
        this.downloadObserver = downloadObserver;

    }

    @Override
    public void onChange(boolean selfChange) {
        AppLogger.verbose("DownloadDelegate", "observerAll#onChange");
        int did = DownloadDelegate.queryDownloadId(downloadId);
        if (did > 0) {
            AppLogger.verbose("DownloadDelegate", "observerAll#onChange: queryDownloadId = " + did);
            AppContext.appContext.getContentResolver().registerContentObserver(ContentUris.withAppendedId(DownloadContract.myDownloadsUri, did), true, downloadObserver);
            AppContext.appContext.getContentResolver().unregisterContentObserver(this);
        }
    }
}
