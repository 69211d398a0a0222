/*
 * Helpers for notifications across Android versions. They check whether the app may post
 * notifications, derive a NotificationChannel from a Notification's priority, defaults and sound,
 * and pick the NotificationCompat.Builder constructor that fits the device and the target SDK. The
 * three methods are independent and share no state.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotificationUtils {
    //判断是否有开启通知栏消息
    @TargetApi(19)
    public static boolean areNotificationsEnabled(Context context) {
        boolean isOpened = true;
        NotificationManager notificationManager
                = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 24) {
            isOpened = notificationManager.areNotificationsEnabled();
        } else if (Build.VERSION.SDK_INT >= 19) {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                        String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                // OP_POST_NOTIFICATION is a static field, so the object passed to get is ignored.
                int value = (int) opPostNotificationValue.get(Integer.class);
                isOpened = (Integer) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED;

            } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException
                    | InvocationTargetException | IllegalAccessException | RuntimeException e) {
                return true;
            }
        }
        return isOpened;
    }

    @TargetApi(26)
    public static NotificationChannel createChannel(String channelName, Notification notification) {
        int importance = NotificationManager.IMPORTANCE_UNSPECIFIED;
        switch (notification.priority) {
            case NotificationCompat.PRIORITY_MIN:
                importance = NotificationManager.IMPORTANCE_MIN;
                break;
            case NotificationCompat.PRIORITY_LOW:
                importance = NotificationManager.IMPORTANCE_LOW;
                break;
            case NotificationCompat.PRIORITY_DEFAULT:
                importance = NotificationManager.IMPORTANCE_DEFAULT;
                break;
            case NotificationCompat.PRIORITY_HIGH:
            case NotificationCompat.PRIORITY_MAX:
                importance = NotificationManager.IMPORTANCE_HIGH;
                break;
        }

        NotificationChannel notificationChannel = new NotificationChannel(notification.getChannelId(), channelName, importance);

        // Sound is cleared only when importance is default or lower, defaults is neither exactly
        // DEFAULT_ALL nor exactly DEFAULT_SOUND, and no custom sound is set. These are equality
        // checks, not bit tests, so defaults of DEFAULT_SOUND|DEFAULT_VIBRATE (3) still clears the
        // sound.
        if (importance <= NotificationManager.IMPORTANCE_DEFAULT) {
            if (notification.defaults != Notification.DEFAULT_ALL && notification.defaults != Notification.DEFAULT_SOUND) {
                if (notification.sound == null) {
                    notificationChannel.setSound(null, null);
                }
            }
        }

        // Lights are enabled only when defaults equals DEFAULT_LIGHTS alone; DEFAULT_ALL does not
        // match.
        if (notification.defaults == Notification.DEFAULT_LIGHTS) {
            notificationChannel.enableLights(true);
        }

        return notificationChannel;
    }

    /**
     * The channel-aware constructor is used only when both the device and the app's target SDK are
     * API 26 or later; otherwise channelId is ignored.
     */
    public static NotificationCompat.Builder createBuilder(Context context, String channelId) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= 26 && context.getApplicationInfo().targetSdkVersion >= 26)
            builder = new NotificationCompat.Builder(context, channelId);
        else
            builder = new NotificationCompat.Builder(context);

        return builder;
    }
}
