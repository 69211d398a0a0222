package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Hears every change of the downloads provider and hands it to the observer of one ad
 * download while that observer is active.
 */
class DownloadIdObserver2 extends ContentObserver {
    final String downloadId;
    final SingleDownloadObserver observer;

    DownloadIdObserver2(Handler handler, String downloadId, SingleDownloadObserver observer) {
        super(handler);
        this.downloadId = downloadId;
        this.observer = observer;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (observer.active) {
            observer.onChange(selfChange);
        }
    }
}
