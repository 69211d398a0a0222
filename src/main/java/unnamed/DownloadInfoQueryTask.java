/*
 * Reads the first downloads row stored under the URL on a pool thread and hands its file path and
 * status to DownloadResumeTask on the main thread, which decides whether to report, resume or
 * start the download.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

class DownloadInfoQueryTask implements Runnable {

    final AppDownloadHelper manager;
    final String url;
    final Context context;
    final String referer;
    final String fileName;

    DownloadInfoQueryTask(AppDownloadHelper manager, String url, Context context, String referer, String fileName) {
        this.manager = manager;
        this.url = url;
        this.context = context;
        this.referer = referer;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        // Shared with DownloadResumeTask, which sets it once it has handled the request so that no
        // new download is started.
        final boolean[] flag = new boolean[]{false};
        int status = 0;
        // Defaults used when no row matches or reading fails: the empty path makes fileExists
        // false, so a new download follows.
        String path = "";
        Cursor cursor = AppDownloadHelper.queryDownloadCursor(url);
        try {
            if (cursor.moveToFirst()) {
                cursor.getString(cursor.getColumnIndex("media_type"));
                cursor.getString(cursor.getColumnIndex("uri"));
                path = cursor.getString(cursor.getColumnIndex("local_filename"));
                cursor.getLong(cursor.getColumnIndex("bytes_so_far"));
                status = cursor.getInt(cursor.getColumnIndex("status"));
            }
        } catch (Exception ex) {
            AppLogger.verbose("yindan", "#queryDownloadId : catch Exception" + ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        final String filePath = path;
        final int downloadStatus = status;

        ThreadPoolManager.getInstance().postMain(new DownloadResumeTask(this, filePath, downloadStatus, flag));
    }
}
