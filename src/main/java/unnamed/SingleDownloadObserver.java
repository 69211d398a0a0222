package unnamed;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

class SingleDownloadObserver extends ContentObserver {
    private DownloadInfo2 params;
    private boolean canRetry = true;

    boolean active = true;
    String downloadId;

    public SingleDownloadObserver(Handler handler, String downloadId, DownloadInfo2 params) {
        super(handler);
        this.downloadId = downloadId;
        this.params = params;
    }

    public String getDownloadId() {
        return downloadId;
    }

    @Override
    public void onChange(boolean selfChange) {
        ThreadPoolManager.getInstance().post(new QueryDownloadRunnable(this));
    }

    final void handleCursor(Cursor download) {
        String message = "[undo]";
        try {
            if (download.moveToFirst()) {
                int status = download.getInt(download.getColumnIndex("status"));
                String path = download.getString(download.getColumnIndex("local_filename"));
                // download provider status codes: 200 success, 192 running, 190 pending, 193 paused
                if (status == 200) {
                    message = "[success]";
                    DownloadAdDelegate.callbackDownload(3, downloadId, path);
                    DownloadAdDelegate.callbackDownload(8, path);

                    if (params.apkAutoInstall) {
                        DownloadAdDelegate.monitorInstall(AppContext.context, downloadId, path);
                        AppContextHolder.ensureInitialized();
                        DownloadAdDelegate.installApk(path, downloadId, params.silentInstall);
                    }
                    active = false;
                } else if (status == 192) {
                    //此时只是通知状态
                    int totalSize = download.getInt(download.getColumnIndex("total_size"));
                    int currentSize = download.getInt(download.getColumnIndex("bytes_so_far"));
                    int progress = totalSize > 0 ? (int) (currentSize * 1.f / totalSize * 100) : 0;
                    message = "[running : " + currentSize + "/" + totalSize + "]";
                    DownloadAdDelegate.callbackDownload(2, downloadId, progress);
                } else if (status == 190) {
                    int totalSize = download.getInt(download.getColumnIndex("total_size"));
                    int currentSize = download.getInt(download.getColumnIndex("bytes_so_far"));
                    int progress = 0;
                    if (currentSize >= 0 && totalSize > 0) {
                        progress = (int) (currentSize * 1.f / totalSize * 100);
                        message = "[pending : " + currentSize + "/" + totalSize + "]";
                    } else {
                        message = "[pending : 0/0]";
                    }
                    DownloadAdDelegate.callbackDownload(2, downloadId, progress);
                } else if (status == 193) {
                    message = "[pause]";
                    DownloadAdDelegate.callbackDownload(5, downloadId);
                } else if (DownloadContract.isError(status)) {
                    message = "[fail]";
                    if ((status == 489 || status == 495) && canRetry) {
                        AppLogger.error("DownloadAdDelegate", "resume download failed, retry once!");
                        canRetry = false;
                        DownloadAdDelegate.updateDownloadRecord(downloadId, params.isSClient);
                    } else {
                        DownloadAdDelegate.callbackDownload(4, downloadId, status);
                    }
                }

                AppLogger.verbose("DownloadAdDelegate", "$observerOne#onChange " + message + " , status = " + status + " , ID = " + downloadId);
            } else { // 下载记录已不存在
                DownloadAdDelegate.callbackDownload(7, downloadId, -1);
                active = false;
                AppLogger.verbose("DownloadAdDelegate", "$observerOne#onChange [cancel] , ID = " + downloadId);
            }
        } catch (Exception e) {
            AppLogger.verbose("DownloadAdDelegate", "$observerOne#onChange : catch Exception" + e.getMessage());
        } finally {
            if (download != null) {
                download.close();
            }
        }

        if (!active) {
            SingleDownloadObserver singleDownloadObserver;
            for (int i = 0; i < DownloadAdDelegate.downloadObservers.size(); i++) {
                singleDownloadObserver = DownloadAdDelegate.downloadObservers.get(i);
                if (singleDownloadObserver.getDownloadId().equals(downloadId)) {
                    AppContext.context.getContentResolver().unregisterContentObserver(DownloadAdDelegate.downloadObservers.get(i));
                    DownloadAdDelegate.downloadObservers.remove(DownloadAdDelegate.downloadObservers.get(i));
                    break;
                }
            }
            DownloadAdDelegate.registeredDownloadIds.remove(downloadId);
        }
    }
}
