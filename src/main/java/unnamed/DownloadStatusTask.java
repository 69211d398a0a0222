/*
 * Reads the row for the observer's URL on a pool thread and turns its status into listener events:
 * 3 and 8 on success, 1 and 2 while running, 5 when paused, 4 on error, and 7 when the row has
 * disappeared. Success and disappearance are reported only while the URL is still in
 * downloadingUrls, which they then clear, and both end by unregistering the URL's observer. Other
 * states keep the observer listening for further changes.
 */
package unnamed;

import android.database.Cursor;

class DownloadStatusTask implements Runnable {

    final DownloadObserver observer;

    DownloadStatusTask(DownloadObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        boolean shouldUnregister = false;
        Cursor observerCursor = AppDownloadHelper.queryDownloadCursor(observer.downloadUrl);
        try {
            String info;
            if (observerCursor.moveToFirst()) {
                int status = observerCursor.getInt(observerCursor.getColumnIndex("status"));
                String path = observerCursor.getString(observerCursor.getColumnIndex("local_filename"));
                if (status == 200) {//成功
                    // A later change after success finds the URL already removed and returns here;
                    // finally still closes the cursor, and no unregistering is attempted.
                    if (!AppDownloadHelper.downloadingUrls.contains(observer.downloadUrl)) {//已经通知过，不需要再次通知
                        return;
                    }
                    AppDownloadHelper.downloadingUrls.remove(observer.downloadUrl);
                    info = "[success]";
                    observer.manager.notifyListeners(3, observer.downloadUrl, path);//正常 的完成
                    // This second event receives the file path as its url argument and no extra
                    // params.
                    observer.manager.notifyListeners(8, path);//正常 的完成
                    shouldUnregister = true;
                } else if (status == 192) {//下载中
                    observer.manager.notifyListeners(1, observer.downloadUrl);
                    int totalBytes = observerCursor.getInt(observerCursor.getColumnIndex("total_size"));//总的下载量
                    int sofarBytes = observerCursor.getInt(observerCursor.getColumnIndex("bytes_so_far"));//实际的下载量
                    info = "[running : " + sofarBytes + "/" + totalBytes + "]";
                    // Progress of zero bytes is skipped; at 512 of 1024 bytes the call after event
                    // 1 is notifyListeners(2, url, 512, 1024).
                    if (sofarBytes != 0) {
                        observer.manager.notifyListeners(2, observer.downloadUrl, sofarBytes, totalBytes);
                    }
                } else if (status == 193) {//暂停
                    info = "[pause]";
                    observer.manager.notifyListeners(5, observer.downloadUrl);
                } else if (DownloadContract.isError(status)) {//失败
                    info = "[fail]";
                    // Event 4 carries the raw status code as its only extra parameter.
                    observer.manager.notifyListeners(4, observer.downloadUrl, status);
                } else {
                    info = "[undo]";
                }
                AppLogger.verbose("yindan", "$observerOne#onChange " + info + " , status = " + status + " , ID = " + observer.downloadUrl);
            } else {//取消
                // No row means the download was removed; -1 is passed as the event's extra
                // parameter.
                if (AppDownloadHelper.downloadingUrls.contains(observer.downloadUrl)) {
                    AppDownloadHelper.downloadingUrls.remove(observer.downloadUrl);
                    observer.manager.notifyListeners(7, observer.downloadUrl, -1);
                    shouldUnregister = true;
                    AppLogger.verbose("yindan", "$observerOne#onChange [cancel] , ID = " + observer.downloadUrl);
                }
            }
        } catch (Exception ex) {
            AppLogger.verbose("yindan", "$observerOne#onChange : catch Exception" + ex.getMessage());
        } finally {
            if (observerCursor != null) {
                observerCursor.close();
            }
        }
        if (shouldUnregister) {
            // Unregisters and removes only the first observer whose URL matches, which need not be
            // this instance.
            for (int i = 0; i < AppDownloadHelper.downloadObservers.size(); i++) {
                if (AppDownloadHelper.downloadObservers.get(i).getDownloadUrl().equals(observer.downloadUrl)) {
                    AppContext.context.getContentResolver().unregisterContentObserver(AppDownloadHelper.downloadObservers.get(i));
                    AppDownloadHelper.downloadObservers.remove(AppDownloadHelper.downloadObservers.get(i));
                    break;
                }
            }
        }
    }
}
