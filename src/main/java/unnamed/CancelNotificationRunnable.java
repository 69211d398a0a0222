package unnamed;

import android.app.NotificationManager;
import android.content.Context;

final class CancelNotificationRunnable implements Runnable {
    final String downloadId;

    CancelNotificationRunnable(String downloadId) {
        this.downloadId = downloadId;
    }

    @Override
    public void run() {
        int downLoadId = DownloadAdDelegate.queryDownloadId(downloadId);
        if (downLoadId >= 0) {
            try {
                NotificationManager notificationManager = (NotificationManager) AppContext.context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.cancel(downLoadId);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
