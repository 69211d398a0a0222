package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.qihoo.expressbrowser.pushmessage.PushMessageBroadcastReceiver;

import org.json.JSONObject;

/**
 * Shows the pending push message as a notification; tapping it sends
 * "com.qihoo.expressbrowser.action.pushmessage" to PushMessageBroadcastReceiver.
 */
public class PushNotificationManager {
    private static final PushNotificationManager instance = new PushNotificationManager();
    private static final int NOTIFICATION_ID = 0x505553;
    private static final String CHANNEL_ID = "push_message";

    private Context context;

    public static PushNotificationManager getInstance() {
        return instance;
    }

    public void show(Context context, JSONObject message) {
        this.context = context.getApplicationContext();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        Intent intent = new Intent("com.qihoo.expressbrowser.action.pushmessage");
        intent.setClass(context, PushMessageBroadcastReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(message.optString("title"))
                .setContentText(message.optString("body"))
                .setAutoCancel(true)
                .setContentIntent(pi);
        nm.notify(NOTIFICATION_ID, builder.build());
    }

    /** Takes the shown notification away. */
    public void release() {
        if (context == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(NOTIFICATION_ID);
        }
        context = null;
    }
}
