/*
 * Holds color resource identifiers as integer constants that the code refers to by name.
 */
package unnamed;

public final class ColorRes2 {

    public static final int notification_action_color_filter = 2131623936;

    public static final int notification_icon_bg_color = 2131624366;

    public static final int ripple_material_light = 2131624452;

    public static final int secondary_text_default_material_light = 2131624480;

}
