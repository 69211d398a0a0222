/*
 * Declares the calls a download task needs from its host: its id, network info per category,
 * cancelling, posting notifications (with an API-26 channel variant), intent handling, thread
 * registration, a package version check that may throw NameNotFoundException, run state and time
 * queries.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;

public interface DownloadBridge {
    long getTaskId();

    NetworkInfo getNetworkInfo(int category);

    void cancelTask(long taskId);

    void showNotification(long id, Notification notification);

    @TargetApi(26)
    void showNotificationOnChannel(long id, Notification notification, NotificationChannel channel);

    void handleIntent(Intent intent);

    void registerThread(Thread thread);

    boolean checkPackageVersion(int code, String packageName) throws PackageManager.NameNotFoundException;

    boolean isPaused();

    boolean isRunning();

    Long getStartTime();

    Long getEndTime();

    long currentTimeMillis();
}
