package unnamed;

/**
 * Colours of the search bar and the setting lists, as ColorRes3 pins them.
 */
public final class ColorRes {
    public static final int cursor_search_color_day = ColorRes3.cursor_search_color_day;
    public static final int cursor_search_color_night = ColorRes3.cursor_search_color_night;
    public static final int g10_d = ColorRes3.g10_d;
    public static final int g1_d = ColorRes3.g1_d;
    public static final int search_bar_high_day = ColorRes3.search_bar_high_day;
    public static final int search_bar_high_night = ColorRes3.search_bar_high_night;
    public static final int search_foreground_color_day = ColorRes3.search_foreground_color_day;
    public static final int search_foreground_color_night = ColorRes3.search_foreground_color_night;
    public static final int setting_list_preference_line_color_day = ColorRes3.setting_list_preference_line_color_day;
    public static final int setting_list_preference_line_color_night = ColorRes3.setting_list_preference_line_color_night;
    public static final int setting_list_preference_line_color_theme = ColorRes3.setting_list_preference_line_color_theme;
    public static final int setting_list_preference_summary_color = ColorRes3.setting_list_preference_summary_color;
    public static final int setting_list_preference_summary_color_night = ColorRes3.setting_list_preference_summary_color_night;
    public static final int setting_list_preference_summary_color_theme = ColorRes3.setting_list_preference_summary_color_theme;
    public static final int setting_list_preference_title_color = ColorRes3.setting_list_preference_title_color;
    public static final int setting_list_preference_title_color_night = ColorRes3.setting_list_preference_title_color_night;
    public static final int setting_list_preference_title_color_theme = ColorRes3.setting_list_preference_title_color_theme;
}
