/*
 * Scans every row of the downloads table on a pool thread for a finished download whose post_data
 * ends with suffix and whose file still exists with content. It then posts exactly one result to
 * the main thread: FileFoundNotifier with that file's path, or FileNotFoundNotifier when no row
 * qualifies, the query returns null or reading fails.
 */
package unnamed;

import android.database.Cursor;

class DownloadFileChecker implements Runnable {

    final AppDownloadHelper manager;
    final String suffix;
    final String url;

    DownloadFileChecker(AppDownloadHelper manager, String suffix, String url) {
        this.manager = manager;
        this.suffix = suffix;
        this.url = url;
    }

    @Override
    public void run() {
        String path;
        String postData;
        Cursor cursor = null;
        int status;
        // No selection is given, so the whole table is read and filtered here; the file path comes
        // from the _data column.
        cursor = AppContext.context.getContentResolver().query(DownloadContract.myDownloadsUri, new String[]{"post_data", "status", "_data"}, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    postData = cursor.getString(cursor.getColumnIndex("post_data"));
                    // A row with null post_data is skipped and the scan goes on.
                    if (postData == null || !postData.endsWith(suffix)) {
                        continue;
                    }
                    path = cursor.getString(cursor.getColumnIndex("_data"));
                    if (!manager.fileExists(path)) {
                        continue;
                    }
                    status = cursor.getInt(cursor.getColumnIndex("status"));
                    if (DownloadContract.isSuccess(status)) {
                        ThreadPoolManager.getInstance().postMain(new FileFoundNotifier(this, path));
                        // Returning from inside the try still closes the cursor in finally and
                        // skips the not-found notice below, so only the first match is reported.
                        return;
                    }
                }
            } catch (Exception ex) {
                AppLogger.verbose("yindan", "#startDownload : catch Exception" + ex.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        ThreadPoolManager.getInstance().postMain(new FileNotFoundNotifier(this));
    }

}
