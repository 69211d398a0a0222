package unnamed;

import android.database.Cursor;

class QueryDownloadRunnable implements Runnable {
    final SingleDownloadObserver observer;

    QueryDownloadRunnable(SingleDownloadObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        AppLogger.verbose("DownloadAdDelegate", "$observerOne#onChange " + this.observer.downloadId);
        if (!this.observer.active) {
            AppLogger.warn("DownloadAdDelegate", "Unregistered observer ,downloadID =" + this.observer.downloadId);
            return;
        }
        final Cursor download = DownloadAdDelegate.queryDownloadRecord(this.observer.downloadId);
        ThreadPoolManager.getInstance().postMain(new HandleCursorRunnable(this, download));
    }
}
