/*
 * Watches one download row and turns its state into DownloadDelegate callbacks. Each onChange
 * hands a QueryCursorTask to the thread pool, which queries the row off the main thread and posts
 * a CursorUpdateTask back to the main thread to call updateFromCursor. That method maps the row's
 * status to a callback code. Once the download succeeds or its row is gone, it unregisters the
 * matching observer from the shared DownloadDelegate.installObservers list and drops the id from
 * monitoredIds.
 */
package unnamed;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

class DownloadObserver2 extends ContentObserver {
    String downloadId;

    public DownloadObserver2(Handler handler, String downloadId) {
        super(handler);
        this.downloadId = downloadId;
    }

    public String getDownloadId() {
        return downloadId;
    }

    @Override
    public void onChange(boolean selfChange) {
        ThreadPoolManager.getInstance().post(new QueryCursorTask(this));
    }

    /**
     * Owns the cursor: the finally block closes it whatever path is taken, so callers must not
     * reuse it.
     */
    final void updateFromCursor(Cursor cursor) {
        boolean shouldCancel = false;
        try {
            String status = null;
            if (cursor.moveToFirst()) {
                int state = cursor.getInt(cursor.getColumnIndex("status"));
                int visibility = cursor.getInt(cursor.getColumnIndex("visibility"));
                int listVisibility = cursor.getInt(cursor.getColumnIndex("download_list_visibility"));
                String path = cursor.getString(cursor.getColumnIndex("local_filename"));
                // Only the first row is read. Status 200 counts as success: the local path becomes
                // a Uri for callback code 3, and the install steps run only for ids that
                // DownloadDelegate tracks for default install.
                if(state == 200) {
                    status = "[success]";
                    Uri uri = FileUriHelper.getInstance(AppContext.context).toUri(path);
                    DownloadDelegate.notifyCallback(3, downloadId, uri);
                    boolean isMonitored = DownloadDelegate.isDefaultInstallTracked(downloadId);
                    if(isMonitored) {
                        DownloadDelegate.notifyCallback(8, path);
                        DownloadDelegate.monitorInstall(AppContext.context, downloadId, path);
                        AppContextHolder.refresh();
                        DownloadDelegate.sendInstallApkIntent(path, downloadId);
                    }
                    shouldCancel = true;
                } else if(state == 192) {
                    int totalBytes = cursor.getInt(cursor.getColumnIndex("total_size"));
                    int currentBytes = cursor.getInt(cursor.getColumnIndex("bytes_so_far"));
                    status = "[running : " + currentBytes + "/" + totalBytes + "]";
                    // Float division keeps the fraction, so 512 of 2048 bytes gives 0.25 * 100 =
                    // 25; a total of 0 or less reports 0 instead of dividing by zero.
                    int percent = totalBytes > 0 ? (int)(((float)currentBytes/(float)totalBytes) * 100f) : 0;
                    DownloadDelegate.notifyCallback(2, downloadId, percent);
                } else if(state == 193) {
                    status = "[pause]";
                    DownloadDelegate.notifyCallback(5, downloadId);
                } else if(DownloadContract.isError(state)) {
                    status = "[fail]";
                    DownloadDelegate.notifyCallback(4, downloadId, state);
                } else {
                    status = "[undo]";
                }

                AppLogger.verbose("DownloadDelegate", "$observerOne#onChange " + status + " , status = " + state + " , ID = " + downloadId + " , visible = (" + visibility + " : " + listVisibility +")");
            } else {
                DownloadDelegate.notifyCallback(7, downloadId, -1);
                shouldCancel = true;
                AppLogger.verbose("DownloadDelegate", "$observerOne#onChange [cancel] , ID = " + downloadId);
            }
        } catch(Exception e) {
            // A failure while reading the row is only logged; shouldCancel keeps the value it had
            // reached, so the observer may stay registered.
            AppLogger.verbose("DownloadDelegate", "$observerOne#onChange : catch Exception" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Stop observing once the download has finished or was removed.
        if(shouldCancel) {
            int i = 0;
            // Removes only the first observer whose id matches, then stops the scan.
            while (i < DownloadDelegate.installObservers.size()) {
                if (DownloadDelegate.installObservers.get(i).getDownloadId().equals(downloadId)) {
                    AppContext.context.getContentResolver().unregisterContentObserver(DownloadDelegate.installObservers.get(i));
                    DownloadDelegate.installObservers.remove(DownloadDelegate.installObservers.get(i));
                    break;
                }
                i++;
            }
            DownloadDelegate.monitoredIds.remove(downloadId);
        }
    }
}
