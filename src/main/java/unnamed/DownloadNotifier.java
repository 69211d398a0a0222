/*
 * Posts and cancels notifications under the fixed tag "DOWNLOAD_TAG" and records each posted id in
 * activeIds, so cancelAll can remove everything it showed. Every read or write of activeIds
 * happens under lock, and getInstance lazily creates one shared instance.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import java.util.HashSet;

public class DownloadNotifier {
    private final String tag = "DOWNLOAD_TAG";
    private static DownloadNotifier instance = null;

    /**
     * Currently active notification Ids
     */
    private HashSet<Integer> activeIds = new HashSet<>();

    /**
     * Guards activeIds only; the notify and channel calls in the show methods run outside it.
     */
    private Object lock = new Object();

    public DownloadNotifier() {
    }

    public static synchronized DownloadNotifier getInstance() {
        if (instance == null) {
            instance = new DownloadNotifier();
        }

        return instance;
    }

    private void trackId(int id) {
        synchronized (lock) {
            activeIds.add(id);
        }
    }

    /**
     * Cancels each tracked id with the same tag used for posting, then clears the set, all while
     * holding lock; without a NotificationManager the ids are still cleared.
     */
    public void cancelAll(Context context) {
        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        synchronized (lock) {
            for (int id : activeIds) {
                if (nm != null) {
                    nm.cancel(tag, id);
                }
            }
            activeIds.clear();
        }
    }

    @Deprecated
    public void showNotification(Context context, int notificationId, Notification notification) {
        try {
            final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The id is tracked before posting, so it stays tracked even when no manager is found
            // or notify throws.
            trackId(notificationId);

            if (nm != null) {
                nm.notify(tag, notificationId, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(26)
    public void showNotificationWithChannel(Context context, int notificationId, Notification notification, NotificationChannel channel) {
        try {
            final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            trackId(notificationId);

            if (nm != null) {
                // Registers the channel on every call before notifying; a later notify with the
                // same tag and id replaces the earlier notification.
                nm.createNotificationChannel(channel);
                nm.notify(tag, notificationId, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelNotification(Context context, int notificationId) {

        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            try {
                nm.cancel(tag, notificationId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The id leaves the set even if cancel threw or no manager was found.
        synchronized (lock) {
            activeIds.remove(notificationId);
        }
    }

}
