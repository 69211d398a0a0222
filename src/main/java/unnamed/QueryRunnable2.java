package unnamed;

import android.database.Cursor;
import android.os.Message;

/**
 * Runnable that queries the downloads off the main thread and hands the cursor to the adapter's handler.
 */
class QueryRunnable2 implements Runnable {

    final DownloadAdapter adapter;

    QueryRunnable2(DownloadAdapter adapter) { this.adapter = adapter; }

    @Override
    public void run() {
        Cursor cursor = DownloadInfoCursorHelper.getInstance().queryDownloads();
        Message message = new Message();
        // Code 1 carries the newly queried cursor to the adapter's handler, off the pool thread.
        message.what = 1;
        message.obj = cursor;
        adapter.handler.sendMessage(message);
    }
}
