/*
 * Pairs int arrays with int index constants. Each constant named Prefix_entry gives the position
 * of one entry inside the array named Prefix, and every literal index here is below its array's
 * length. The static block fills the literal arrays during class initialization. AcountEditText
 * and its index instead take values from another class's fields in their own initializers, which
 * run first because Java runs static initializers in source order. An array and its indexes must
 * stay in step: inserting or reordering entries shifts positions, so the matching constants must
 * be renumbered with them.
 */
package unnamed;

public final class StyleableRes {
    /**
     * The static block fills this array with two entries, which the indexes 0 and 1 below address.
     */
    public static final int[] AutoRotate;
    /**
     * The literal indexes are compile-time constants, so their values are copied into classes that
     * read them, while the arrays are read at run time. Renumbering an index therefore needs its
     * readers recompiled to see the change.
     */
    public static final int AutoRotate_newssdk_autoRotateEnable = 0;
    public static final int AutoRotate_newssdk_rotate_CW = 1;
    /**
     * One entry, so its only index is 0.
     */
    public static final int[] CustomTheme;
    public static final int CustomTheme_newssdk_gifViewStyle = 0;
    /**
     * Filled with three entries, but only positions 0 and 1 have named indexes here. Position 2
     * can be reached only by its number.
     */
    public static final int[] GifView;
    public static final int GifView_newssdk_gif = 0;
    public static final int GifView_newssdk_paused = 1;
    /**
     * Two entries, named by indexes 0 and 1 below.
     */
    public static final int[] MenuGridTextView;
    public static final int MenuGridTextView_newssdk_grild_text_column = 0;
    public static final int MenuGridTextView_newssdk_grild_text_row = 1;
    /**
     * Twenty entries. The constants that follow use each index from 0 to 19 exactly once.
     */
    public static final int[] NewsSDKAttr;
    /**
     * The constants are declared in name order, so their values jump around. This one is 18, the
     * nineteenth entry. Likewise newssdk_scene is 0, the first entry, and newssdk_clean_cache_time
     * is 19, the last.
     */
    public static final int NewsSDKAttr_newssdk_auto_refresh_time = 18;
    public static final int NewsSDKAttr_newssdk_channel = 2;
    public static final int NewsSDKAttr_newssdk_clean_cache_time = 19;
    public static final int NewsSDKAttr_newssdk_custom_stype = 16;
    public static final int NewsSDKAttr_newssdk_custom_view_width = 14;
    public static final int NewsSDKAttr_newssdk_enable_inview_searchbar = 8;
    public static final int NewsSDKAttr_newssdk_enable_no_image_mode = 13;
    public static final int NewsSDKAttr_newssdk_enable_pull_to_refresh = 7;
    public static final int NewsSDKAttr_newssdk_force_hide_ignore_button = 9;
    public static final int NewsSDKAttr_newssdk_force_ignore_padding = 15;
    public static final int NewsSDKAttr_newssdk_force_jump_video_detail = 10;
    public static final int NewsSDKAttr_newssdk_force_show_fullscreen = 12;
    public static final int NewsSDKAttr_newssdk_force_show_on_top = 11;
    public static final int NewsSDKAttr_newssdk_refer_scene = 3;
    public static final int NewsSDKAttr_newssdk_refer_subscene = 4;
    public static final int NewsSDKAttr_newssdk_scene = 0;
    public static final int NewsSDKAttr_newssdk_scene_theme = 6;
    public static final int NewsSDKAttr_newssdk_scene_title_pos = 5;
    public static final int NewsSDKAttr_newssdk_subscene = 1;
    public static final int NewsSDKAttr_newssdk_support_return_home = 17;
    /**
     * Eighty-five entries, one for each index from 0 to 84 in the NewsSDKTheme_ constants below,
     * each used exactly once. The field is declared before AcountEditText, but it receives its
     * contents only in the static block.
     */
    public static final int[] NewsSDKTheme;
    /** The sign-in edit text's night-mode flag, from res/values/styleables.xml. */
    public static final int[] AcountEditText = com.qihoo.expressbrowser.R.styleable.AcountEditText;
    /**
     * Takes its index from the same other class, so it stays matched to that class's array
     * whatever order the class uses. It is not among the literal indexes checked against this
     * file's arrays.
     */
    public static final int AcountEditText_qihoo_accounts_is_night_mode =
            com.qihoo.expressbrowser.R.styleable.AcountEditText_qihoo_accounts_is_night_mode;
    /**
     * The NewsSDKTheme_ indexes pick positions in the NewsSDKTheme array. They are not in numeric
     * order, so an entry's position has to be read from its value, not from where it is listed.
     */
    public static final int NewsSDKTheme_newssdk_apull_app_ad = 15;
    public static final int NewsSDKTheme_newssdk_apull_app_secord_level = 14;
    public static final int NewsSDKTheme_newssdk_apull_app_title = 13;
    public static final int NewsSDKTheme_newssdk_bury_normal_white = 57;
    public static final int NewsSDKTheme_newssdk_channel_edit_add = 74;
    public static final int NewsSDKTheme_newssdk_channel_edit_bg = 69;
    public static final int NewsSDKTheme_newssdk_channel_edit_edit_btn_bg = 68;
    public static final int NewsSDKTheme_newssdk_channel_edit_font_color = 66;
    public static final int NewsSDKTheme_newssdk_channel_edit_font_color_dis = 64;
    public static final int NewsSDKTheme_newssdk_channel_edit_font_color_select = 65;
    public static final int NewsSDKTheme_newssdk_channel_edit_font_color_select_dis = 63;
    public static final int NewsSDKTheme_newssdk_channel_edit_item_bg = 70;
    public static final int NewsSDKTheme_newssdk_channel_edit_item_bg_more = 71;
    public static final int NewsSDKTheme_newssdk_channel_edit_item_close = 72;
    public static final int NewsSDKTheme_newssdk_channel_edit_page_close = 73;
    public static final int NewsSDKTheme_newssdk_channel_edit_tip_color = 67;
    public static final int NewsSDKTheme_newssdk_common_bottom_layout_bg = 4;
    /**
     * Index 0, the first NewsSDKTheme entry.
     */
    public static final int NewsSDKTheme_newssdk_common_font_color = 0;
    public static final int NewsSDKTheme_newssdk_common_font_color_hasread = 1;
    public static final int NewsSDKTheme_newssdk_common_font_color_second_level = 2;
    public static final int NewsSDKTheme_newssdk_common_ignore_bg = 5;
    public static final int NewsSDKTheme_newssdk_common_ignore_bottom = 7;
    public static final int NewsSDKTheme_newssdk_common_ignore_top = 6;
    public static final int NewsSDKTheme_newssdk_common_imager_loader_default_bg_color = 3;
    public static final int NewsSDKTheme_newssdk_favorite_normal_white = 58;
    public static final int NewsSDKTheme_newssdk_icon_comment_white = 59;
    public static final int NewsSDKTheme_newssdk_icon_share_normal_white = 60;
    public static final int NewsSDKTheme_newssdk_icon_videoshare_white = 62;
    public static final int NewsSDKTheme_newssdk_just_read_bg_color = 12;
    public static final int NewsSDKTheme_newssdk_just_read_bg_drawable = 52;
    public static final int NewsSDKTheme_newssdk_just_read_font_color = 11;
    public static final int NewsSDKTheme_newssdk_just_read_fonta_color = 50;
    public static final int NewsSDKTheme_newssdk_just_read_fontb_color = 51;
    public static final int NewsSDKTheme_newssdk_just_read_refresh_drawable = 54;
    public static final int NewsSDKTheme_newssdk_just_read_refresha_drawable = 55;
    public static final int NewsSDKTheme_newssdk_just_read_refreshb_drawable = 56;
    public static final int NewsSDKTheme_newssdk_just_read_text_bg_color = 53;
    public static final int NewsSDKTheme_newssdk_likes_normal_white = 61;
    public static final int NewsSDKTheme_newssdk_listview_divider = 48;
    public static final int NewsSDKTheme_newssdk_listview_divider_video = 49;
    /**
     * 84 is the highest NewsSDKTheme index, the last of the 85 entries.
     */
    public static final int NewsSDKTheme_newssdk_local_select_city_icon = 84;
    public static final int NewsSDKTheme_newssdk_local_select_city_text_color = 34;
    public static final int NewsSDKTheme_newssdk_media_news_19_icon = 83;
    public static final int NewsSDKTheme_newssdk_news_card_care_bg = 19;
    public static final int NewsSDKTheme_newssdk_news_card_care_divider = 18;
    public static final int NewsSDKTheme_newssdk_news_card_divider = 16;
    public static final int NewsSDKTheme_newssdk_news_card_title = 17;
    public static final int NewsSDKTheme_newssdk_news_comment_info_adapter_bg = 80;
    public static final int NewsSDKTheme_newssdk_news_comment_info_bg = 79;
    public static final int NewsSDKTheme_newssdk_news_comment_info_tip_color = 78;
    public static final int NewsSDKTheme_newssdk_news_ignore_pop = 21;
    public static final int NewsSDKTheme_newssdk_news_native_webview_ad_divider = 40;
    public static final int NewsSDKTheme_newssdk_news_native_webview_adapter_bg = 35;
    public static final int NewsSDKTheme_newssdk_news_native_webview_apull_divider = 39;
    public static final int NewsSDKTheme_newssdk_news_native_webview_tag_title_divider = 37;
    public static final int NewsSDKTheme_newssdk_news_native_webview_tag_title_divider_force = 38;
    public static final int NewsSDKTheme_newssdk_news_native_webview_tag_title_text = 36;
    public static final int NewsSDKTheme_newssdk_news_search_key_bg = 23;
    public static final int NewsSDKTheme_newssdk_news_search_key_text = 22;
    public static final int NewsSDKTheme_newssdk_news_video_adapter_bg = 75;
    public static final int NewsSDKTheme_newssdk_news_video_header_divider = 77;
    public static final int NewsSDKTheme_newssdk_news_video_header_title_text = 76;
    public static final int NewsSDKTheme_newssdk_news_webview_root_bg = 25;
    public static final int NewsSDKTheme_newssdk_news_webview_title_bg = 26;
    public static final int NewsSDKTheme_newssdk_news_webview_title_close_button = 31;
    public static final int NewsSDKTheme_newssdk_news_webview_title_divider0 = 27;
    public static final int NewsSDKTheme_newssdk_news_webview_title_divider1 = 28;
    public static final int NewsSDKTheme_newssdk_news_webview_title_divider2 = 29;
    public static final int NewsSDKTheme_newssdk_news_webview_title_left_button = 30;
    public static final int NewsSDKTheme_newssdk_news_webview_title_right_button = 32;
    public static final int NewsSDKTheme_newssdk_news_webview_title_text = 33;
    public static final int NewsSDKTheme_newssdk_news_zhongmei_add_stroke = 20;
    public static final int NewsSDKTheme_newssdk_portal_bg_color = 8;
    public static final int NewsSDKTheme_newssdk_sub_cahnnel_all_divider_color = 24;
    public static final int NewsSDKTheme_newssdk_tip_bg_color = 10;
    public static final int NewsSDKTheme_newssdk_tip_font_color = 9;
    public static final int NewsSDKTheme_newssdk_title_bg_color = 43;
    public static final int NewsSDKTheme_newssdk_title_divider_color = 46;
    public static final int NewsSDKTheme_newssdk_title_edit_add_img = 45;
    public static final int NewsSDKTheme_newssdk_title_edit_bg = 44;
    public static final int NewsSDKTheme_newssdk_title_font_normal_color = 42;
    /**
     * Index 41 is the first entry of the second run of values in the NewsSDKTheme array.
     */
    public static final int NewsSDKTheme_newssdk_title_font_select_color = 41;
    public static final int NewsSDKTheme_newssdk_title_second_level_text_color = 47;
    public static final int NewsSDKTheme_newssdk_videoplayer_progress_drawable = 82;
    public static final int NewsSDKTheme_newssdk_webview_progress_drawable = 81;
    /**
     * Six entries, and each index from 0 to 5 is named once below.
     */
    public static final int[] NewssdkMenuGrid;
    public static final int NewssdkMenuGrid_newssdk_column = 2;
    public static final int NewssdkMenuGrid_newssdk_paddingLeft = 4;
    public static final int NewssdkMenuGrid_newssdk_paddingRight = 5;
    public static final int NewssdkMenuGrid_newssdk_row = 3;
    /**
     * Position 0 is the first NewssdkMenuGrid entry, and the mid spacing sits next to it at 1.
     */
    public static final int NewssdkMenuGrid_newssdk_space = 0;
    public static final int NewssdkMenuGrid_newssdk_space_mid = 1;
    /**
     * Two entries: cornerRadius reads position 0 and roundedCorners reads position 1.
     */
    public static final int[] RoundCornImageView;
    public static final int RoundCornImageView_cornerRadius = 0;
    public static final int RoundCornImageView_roundedCorners = 1;

    static {
        AutoRotate = new int[]{2130772054, 2130772055};
        CustomTheme = new int[]{2130772088};
        GifView = new int[]{2130772113, 2130772114, 2130772115};
        MenuGridTextView = new int[]{2130772133, 2130772134};
        // Values rise by one across all twenty entries. An index therefore gives the first value
        // plus that index, so index 19 yields the last entry.
        NewsSDKAttr = new int[]{2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001};
        // Entries 0 to 40 rise by one, and entries 41 to 84 rise by one from a higher start.
        // Inserting an entry at position 41 would shift every index from 41 to 84, and all of
        // those constants would need renumbering.
        NewsSDKTheme = new int[]{2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772135, 2130772136, 2130772137, 2130772138, 2130772139, 2130772140, 2130772141, 2130772142, 2130772143, 2130772144, 2130772145, 2130772146, 2130772147, 2130772148, 2130772149, 2130772150, 2130772151, 2130772152, 2130772153, 2130772154, 2130772155, 2130772156, 2130772157, 2130772158, 2130772159, 2130772160, 2130772161, 2130772162, 2130772163, 2130772164, 2130772165, 2130772166, 2130772167, 2130772168, 2130772169, 2130772170, 2130772171, 2130772172, 2130772173, 2130772174, 2130772175, 2130772176, 2130772177, 2130772178};
        // Six values that rise by one, matching the indexes 0 to 5 declared above.
        NewssdkMenuGrid = new int[]{2130772179, 2130772180, 2130772181, 2130772182, 2130772183, 2130772184};
        // Two values that rise by one, read through the indexes 0 and 1.
        RoundCornImageView = new int[]{2130772286, 2130772287};
    }
}
