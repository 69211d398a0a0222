package unnamed;

import android.content.ContentUris;
import android.database.ContentObserver;
import android.os.Handler;

final class AllDownloadsObserver extends ContentObserver {
    final String downloadId;
    final SingleDownloadObserver singleObserver;

    AllDownloadsObserver(Handler handler, String downloadId, SingleDownloadObserver singleObserver) {
        super(handler);
        this.downloadId = downloadId;
        this.singleObserver = singleObserver;
    }

    @Override
    public void onChange(boolean selfChange) {
        AppLogger.verbose("DownloadAdDelegate", "observerAll#onChange");
        int id = DownloadAdDelegate.queryDownloadId(downloadId);
        if (id > 0) {
            AppLogger.verbose("DownloadAdDelegate", "observerAll#onChange: queryDownloadId = " + id);
            AppContext.context.getContentResolver().
                    registerContentObserver(ContentUris.withAppendedId(DownloadContract.myDownloadsUri, id),
                            true,
                            this.singleObserver);
            AppContext.context.getContentResolver().unregisterContentObserver(AllDownloadsObserver.this);
        }
    }
}
