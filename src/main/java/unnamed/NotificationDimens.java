/*
 * Holds integer constants named for compat button and notification layout dimensions, so other
 * code can refer to them by name. Each field is a compile-time constant, so Java copies its value
 * into every class that reads it. If a value here changes, those readers must be recompiled to see
 * it.
 */
package unnamed;

public final class NotificationDimens {
	public static final int compat_button_inset_horizontal_material = 2131427404;
	public static final int compat_button_inset_vertical_material = 2131427405;
	public static final int compat_button_padding_horizontal_material = 2131427406;
	public static final int compat_button_padding_vertical_material = 2131427407;
	public static final int compat_control_corner_material = 2131427408;
	public static final int notification_action_icon_size = 2131427518;
	public static final int notification_action_text_size = 2131427519;
	public static final int notification_big_circle_margin = 2131427520;
	public static final int notification_content_margin_start = 2131427332;
	public static final int notification_large_icon_height = 2131427521;
	public static final int notification_large_icon_width = 2131427522;
	public static final int notification_main_column_padding_top = 2131427333;
	public static final int notification_media_narrow_margin = 2131427334;
	public static final int notification_right_icon_size = 2131427523;
	public static final int notification_right_side_padding_top = 2131427330;
	public static final int notification_small_icon_background_padding = 2131427524;
	public static final int notification_small_icon_size_as_large = 2131427525;
	public static final int notification_subtext_size = 2131427526;
	public static final int notification_top_pad = 2131427527;
	public static final int notification_top_pad_large_text = 2131427528;
}
