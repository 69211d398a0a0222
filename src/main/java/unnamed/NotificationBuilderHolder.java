/*
 * Exposes a Notification.Builder held by the implementing object.
 */
package unnamed;

import android.app.Notification;

public interface NotificationBuilderHolder {
    Notification.Builder getBuilder();
}
