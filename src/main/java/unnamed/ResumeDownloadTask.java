/*
 * Resumes a download on a pool thread. It finds the first row stored under the URL, takes its id
 * out of the paused queue, rewrites that row's control, status and visibility columns through its
 * id URI, and then makes sure the URL is being observed.
 */
package unnamed;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

class ResumeDownloadTask implements Runnable {

    final AppDownloadHelper manager;
    final String url;
    final Context context;

    ResumeDownloadTask(AppDownloadHelper manager, String url, Context context) {
        this.manager = manager;
        this.url = url;
        this.context = context;
    }

    @Override
    public void run() {
        Cursor cursor = AppDownloadHelper.queryDownloadCursor(url);
        int nativeDownloadId = -1;
        try {
            if (cursor.moveToFirst()) {
                nativeDownloadId = cursor.getInt(cursor.getColumnIndex("_id"));
                cursor.getString(cursor.getColumnIndex("media_type"));
                cursor.getString(cursor.getColumnIndex("uri"));
                cursor.getString(cursor.getColumnIndex("local_filename"));
            }
        } catch (Exception ex) {
            AppLogger.verbose("yindan", "#queryDownloadId : catch Exception" + ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Skipped when no row matched or the lookup threw; exceptions while updating are
        // swallowed.
        if (nativeDownloadId > -1) {
            AppLogger.info("yindan", "suggetstAppDownloadHelper:         resume nativeDownloadId               =" + nativeDownloadId);
            try {
                DownloadQueue.getInstance().removePaused(new long[]{nativeDownloadId});
                ContentValues values = new ContentValues();
                values.put("control", Integer.valueOf(0));
                values.put("status", Integer.valueOf(190));
                values.put("visibility", Integer.valueOf(1));
                Uri mUpUri = ContentUris.withAppendedId(DownloadContract.myDownloadsUri, nativeDownloadId);
                context.getContentResolver().update(mUpUri, values, null, null);
            } catch (Exception e) {
            }
        }

        // Runs even when no row was found; for a URL already in downloadingUrls it adds nothing.
        manager.observeDownload(url);
    }

}
