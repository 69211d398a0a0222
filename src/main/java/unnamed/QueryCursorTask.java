/*
 * Pool-thread half of a DownloadObserver2 update: it queries the observer's download row, then
 * posts the cursor to the main thread inside a CursorUpdateTask.
 */
package unnamed;

import android.database.Cursor;

class QueryCursorTask implements Runnable {
    final DownloadObserver2 observer;

    QueryCursorTask(DownloadObserver2 observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        AppLogger.verbose("DownloadDelegate", "$observerOne#onChange");
        Cursor cursor = DownloadDelegate.queryByPostData(observer.downloadId);
        ThreadPoolManager.getInstance().postMain(new CursorUpdateTask(this, cursor));
    }
}
