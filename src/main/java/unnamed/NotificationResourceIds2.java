/*
 * Holds one resource id, set in a static block rather than as a compile-time constant.
 */
package unnamed;

/**
 * 通知资源ID
 */
public final class NotificationResourceIds2 {
    public static final int status_bar_notification_info_overflow;

    static {
        status_bar_notification_info_overflow = 2131296256;
    }
}
