/*
 * Runs on the main thread with the row details read by DownloadInfoQueryTask and picks one of
 * three outcomes. A finished file that still exists is reported, an unfinished one is resumed, and
 * a missing file has its rows deleted and a new download requested.
 */
package unnamed;

class DownloadResumeTask implements Runnable {

    final DownloadInfoQueryTask task;
    final String filePath;
    final int status;
    final boolean[] handled;

    DownloadResumeTask(DownloadInfoQueryTask task, String filePath, int status, boolean[] handled) {
        this.task = task;
        this.filePath = filePath;
        this.status = status;
        this.handled = handled;
    }

    @Override
    public void run() {
        if (task.manager.fileExists(filePath)) {
            //情况2：同样的下载，完成或者未完成
            if (DownloadContract.isSuccess(status)) {
                AppLogger.verbose("yindan", "#startDownload : file = " + filePath);
                // Event 3 carries the file path; events 8 and 9 follow with the url only.
                task.manager.notifyListeners(3, task.url, filePath);//正常 的完成
                task.manager.notifyListeners(8, task.url);//正常 的完成
                task.manager.notifyListeners(9, task.url);
                handled[0] = true;
            } else {
                //如果未下载完成，则直接开启下载
                AppLogger.verbose("yindan", "#startDownload : >>> call #resumeDownload : " + task.url);
                // Goes through resumeDownload, so the network and mobile-data checks run again.
                task.manager.resumeDownload(task.context, task.url);
                handled[0] = true;
            }
        } else {
            //情况3：同样的下载，但是文件不存在。删除DB。
            String selection = "post_data = ?";
            String[] selectionArgs = {task.url};
            // Deletes every row stored under this URL. When no row exists this removes nothing,
            // and the flow falls through to a new download.
            AppContext.context.getContentResolver().delete(DownloadContract.myDownloadsUri, selection,
                    selectionArgs);

            //删除重复情况
            if (AppDownloadHelper.downloadingUrls.contains(task.url)) {
                // Clears the URL so that observeDownload, called from startDownloadApk, registers
                // new observers.
                AppDownloadHelper.downloadingUrls.remove(task.url);
            }
        }
        if (!handled[0]) {//图标右上角有过新下载
            task.manager.startDownloadApk(task.url, task.referer, task.fileName);
            AppSettings.getInstance().setHasUnreadDownload(true);
        }
    }
}
