package unnamed;

import android.database.Cursor;

class HandleCursorRunnable implements Runnable {
    final QueryDownloadRunnable queryTask;
    final Cursor cursor;

    HandleCursorRunnable(QueryDownloadRunnable queryTask, Cursor cursor) {
        this.queryTask = queryTask;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        queryTask.observer.handleCursor(cursor);
    }
}
