/*
 * Holds groups of integer arrays and index constants that point into them. Each array has a set of
 * constants named with the array's name as prefix (AutoRotate's are AutoRotate_newssdk_*), and
 * those constants are positions in that array: AdSDKAttr_newssdk_channel = 2 selects AdSDKAttr[2],
 * the third value. Values within every array are in ascending order. Nothing here is computed; the
 * class is only read from.
 */
package unnamed;

public final class AdSdkResourceIds {
	/**
	 * AdSDKAttr index constants, declared alphabetically rather than by value; their 20 values
	 * cover 0 to 19 once each, matching AdSDKAttr's 20 entries. Reordering or inserting array
	 * entries would shift what every one of these points at.
	 */
	public static final int AdSDKAttr_newssdk_auto_refresh_time = 18;
	public static final int AdSDKAttr_newssdk_channel = 2;
	public static final int AdSDKAttr_newssdk_clean_cache_time = 19;
	public static final int AdSDKAttr_newssdk_custom_stype = 16;
	public static final int AdSDKAttr_newssdk_custom_view_width = 14;
	public static final int AdSDKAttr_newssdk_enable_inview_searchbar = 8;
	public static final int AdSDKAttr_newssdk_enable_no_image_mode = 13;
	public static final int AdSDKAttr_newssdk_enable_pull_to_refresh = 7;
	public static final int AdSDKAttr_newssdk_force_hide_ignore_button = 9;
	public static final int AdSDKAttr_newssdk_force_ignore_padding = 15;
	public static final int AdSDKAttr_newssdk_force_jump_video_detail = 10;
	public static final int AdSDKAttr_newssdk_force_show_fullscreen = 12;
	public static final int AdSDKAttr_newssdk_force_show_on_top = 11;
	public static final int AdSDKAttr_newssdk_refer_scene = 3;
	public static final int AdSDKAttr_newssdk_refer_subscene = 4;
	public static final int AdSDKAttr_newssdk_scene = 0;
	public static final int AdSDKAttr_newssdk_scene_theme = 6;
	public static final int AdSDKAttr_newssdk_scene_title_pos = 5;
	public static final int AdSDKAttr_newssdk_subscene = 1;
	public static final int AdSDKAttr_newssdk_support_return_home = 17;
	/**
	 * AdSDKTheme index constants: 41 of them, covering 0 to 40 once each to match AdSDKTheme's 41
	 * entries. Declaration order says nothing about position; AdSDKTheme_newssdk_common_font_color
	 * = 0 is the first entry although it is declared fifth.
	 */
	public static final int AdSDKTheme_newssdk_apull_app_ad = 15;
	public static final int AdSDKTheme_newssdk_apull_app_secord_level = 14;
	public static final int AdSDKTheme_newssdk_apull_app_title = 13;
	public static final int AdSDKTheme_newssdk_common_bottom_layout_bg = 4;
	public static final int AdSDKTheme_newssdk_common_font_color = 0;
	public static final int AdSDKTheme_newssdk_common_font_color_hasread = 1;
	public static final int AdSDKTheme_newssdk_common_font_color_second_level = 2;
	public static final int AdSDKTheme_newssdk_common_ignore_bg = 5;
	public static final int AdSDKTheme_newssdk_common_ignore_bottom = 7;
	public static final int AdSDKTheme_newssdk_common_ignore_top = 6;
	public static final int AdSDKTheme_newssdk_common_imager_loader_default_bg_color = 3;
	public static final int AdSDKTheme_newssdk_just_read_bg_color = 12;
	public static final int AdSDKTheme_newssdk_just_read_font_color = 11;
	public static final int AdSDKTheme_newssdk_local_select_city_text_color = 34;
	public static final int AdSDKTheme_newssdk_news_card_care_bg = 19;
	public static final int AdSDKTheme_newssdk_news_card_care_divider = 18;
	public static final int AdSDKTheme_newssdk_news_card_divider = 16;
	public static final int AdSDKTheme_newssdk_news_card_title = 17;
	public static final int AdSDKTheme_newssdk_news_ignore_pop = 21;
	public static final int AdSDKTheme_newssdk_news_native_webview_ad_divider = 40;
	public static final int AdSDKTheme_newssdk_news_native_webview_adapter_bg = 35;
	public static final int AdSDKTheme_newssdk_news_native_webview_apull_divider = 39;
	public static final int AdSDKTheme_newssdk_news_native_webview_tag_title_divider = 37;
	public static final int AdSDKTheme_newssdk_news_native_webview_tag_title_divider_force = 38;
	public static final int AdSDKTheme_newssdk_news_native_webview_tag_title_text = 36;
	public static final int AdSDKTheme_newssdk_news_search_key_bg = 23;
	public static final int AdSDKTheme_newssdk_news_search_key_text = 22;
	public static final int AdSDKTheme_newssdk_news_webview_root_bg = 25;
	public static final int AdSDKTheme_newssdk_news_webview_title_bg = 26;
	public static final int AdSDKTheme_newssdk_news_webview_title_close_button = 31;
	public static final int AdSDKTheme_newssdk_news_webview_title_divider0 = 27;
	public static final int AdSDKTheme_newssdk_news_webview_title_divider1 = 28;
	public static final int AdSDKTheme_newssdk_news_webview_title_divider2 = 29;
	public static final int AdSDKTheme_newssdk_news_webview_title_left_button = 30;
	public static final int AdSDKTheme_newssdk_news_webview_title_right_button = 32;
	public static final int AdSDKTheme_newssdk_news_webview_title_text = 33;
	public static final int AdSDKTheme_newssdk_news_zhongmei_add_stroke = 20;
	public static final int AdSDKTheme_newssdk_portal_bg_color = 8;
	public static final int AdSDKTheme_newssdk_sub_cahnnel_all_divider_color = 24;
	public static final int AdSDKTheme_newssdk_tip_bg_color = 10;
	public static final int AdSDKTheme_newssdk_tip_font_color = 9;
	/**
	 * ApullSDKTheme index constants, 0 to 8 for its nine entries; e.g.
	 * ApullSDKTheme_apullsdk_news_webview_title_text = 5 reads ApullSDKTheme[5], the sixth value.
	 */
	public static final int ApullSDKTheme_apullsdk_news_webview_root_bg = 0;
	public static final int ApullSDKTheme_apullsdk_news_webview_title_bg = 1;
	public static final int ApullSDKTheme_apullsdk_news_webview_title_close_button = 7;
	public static final int ApullSDKTheme_apullsdk_news_webview_title_divider0 = 2;
	public static final int ApullSDKTheme_apullsdk_news_webview_title_divider1 = 3;
	public static final int ApullSDKTheme_apullsdk_news_webview_title_divider2 = 4;
	public static final int ApullSDKTheme_apullsdk_news_webview_title_left_button = 6;
	public static final int ApullSDKTheme_apullsdk_news_webview_title_right_button = 8;
	public static final int ApullSDKTheme_apullsdk_news_webview_title_text = 5;
	/**
	 * The two rotate groups use the same positions 0 and 1 but index separate arrays,
	 * Apullsdk_AutoRotate here and AutoRotate below; a constant from one group must be used only
	 * with its own array.
	 */
	public static final int Apullsdk_AutoRotate_autoRotateEnable = 0;
	public static final int Apullsdk_AutoRotate_rotate_CW = 1;
	public static final int AutoRotate_newssdk_autoRotateEnable = 0;
	public static final int AutoRotate_newssdk_rotate_CW = 1;
	/**
	 * Sole index into the one-entry CustomTheme array.
	 */
	public static final int CustomTheme_newssdk_gifViewStyle = 0;
	/**
	 * RoundedImageView index constants cover 0 to 12 for its 13 entries; index 0 is the only one
	 * whose name carries the android_ prefix.
	 */
	public static final int RoundedImageView_android_scaleType = 0;
	public static final int RoundedImageView_riv_border_color = 7;
	public static final int RoundedImageView_riv_border_width = 6;
	public static final int RoundedImageView_riv_corner_radius = 1;
	public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;
	public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;
	public static final int RoundedImageView_riv_corner_radius_top_left = 2;
	public static final int RoundedImageView_riv_corner_radius_top_right = 3;
	public static final int RoundedImageView_riv_mutate_background = 8;
	public static final int RoundedImageView_riv_oval = 9;
	public static final int RoundedImageView_riv_tile_mode = 10;
	public static final int RoundedImageView_riv_tile_mode_x = 11;
	public static final int RoundedImageView_riv_tile_mode_y = 12;
	/**
	 * Twenty consecutive ascending values; the array reference is final but its elements are not,
	 * so writing into it would change what every reader of these constants sees.
	 */
	public static final int[] AdSDKAttr = {
		2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 
		2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 
		2130771998, 2130771999, 2130772000, 2130772001
	};
	/**
	 * Forty-one consecutive values, continuing directly after AdSDKAttr's last entry.
	 */
	public static final int[] AdSDKTheme = {
		2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 
		2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 
		2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 
		2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 
		2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 
		2130772042
	};
	/**
	 * Nine consecutive values following AdSDKTheme's last entry.
	 */
	public static final int[] ApullSDKTheme = {
		2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049, 2130772050, 
		2130772051
	};
	/**
	 * Two entries, the two values directly after ApullSDKTheme's.
	 */
	public static final int[] Apullsdk_AutoRotate = {
		2130772052, 2130772053
	};
	/**
	 * Two entries following Apullsdk_AutoRotate's.
	 */
	public static final int[] AutoRotate = {
		2130772054, 2130772055
	};
	/**
	 * A single value, not adjacent to the arrays above.
	 */
	public static final int[] CustomTheme = {
		2130772088
	};
	/**
	 * Thirteen entries; position 0 holds a value far below the twelve consecutive values that
	 * follow it, and RoundedImageView_android_scaleType = 0 reads that first value.
	 */
	public static final int[] RoundedImageView = {
		16843037, 2130772293, 2130772294, 2130772295, 2130772296, 2130772297, 2130772298, 2130772299, 
		2130772300, 2130772301, 2130772302, 2130772303, 2130772304
	};
}
