package unnamed;

/**
 * These are compile-time constants, so callers inline them. After any value changes, callers must
 * be recompiled.
 */
public final class NotificationDrawableIds {
    public static final int notification_action_background = 2130838873;
    public static final int notification_bg = 2130838874;
    public static final int notification_bg_low = 2130838875;
    public static final int notification_bg_low_normal = 2130838876;
    public static final int notification_bg_low_pressed = 2130838877;
    public static final int notification_bg_normal = 2130838878;
    public static final int notification_bg_normal_pressed = 2130838879;
    public static final int notification_icon_background = 2130838881;
    public static final int notification_template_icon_bg = 2130839287;
    public static final int notification_template_icon_low_bg = 2130839288;
    public static final int notification_tile_bg = 2130838882;
    public static final int notify_panel_notification_icon_bg = 2130838883;
}
