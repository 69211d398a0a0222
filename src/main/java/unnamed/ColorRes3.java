/*
 * Maps colour names to fixed int identifiers, one public static final field per name, with no
 * methods and no state beyond these values. Most fields are compile-time constants, so javac
 * copies their values into every class that reads them. A changed value therefore only reaches
 * those readers once they are recompiled. The three blank finals get their values in the static
 * block at the bottom, so reading one of them goes through the field at run time and first
 * initializes this class.
 */
package unnamed;

/**
 * The class declares no constructor, so it has the implicit public one; instances carry nothing,
 * and the fields are only used as ColorRes3.name.
 */
public final class ColorRes3 {

    /**
     * c1 to c9 take 28 contiguous values, 0x7f0e0047 to 0x7f0e0062, in the order the names sort as
     * strings rather than by their digits: c1 is 0x7f0e0047, c10 is 0x7f0e0048, and c2 only
     * arrives at 0x7f0e0058, after c19.
     */
    public static final int c1 = 0x7f0e0047;

    /**
     * Every value here starts with 0x7f0e and differs only in the low 16 bits. With a top byte of
     * 0x7f the sign bit is clear, so all values are positive ints and signed comparison orders
     * them as unsigned comparison would.
     */
    public static final int c10 = 0x7f0e0048;

    public static final int c11 = 0x7f0e0049;

    /**
     * A name sorts right before any longer name it prefixes, so each suffixed variant follows its
     * base: c11 is 0x7f0e0049, c11_2 is 0x7f0e004a, c11_3 is 0x7f0e004b.
     */
    public static final int c11_2 = 0x7f0e004a;

    public static final int c11_3 = 0x7f0e004b;

    public static final int c12 = 0x7f0e004c;

    /**
     * c12_1A comes before c12_2 because '1' sorts before '2', giving 0x7f0e004d against
     * 0x7f0e004e.
     */
    public static final int c12_1A = 0x7f0e004d;

    public static final int c12_2 = 0x7f0e004e;

    public static final int c13 = 0x7f0e004f;

    public static final int c13_1A = 0x7f0e0050;

    public static final int c13_2 = 0x7f0e0051;

    public static final int c14 = 0x7f0e0052;

    public static final int c15 = 0x7f0e0053;

    public static final int c16 = 0x7f0e0054;

    public static final int c17 = 0x7f0e0055;

    public static final int c18 = 0x7f0e0056;

    public static final int c19 = 0x7f0e0057;

    public static final int c2 = 0x7f0e0058;

    public static final int c2_2 = 0x7f0e0059;

    public static final int c3 = 0x7f0e005a;

    public static final int c4 = 0x7f0e005b;

    public static final int c5 = 0x7f0e005c;

    public static final int c5_2 = 0x7f0e005d;

    public static final int c6 = 0x7f0e005e;

    public static final int c6_1 = 0x7f0e005f;

    public static final int c7 = 0x7f0e0060;

    public static final int c8 = 0x7f0e0061;

    /**
     * c9 closes the contiguous run at 0x7f0e0062; the next value, 0x7f0e0063, is the one the
     * static block gives captcha_bound_color.
     */
    public static final int c9 = 0x7f0e0062;

    // Assigned in the static initializer, so not a compile-time constant
    public static final int captcha_bound_color;

    /**
     * Values keep rising with the names but now skip: checkbox_preference_title_color_day is
     * 0x7f0e0066 and color_202020 jumps to 0x7f0e0078, so neighbouring fields are not always one
     * apart.
     */
    public static final int checkbox_animation_title_color_day = 0x7f0e0064;
    public static final int checkbox_preference_line_color_day = 0x7f0e0065;
    public static final int checkbox_preference_title_color_day = 0x7f0e0066;
    /**
     * The field value is not the number in the name: color_202020 holds 0x7f0e0078.
     */
    public static final int color_202020 = 0x7f0e0078;
    public static final int color_6d6d6d = 0x7f0e0080;
    public static final int common_split_line_light = 0x7f0e00bc;
    /**
     * Day and night forms are consecutive with day first, as 0x7f0e00ca and 0x7f0e00cb here.
     */
    public static final int cursor_search_color_day = 0x7f0e00ca;
    public static final int cursor_search_color_night = 0x7f0e00cb;
    public static final int custom_dialog_color_button = 0x7f0e00ce;
    public static final int custom_dialog_content_text = 0x7f0e00cf;
    public static final int custom_dialog_headerline_day = 0x7f0e00d0;
    public static final int custom_dialog_title_text = 0x7f0e00d6;
    public static final int custom_popup_bg_color = 0x7f0e00d7;
    public static final int custom_popup_bg_color_night = 0x7f0e00d8;
    public static final int custom_popup_item_color = 0x7f0e00d9;
    public static final int download_whitelist_origin_text_day = 0x7f0e00e9;

    /**
     * Each g entry is a _d, _n, _p triple on three consecutive values in that order; g10 uses
     * 0x7f0e00fd, 0x7f0e00fe and 0x7f0e00ff.
     */
    public static final int g10_d = 0x7f0e00fd;
    public static final int g10_n = 0x7f0e00fe;
    public static final int g10_p = 0x7f0e00ff;
    public static final int g11_d = 0x7f0e0100;
    public static final int g11_n = 0x7f0e0101;
    public static final int g11_p = 0x7f0e0102;
    public static final int g12_1A_d = 0x7f0e0103;
    public static final int g12_1A_n = 0x7f0e0104;
    public static final int g12_1A_p = 0x7f0e0105;
    public static final int g12_2_d = 0x7f0e0106;
    public static final int g12_2_n = 0x7f0e0107;
    public static final int g12_2_p = 0x7f0e0108;
    public static final int g12_d = 0x7f0e0109;
    public static final int g12_n = 0x7f0e010a;
    public static final int g12_p = 0x7f0e010b;
    public static final int g13_d = 0x7f0e010c;
    public static final int g13_n = 0x7f0e010d;
    public static final int g13_p = 0x7f0e010e;
    public static final int g14_d = 0x7f0e010f;
    public static final int g14_n = 0x7f0e0110;
    public static final int g14_p = 0x7f0e0111;
    public static final int g15_d = 0x7f0e0112;
    public static final int g15_n = 0x7f0e0113;
    public static final int g15_p = 0x7f0e0114;
    /**
     * g1 follows g15 because the digits '0' to '5' sort before '_', so g1_d takes 0x7f0e0115,
     * right after g15_p at 0x7f0e0114; g12_1A and g4_2 likewise come before g12 and g4.
     */
    public static final int g1_d = 0x7f0e0115;
    public static final int g1_n = 0x7f0e0116;
    public static final int g1_p = 0x7f0e0117;
    public static final int g2_d = 0x7f0e0118;
    public static final int g2_n = 0x7f0e0119;
    public static final int g2_p = 0x7f0e011a;
    public static final int g3_d = 0x7f0e011b;
    public static final int g3_n = 0x7f0e011c;
    public static final int g3_p = 0x7f0e011d;
    public static final int g4_2_d = 0x7f0e011e;
    public static final int g4_2_n = 0x7f0e011f;
    public static final int g4_2_p = 0x7f0e0120;
    public static final int g4_d = 0x7f0e0121;
    public static final int g4_n = 0x7f0e0122;
    public static final int g4_p = 0x7f0e0123;
    public static final int g5_d = 0x7f0e0124;
    public static final int g5_n = 0x7f0e0125;
    public static final int g5_p = 0x7f0e0126;
    public static final int g6_d = 0x7f0e0127;
    public static final int g6_n = 0x7f0e0128;
    public static final int g6_p = 0x7f0e0129;
    public static final int g8_d = 0x7f0e012a;
    public static final int g8_n = 0x7f0e012b;
    public static final int g8_p = 0x7f0e012c;

    public static final int home_navi_def_d = 0x7f0e0144;
    public static final int home_navi_def_n = 0x7f0e0145;
    public static final int home_navi_def_p = 0x7f0e0146;
    public static final int list_preference_summary_color = 0x7f0e0156;
    public static final int menu_item_click = 0x7f0e015e;
    public static final int menu_item_click_night = 0x7f0e015f;
    /**
     * This value breaks the rising order: 0x7f0e0000 is the lowest in the class, though the name
     * sorts between menu_item_click_night and notification_icon_bg_color, so value order cannot be
     * assumed to follow name order for every field.
     */
    public static final int notification_action_color_filter = 0x7f0e0000;
    public static final int notification_icon_bg_color = 0x7f0e01ae;

    /**
     * A base name and its _dark form usually sit on consecutive values, base first: 0x7f0e01c8 and
     * 0x7f0e01c9 for qihoo_account_view_bg_color.
     */
    public static final int qihoo_account_passive_auth_login_text_color = 0x7f0e01c7;
    public static final int qihoo_account_view_bg_color = 0x7f0e01c8;
    public static final int qihoo_account_view_bg_color_dark = 0x7f0e01c9;
    public static final int qihoo_accounts_action_country_split = 0x7f0e01ca;
    public static final int qihoo_accounts_action_country_split_dark = 0x7f0e01cb;

    // Assigned in the static initializer, so not a compile-time constant
    public static final int qihoo_accounts_alpha_black_bg;

    public static final int qihoo_accounts_auth_last_login_text_color = 0x7f0e01cd;
    public static final int qihoo_accounts_auth_login_text_color = 0x7f0e01ce;

    /**
     * Sort order splits the pair here: '2' sorts before '_', so qihoo_accounts_country_color2
     * (0x7f0e01d0) and its _dark form (0x7f0e01d1) come between qihoo_accounts_country_color
     * (0x7f0e01cf) and qihoo_accounts_country_color_dark at 0x7f0e01d2.
     */
    public static final int qihoo_accounts_country_color = 0x7f0e01cf;
    public static final int qihoo_accounts_country_color2 = 0x7f0e01d0;
    public static final int qihoo_accounts_country_color2_dark = 0x7f0e01d1;
    public static final int qihoo_accounts_country_color_dark = 0x7f0e01d2;
    public static final int qihoo_accounts_country_group_bg = 0x7f0e01d3;
    public static final int qihoo_accounts_country_group_title_color = 0x7f0e01d4;
    public static final int qihoo_accounts_country_info_color = 0x7f0e01d5;
    public static final int qihoo_accounts_dialog_bg_color = 0x7f0e01d6;
    public static final int qihoo_accounts_dialog_bg_color_dark = 0x7f0e01d7;
    public static final int qihoo_accounts_dialog_content_color = 0x7f0e01d8;
    public static final int qihoo_accounts_dialog_title_color = 0x7f0e01d9;
    public static final int qihoo_accounts_error_dialog_btn_txt_color = 0x7f0e01da;
    public static final int qihoo_accounts_error_dialog_split_line = 0x7f0e01db;
    public static final int qihoo_accounts_error_dialog_split_line_color = 0x7f0e01dc;
    public static final int qihoo_accounts_error_dialog_split_line_color_dark = 0x7f0e01dd;
    public static final int qihoo_accounts_has_registed_color = 0x7f0e01de;
    public static final int qihoo_accounts_input_border_line = 0x7f0e01df;
    public static final int qihoo_accounts_input_hint_color = 0x7f0e01e0;
    public static final int qihoo_accounts_input_text = 0x7f0e01e1;
    public static final int qihoo_accounts_main = 0x7f0e01e3;
    public static final int qihoo_accounts_main_btn_text_color = 0x7f0e01e4;
    public static final int qihoo_accounts_main_dark = 0x7f0e01e5;
    public static final int qihoo_accounts_main_focus = 0x7f0e01e6;
    public static final int qihoo_accounts_main_focus_dark = 0x7f0e01e7;
    public static final int qihoo_accounts_passive_qq = 0x7f0e01e8;
    public static final int qihoo_accounts_passive_wechat = 0x7f0e01e9;
    public static final int qihoo_accounts_passive_weibo = 0x7f0e01ea;
    public static final int qihoo_accounts_popup_item_text_color = 0x7f0e01eb;

    // Assigned in the static initializer, so not a compile-time constant
    public static final int qihoo_accounts_protocol_color;

    public static final int qihoo_accounts_protocol_text_color = 0x7f0e01ed;
    public static final int qihoo_accounts_top_sub_title = 0x7f0e01ef;
    public static final int qihoo_accounts_white = 0x7f0e01f0;
    public static final int qihoo_accounts_zone_show_color = 0x7f0e01f1;
    public static final int ripple_material_light = 0x7f0e0204;
    public static final int search_bar_high_day = 0x7f0e020b;
    public static final int search_bar_high_night = 0x7f0e020c;
    public static final int search_bar_hint_text_color_day = 0x7f0e020d;
    public static final int search_bar_hint_text_color_night = 0x7f0e020e;
    public static final int search_foreground_color_day = 0x7f0e0216;
    public static final int search_foreground_color_night = 0x7f0e0217;
    public static final int secondary_text_default_material_light = 0x7f0e0220;
    public static final int setting_checkbox_preference_line_color_day = 0x7f0e0225;
    public static final int setting_list_preference_alert = 0x7f0e0229;
    public static final int setting_list_preference_alert_night = 0x7f0e022a;
    public static final int setting_list_preference_item_color_normal_day = 0x7f0e022b;
    public static final int setting_list_preference_item_color_normal_night = 0x7f0e022c;
    public static final int setting_list_preference_item_color_normal_theme = 0x7f0e022d;
    public static final int setting_list_preference_item_color_normal_theme2 = 0x7f0e022e;
    public static final int setting_list_preference_item_color_pressed_day = 0x7f0e022f;
    public static final int setting_list_preference_item_color_pressed_night = 0x7f0e0230;
    public static final int setting_list_preference_item_color_pressed_theme = 0x7f0e0231;
    public static final int setting_list_preference_line_color_day = 0x7f0e0232;
    public static final int setting_list_preference_line_color_night = 0x7f0e0233;
    public static final int setting_list_preference_line_color_theme = 0x7f0e0234;
    public static final int setting_list_preference_summary_color = 0x7f0e0236;
    public static final int setting_list_preference_summary_color_night = 0x7f0e0237;
    public static final int setting_list_preference_summary_color_theme = 0x7f0e0238;
    public static final int setting_list_preference_title_color = 0x7f0e0239;
    public static final int setting_list_preference_title_color_night = 0x7f0e023a;
    public static final int setting_list_preference_title_color_theme = 0x7f0e023b;
    public static final int text_color_normal_day = 0x7f0e0265;
    public static final int text_color_normal_night = 0x7f0e0266;
    public static final int theme_image_press_bg = 0x7f0e0272;
    public static final int transparent = 0x7f0e027f;
    /**
     * white holds the highest value in the class, 0x7f0e02d2.
     */
    public static final int white = 0x7f0e02d2;

    static {
        // Each blank final must be assigned exactly once in this block, or the class does not
        // compile. The three values fill the slots between their neighbours: 0x7f0e0063 after c9,
        // 0x7f0e01cc after qihoo_accounts_action_country_split_dark, and 0x7f0e01ec after
        // qihoo_accounts_popup_item_text_color.
        captcha_bound_color = 0x7f0e0063;
        qihoo_accounts_alpha_black_bg = 0x7f0e01cc;
        qihoo_accounts_protocol_color = 0x7f0e01ec;
    }
}
