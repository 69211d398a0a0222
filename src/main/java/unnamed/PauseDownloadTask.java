/*
 * Looks up the first downloads row stored under the URL on a pool thread and asks the download
 * database to pause it by that row id.
 */
package unnamed;

import android.database.Cursor;

class PauseDownloadTask implements Runnable {

    final AppDownloadHelper manager;
    final String url;

    PauseDownloadTask(AppDownloadHelper manager, String url) {
        this.manager = manager;
        this.url = url;
    }

    @Override
    public void run() {
        Cursor cursor = AppDownloadHelper.queryDownloadCursor(url);
        // Stays -1 when no row matches or reading throws, and then nothing is paused; any id of 0
        // or more is passed on.
        int toPause=-1;
        try {
            if (cursor.moveToFirst()) {
                toPause = cursor.getInt(cursor.getColumnIndex("_id"));
                cursor.getString(cursor.getColumnIndex("media_type"));
            }
        } catch (Exception ex) {
            AppLogger.verbose("yindan", "#queryDownloadId : catch Exception" + ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (toPause>-1) {
            AppLogger.info("yindan","suggetstAppDownloadHelper:         pause nativeDownloadId               ="+toPause);
            DownloadDatabase.pauseDownloadById(AppContext.appContext, toPause);
        }

    }

}
