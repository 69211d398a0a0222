package unnamed;

/**
 * Drawables of the dialogs and check boxes, as DrawableRes pins them.
 */
public final class DialogDrawables {
    public static final int checkbox = DrawableRes.checkbox;
    public static final int checkbox_night = DrawableRes.checkbox_night;
    public static final int checkbox_theme = DrawableRes.checkbox_theme;
    public static final int custom_dialog_bg_day = DrawableRes.custom_dialog_bg_day;
    public static final int custom_dialog_bg_night = DrawableRes.custom_dialog_bg_night;
    public static final int list_item_ds = DrawableRes.list_item_ds;
    public static final int list_item_ns = DrawableRes.list_item_ns;
    public static final int pref_checkbox_night_s = DrawableRes.pref_checkbox_night_s;
    public static final int pref_checkbox_smart_image_mode_white = DrawableRes.pref_checkbox_smart_image_mode_white;
    public static final int pref_checkbox_smart_image_ns = DrawableRes.pref_checkbox_smart_image_ns;
    public static final int pref_checkbox_theme = DrawableRes.pref_checkbox_theme;
    public static final int pref_checkbox_white = DrawableRes.pref_checkbox_white;
    public static final int setting_item_ts = DrawableRes.setting_item_ts;
}
