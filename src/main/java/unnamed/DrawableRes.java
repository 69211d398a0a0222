/*
 * Maps drawable names to fixed int identifiers, one public static final field each, with no
 * behaviour beyond these values. The names form families that share a stem and differ by suffix,
 * such as _dark, _night, _theme, _normal, _pressed and _disabled, and many families take
 * consecutive values. As in ColorRes3, constant fields are copied into readers at compile time.
 * The three blank finals are assigned by the static block at the end, so reading them initializes
 * this class.
 */
package unnamed;

/**
 * Only the implicit public constructor exists; the class is used through its static fields.
 */
public final class DrawableRes {

    /**
     * Every value starts with 0x7f02 and, for most fields, rises with the names sorted as strings.
     * Here a base name is followed by its _dark form: but_icon_qq is 0x7f020073, then
     * but_icon_qq_dark is 0x7f020074.
     */
    public static final int but_icon_qq = 0x7f020073;
    public static final int but_icon_qq_dark = 0x7f020074;
    public static final int but_icon_weibo = 0x7f020075;
    public static final int but_icon_weibo_dark = 0x7f020076;
    public static final int but_icon_weixin = 0x7f020077;
    public static final int but_icon_weixin_dark = 0x7f020078;
    /**
     * checkbox is 0x7f02009c and checkbox_night is 0x7f0200a3, seven apart, so a neighbour's value
     * cannot be derived by adding one.
     */
    public static final int checkbox = 0x7f02009c;
    public static final int checkbox_night = 0x7f0200a3;
    public static final int checkbox_night_disabled_normal = 0x7f0200a4;
    public static final int checkbox_night_disabled_pressed = 0x7f0200a5;
    public static final int checkbox_night_normal = 0x7f0200a6;
    public static final int checkbox_night_pressed = 0x7f0200a7;
    public static final int checkbox_theme = 0x7f0200a9;
    public static final int checkbox_white = 0x7f0200aa;
    /**
     * The checkbox_white entries run 0x7f0200aa to 0x7f0200b9 without gaps in string order, so a
     * shorter suffix precedes its longer extension: disabled_normal is 0x7f0200ac and
     * disabled_normal_theme is 0x7f0200ad.
     */
    public static final int checkbox_white_disabled = 0x7f0200ab;
    public static final int checkbox_white_disabled_normal = 0x7f0200ac;
    public static final int checkbox_white_disabled_normal_theme = 0x7f0200ad;
    public static final int checkbox_white_disabled_p = 0x7f0200ae;
    public static final int checkbox_white_disabled_pressed = 0x7f0200af;
    public static final int checkbox_white_disabled_pressed_theme = 0x7f0200b0;
    public static final int checkbox_white_disabled_pt = 0x7f0200b1;
    public static final int checkbox_white_disabled_t = 0x7f0200b2;
    public static final int checkbox_white_normal = 0x7f0200b3;
    public static final int checkbox_white_normal_theme = 0x7f0200b4;
    public static final int checkbox_white_pressed = 0x7f0200b5;
    public static final int checkbox_white_pressed_d = 0x7f0200b6;
    public static final int checkbox_white_pressed_t = 0x7f0200b7;
    public static final int checkbox_white_pressed_theme = 0x7f0200b8;
    public static final int checkbox_white_t = 0x7f0200b9;
    public static final int custom_dialog_bg_day = 0x7f0200f5;
    public static final int custom_dialog_bg_night = 0x7f0200f6;
    public static final int custom_dialog_header_close_btn = 0x7f0200f7;
    public static final int dialog_common_bar_left = 0x7f020100;
    public static final int download_origin_icon_day = 0x7f020115;
    /**
     * off, off_night, on and on_night hold 0x7f020259 to 0x7f02025c, so each _night form sits
     * right after its base.
     */
    public static final int icon_checkbox_off = 0x7f020259;
    public static final int icon_checkbox_off_night = 0x7f02025a;
    public static final int icon_checkbox_on = 0x7f02025b;
    public static final int icon_checkbox_on_night = 0x7f02025c;
    /**
     * The icon pairs that follow keep the same base-then-_dark step up to icon_weixin_dark at
     * 0x7f020266.
     */
    public static final int icon_prompt = 0x7f02025d;
    public static final int icon_prompt_dark = 0x7f02025e;
    public static final int icon_qq = 0x7f02025f;
    public static final int icon_qq_dark = 0x7f020260;
    public static final int icon_warning = 0x7f020261;
    public static final int icon_warning_dark = 0x7f020262;
    public static final int icon_weibo = 0x7f020263;
    public static final int icon_weibo_dark = 0x7f020264;
    public static final int icon_weixin = 0x7f020265;
    public static final int icon_weixin_dark = 0x7f020266;
    public static final int list_item_day_selector = 0x7f02029d;
    public static final int list_item_ds = 0x7f02029e;
    public static final int list_item_image_theme_selector = 0x7f02029f;
    public static final int list_item_night_selector = 0x7f0202a1;
    public static final int list_item_ns = 0x7f0202a2;
    public static final int list_item_pic_selector = 0x7f0202a4;
    public static final int list_item_press_bg_day = 0x7f0202a5;
    public static final int list_item_press_bg_night = 0x7f0202a6;
    public static final int list_item_theme_selector = 0x7f0202a7;
    /**
     * menubar_stop_d and its _pressed form are consecutive, 0x7f02034d and 0x7f02034e.
     */
    public static final int menubar_stop_d = 0x7f02034d;
    public static final int menubar_stop_d_pressed = 0x7f02034e;
    public static final int notification_action_background = 0x7f020559;
    public static final int notification_bg = 0x7f02055a;
    public static final int notification_bg_low = 0x7f02055b;
    public static final int notification_bg_low_normal = 0x7f02055c;
    public static final int notification_bg_low_pressed = 0x7f02055d;
    public static final int notification_bg_normal = 0x7f02055e;
    public static final int notification_bg_normal_pressed = 0x7f02055f;
    public static final int notification_icon_background = 0x7f020561;
    /**
     * These two depart from name order: 0x7f0206f7 and 0x7f0206f8 lie far above
     * notification_tile_bg's 0x7f020562 on the next line. Their nearest values are the weibosdk
     * entries and white at the end of the file.
     */
    public static final int notification_template_icon_bg = 0x7f0206f7;
    public static final int notification_template_icon_low_bg = 0x7f0206f8;
    public static final int notification_tile_bg = 0x7f020562;
    public static final int notify_panel_notification_icon_bg = 0x7f020563;
    /**
     * pref_checkbox_night and its _normal and _pressed forms take 0x7f020570 to 0x7f020572, with
     * pref_checkbox_night_s next at 0x7f020573.
     */
    public static final int pref_checkbox_night = 0x7f020570;
    public static final int pref_checkbox_night_normal = 0x7f020571;
    public static final int pref_checkbox_night_pressed = 0x7f020572;
    public static final int pref_checkbox_night_s = 0x7f020573;
    public static final int pref_checkbox_smart_image_mode_night = 0x7f020574;
    public static final int pref_checkbox_smart_image_mode_night_normal = 0x7f020575;
    public static final int pref_checkbox_smart_image_mode_night_pressed = 0x7f020576;
    public static final int pref_checkbox_smart_image_mode_white = 0x7f020577;
    public static final int pref_checkbox_smart_image_mode_white_normal = 0x7f020578;
    public static final int pref_checkbox_smart_image_mode_white_pressed = 0x7f020579;
    public static final int pref_checkbox_smart_image_ns = 0x7f02057a;
    public static final int pref_checkbox_theme = 0x7f02057b;
    public static final int pref_checkbox_theme_normal = 0x7f02057c;
    public static final int pref_checkbox_theme_pressed = 0x7f02057d;
    public static final int pref_checkbox_white = 0x7f02057e;
    public static final int pref_checkbox_white_normal = 0x7f02057f;
    public static final int pref_checkbox_white_pressed = 0x7f020580;

    /**
     * The qihoo entries from here to qihoo_infobar_button_pressed rise with the names, mostly as
     * base/_dark pairs, but with gaps: three values lie between qihoo_account_view_bg_dark
     * (0x7f02058e) and qihoo_accounts_btn_top_back_normal (0x7f020592).
     */
    public static final int qihoo_account_view_bg = 0x7f02058d;
    public static final int qihoo_account_view_bg_dark = 0x7f02058e;
    public static final int qihoo_accounts_btn_top_back_normal = 0x7f020592;
    public static final int qihoo_accounts_btn_top_back_normal_dark = 0x7f020593;
    public static final int qihoo_accounts_captcha = 0x7f020594;
    public static final int qihoo_accounts_captcha_dark = 0x7f020595;
    public static final int qihoo_accounts_checkbox_selector = 0x7f020596;
    public static final int qihoo_accounts_checkbox_selector_dark = 0x7f020597;
    public static final int qihoo_accounts_contry_list_divider = 0x7f020598;
    public static final int qihoo_accounts_contry_list_divider_dark = 0x7f020599;
    public static final int qihoo_accounts_country_item_bg = 0x7f02059a;
    public static final int qihoo_accounts_country_item_bg_dark = 0x7f02059b;
    public static final int qihoo_accounts_country_touch_value_bg = 0x7f02059c;
    public static final int qihoo_accounts_country_touch_value_bg_dark = 0x7f02059d;
    public static final int qihoo_accounts_cursor = 0x7f02059e;
    public static final int qihoo_accounts_dialog_bg = 0x7f02059f;
    public static final int qihoo_accounts_dialog_bg_dark = 0x7f0205a0;
    public static final int qihoo_accounts_error_dialog_split_line = 0x7f0205a1;
    public static final int qihoo_accounts_error_dialog_split_line_dark = 0x7f0205a2;
    public static final int qihoo_accounts_input_bg = 0x7f0205a3;
    public static final int qihoo_accounts_input_bg_dark = 0x7f0205a4;
    public static final int qihoo_accounts_input_delete = 0x7f0205a6;
    public static final int qihoo_accounts_input_delete_dark = 0x7f0205a7;
    public static final int qihoo_accounts_input_popup_bg = 0x7f0205a8;
    public static final int qihoo_accounts_input_popup_bg_dark = 0x7f0205a9;
    public static final int qihoo_accounts_main_btn_bg = 0x7f0205aa;
    public static final int qihoo_accounts_main_btn_bg_dark = 0x7f0205ab;
    public static final int qihoo_accounts_main_btn_border_bg = 0x7f0205ac;
    public static final int qihoo_accounts_main_btn_border_bg_dark = 0x7f0205ad;
    public static final int qihoo_accounts_password = 0x7f0205ae;
    public static final int qihoo_accounts_password_dark = 0x7f0205af;
    // Assigned in the static initializer, so not a compile-time constant
    public static final int qihoo_accounts_password_hide;
    /**
     * qihoo_accounts_password_hide_dark at 0x7f0205b1 sits one above the 0x7f0205b0 that the
     * static block gives qihoo_accounts_password_hide, so the base/_dark step holds for the blank
     * finals too. The same goes for qihoo_accounts_password_show at 0x7f0205b2.
     */
    public static final int qihoo_accounts_password_hide_dark = 0x7f0205b1;
    // Assigned in the static initializer, so not a compile-time constant
    public static final int qihoo_accounts_password_show;
    public static final int qihoo_accounts_password_show_dark = 0x7f0205b3;
    public static final int qihoo_accounts_progress_bar_bg = 0x7f0205b4;
    public static final int qihoo_accounts_progress_bar_bg_dark = 0x7f0205b5;
    public static final int qihoo_accounts_qaet_piece = 0x7f0205b6;
    // Assigned in the static initializer, so not a compile-time constant
    public static final int qihoo_accounts_sidebar_background_pressed;
    /**
     * qihoo_accounts_sms at 0x7f0205b8 follows 0x7f0205b7, which the static block assigns to
     * qihoo_accounts_sidebar_background_pressed, after qihoo_accounts_qaet_piece at 0x7f0205b6.
     */
    public static final int qihoo_accounts_sms = 0x7f0205b8;
    public static final int qihoo_accounts_sms_dark = 0x7f0205b9;
    public static final int qihoo_accounts_top_title_exit = 0x7f0205ba;
    public static final int qihoo_accounts_top_title_exit_dark = 0x7f0205bb;
    public static final int qihoo_accounts_zhang_hao = 0x7f0205bc;
    public static final int qihoo_accounts_zhang_hao_dark = 0x7f0205bd;
    public static final int qihoo_infobar_button_normal = 0x7f0205be;
    public static final int qihoo_infobar_button_pressed = 0x7f0205bf;
    /**
     * retry_btn_default, retry_btn_press and retry_btn_selector take three consecutive values,
     * 0x7f0205c9 to 0x7f0205cb.
     */
    public static final int retry_btn_default = 0x7f0205c9;
    public static final int retry_btn_press = 0x7f0205ca;
    public static final int retry_btn_selector = 0x7f0205cb;
    /**
     * The selection_urlbar names pair each image with an _n form on the next value, for example
     * 0x7f02060d and 0x7f02060e.
     */
    public static final int selection_urlbar_icon = 0x7f02060d;
    public static final int selection_urlbar_icon_n = 0x7f02060e;
    public static final int selection_urlbar_left = 0x7f02060f;
    public static final int selection_urlbar_left_n = 0x7f020610;
    public static final int selection_urlbar_right = 0x7f020611;
    public static final int selection_urlbar_right_n = 0x7f020612;
    public static final int setting_item_ts = 0x7f02061d;
    public static final int srk_icon_user = 0x7f020655;
    public static final int srk_icon_user_dark = 0x7f020656;
    public static final int weibosdk_common_shadow_top = 0x7f0206ef;
    public static final int weibosdk_empty_failed = 0x7f0206f0;
    /**
     * DrawableRes.white (0x7f0206f1) and ColorRes3.white (0x7f0e02d2) share a simple name in the
     * same package but are separate fields with different values. An unqualified white is
     * ambiguous in code that statically imports both.
     */
    public static final int white = 0x7f0206f1;

    static {
        // Each blank final is assigned exactly once, in this order, when the class is initialized;
        // removing or duplicating an assignment is a compile error.
        qihoo_accounts_password_hide = 0x7f0205b0;
        qihoo_accounts_password_show = 0x7f0205b2;
        qihoo_accounts_sidebar_background_pressed = 0x7f0205b7;
    }
}
