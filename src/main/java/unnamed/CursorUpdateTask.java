/*
 * Main-thread step that hands a queried download cursor back to the observer held by its
 * QueryCursorTask, which reads and closes it.
 */
package unnamed;

import android.database.Cursor;

class CursorUpdateTask implements Runnable {
    final Cursor cursor;
    final QueryCursorTask queryTask;

    CursorUpdateTask(QueryCursorTask queryTask, Cursor cursor) {
        this.queryTask = queryTask;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        queryTask.observer.updateFromCursor(cursor);
    }
}
