/*
 * Maps drawable names to fixed int IDs held in public static final fields, so other code can name
 * a drawable in Java instead of writing a raw number. The first ten fields copy their values from
 * DrawableResources2, and every other field holds a hex literal. The class has no methods, no
 * mutable state and only a no-argument constructor, so callers just read the constants and no call
 * order matters. Fields set from literals are compile-time constants, so the compiler copies their
 * values into each calling class, and a changed value here reaches a caller only once that caller
 * is rebuilt.
 */
package unnamed;

/**
 * A class providing access to application resources
 */
public final class DrawableResources {
	/**
	 * Every value here shares the high half 0x7f02 and differs only in the low 16 bits. For
	 * example, tt_reward_countdown_bg is 0x7f02069d, low half 0x069d = 1693. Each value has to
	 * match the ID that the built resource table assigns to the drawable of the same name. A
	 * mismatch resolves to a different drawable or to none, and the compiler cannot catch it.
	 */
	// The news card drawables, as DrawableResources2 names them.
	public static final int card_arrow_trans = DrawableResources2.card_arrow_trans;
	/**
	 * Like card_arrow_trans above and the six newssdk_card_media fields after it, this field
	 * copies the value of the field with the same name in DrawableResources2. Its ID is therefore
	 * set in that class, not here. If a field there is renamed or removed, this class stops
	 * compiling, so a broken link shows up at build time instead of as a missing image at run
	 * time.
	 */
	public static final int card_arrow_night = DrawableResources2.card_arrow_night;
	public static final int card_arrow_normal = DrawableResources2.card_arrow_normal;
	public static final int newssdk_card_media_bg = DrawableResources2.newssdk_card_media_bg;
	public static final int newssdk_card_media_bg_night = DrawableResources2.newssdk_card_media_bg_night;
	public static final int newssdk_card_media_bg_skin = DrawableResources2.newssdk_card_media_bg_skin;
	public static final int newssdk_card_media_btn_bg = DrawableResources2.newssdk_card_media_btn_bg;
	public static final int newssdk_card_media_btn_bg_night = DrawableResources2.newssdk_card_media_btn_bg_night;
	public static final int newssdk_card_media_btn_bg_skin = DrawableResources2.newssdk_card_media_btn_bg_skin;
	public static final int newssdk_listview_divider = DrawableResources2.newssdk_listview_divider;
	/**
	 * From here on, every field is set from a literal, not from DrawableResources2. For example,
	 * adsdk_ic_download_seletor is 0x7f020013, whose low half 0x0013 is 19. The adsdk fields in
	 * this block and the block further down together fill every low half from 0x000e to 0x0029 (14
	 * to 41) exactly once. A new adsdk ID anywhere in that range would therefore repeat one
	 * already named here.
	 */
	public static final int adsdk_ic_download_seletor = 0x7f020013;
	public static final int adsdk_pluginad_close_3 = 0x7f02001a;
	public static final int adsdk_splash_splice_logo = 0x7f020022;
	public static final int adsdk_video_cover_ad_type = 0x7f020024;
	public static final int adsdk_video_cover_play = 0x7f020026;
	public static final int adsdk_video_cover_screen = 0x7f020027;
	public static final int adsdk_video_cover_time_divider = 0x7f020029;
	public static final int adsdk_bg_halftransparent_shape = 0x7f02000e;
	public static final int adsdk_playend_download = 0x7f020016;
	public static final int adsdk_playend_download_press = 0x7f020017;
	public static final int adsdk_playend_web = 0x7f020018;
	public static final int adsdk_playend_web_press = 0x7f020019;
	public static final int adsdk_ic_web_seletor = 0x7f020015;
	public static final int adsdk_video_cover_bg = 0x7f020025;
	public static final int adsdk_ic_replay_seletor = 0x7f020014;
	public static final int adsdk_splash_splice_app_grade_gray = 0x7f02001c;
	public static final int adsdk_video_cover_time_bg = 0x7f020028;
	public static final int adsdk_video_ad_shape = 0x7f020023;
	public static final int adsdk_splash_splice_app_selected = 0x7f02001e;

	/**
	 * Counting the two apullsdk fields declared further down, the apullsdk fields in this file
	 * fill every low half from 0x0036 to 0x005e (54 to 94) exactly once. The only apullsdk
	 * exceptions are the two share_bg fields, whose values lie far outside that range.
	 */
	public static final int apullsdk_listview_loading_bg = 0x7f02004b;
	public static final int apullsdk_ic_replay_pressed = 0x7f020046;
	public static final int apullsdk_share_button_browser = 0x7f020055;
	public static final int apullsdk_common_title_bar_back = 0x7f020042;
	public static final int apullsdk_sharedialog_browser_pressed = 0x7f02005a;
	public static final int apullsdk_bg_halftransparent_shape = 0x7f020038;
	public static final int apullsdk_icon_net_error = 0x7f020048;
	public static final int apullsdk_common_dialog_shape = 0x7f020041;
	public static final int apullsdk_setting_button_image = 0x7f020054;
	public static final int apullsdk_sharedialog_link_pressed = 0x7f02005c;
	public static final int apullsdk_appdetail_webview_loading = 0x7f020036;
	public static final int apullsdk_sharedialog_browser_normal = 0x7f020059;
	public static final int apullsdk_share_button_canceltext = 0x7f020057;
	public static final int apullsdk_common_btn_5_normal = 0x7f02003d;

	public static final int apullsdk_news_titlebar_back = 0x7f02004d;
	public static final int apullsdk_common_close1_normal = 0x7f02003f;
	public static final int apullsdk_news_titlebar_setting_light = 0x7f020052;
	public static final int apullsdk_common_close1_pressed = 0x7f020040;
	public static final int apullsdk_news_titlebar_back_light = 0x7f02004e;
	public static final int apullsdk_ic_progress = 0x7f020044;
	public static final int apullsdk_share_button_cancel = 0x7f020056;
	public static final int apullsdk_bg_progress = 0x7f020039;
	public static final int apullsdk_common_btn_5 = 0x7f02003b;
	public static final int apullsdk_webview_progressbar = 0x7f02005e;
	public static final int apullsdk_appdetail_webview_loading_icon = 0x7f020037;
	public static final int apullsdk_news_titlebar_setting = 0x7f020051;
	public static final int apullsdk_listview_scan = 0x7f02004c;
	public static final int apullsdk_share_button_link = 0x7f020058;
	public static final int apullsdk_common_btn_5_disabled = 0x7f02003c;
	public static final int apullsdk_sharedialog_link_normal = 0x7f02005b;
	public static final int apullsdk_titlebar_refresh = 0x7f02005d;
	public static final int apullsdk_common_btn_close1 = 0x7f02003e;
	public static final int apullsdk_news_titlebar_close = 0x7f02004f;
	public static final int apullsdk_news_titlebar_close_light = 0x7f020050;
	public static final int apullsdk_ignore_dialog_shape = 0x7f020049;
	public static final int apullsdk_progresslayerlist = 0x7f020053;
	/**
	 * These two sit far from the rest of the apullsdk group. The low half 0x06f3 is 1779 and
	 * 0x06f4 is 1780. The newssdk share_bg fields declared below take the next two values, 1781
	 * and 1782. Keeping a value in step with the built table matters more than keeping it near its
	 * name group.
	 */
	public static final int apullsdk_share_bg_normal = 0x7f0206f3;
	public static final int apullsdk_share_bg_selected = 0x7f0206f4;
	public static final int apullsdk_bg_secondprogress = 0x7f02003a;
	public static final int apullsdk_ic_replay = 0x7f020045;
	public static final int apullsdk_icon_close_3 = 0x7f020047;

	/**
	 * Most values in this newssdk block lie between 0x038c (908, newsdk_default_avatar) and 0x0432
	 * (1074, newssdk_icon_net_error). The two share_bg fields are the exceptions, at 0x06f5 and
	 * 0x06f6 (1781 and 1782). Each field name has to match the drawable name exactly, including a
	 * prefix that differs from its neighbours, because the name is what ties the constant to its
	 * table entry.
	 */
	public static final int newssdk_icon_ignore_top2 = 0x7f02042b;
	public static final int newsdk_default_avatar = 0x7f02038c;
	public static final int newssdk_ic_web_pressed = 0x7f020417;
	public static final int newssdk_ic_web = 0x7f020416;
	public static final int newssdk_icon_close_1 = 0x7f02041d;
	public static final int newssdk_ic_replay_pressed = 0x7f02040c;
	public static final int newssdk_card_care_bg_transparent = 0x7f0203ae;
	public static final int newssdk_icon_ignore_top_night = 0x7f02042c;
	public static final int newssdk_container_channel_key_bg_pressed_transparent = 0x7f0203e1;
	public static final int newssdk_icon_ignore_bottom2 = 0x7f020428;
	public static final int newssdk_card_care_bg = 0x7f0203ad;
	public static final int newssdk_ic_replay = 0x7f02040b;
	public static final int newssdk_ic_videoplay = 0x7f020414;
	public static final int newssdk_container_channel_key_bg = 0x7f0203dd;
	public static final int newssdk_container_channel_key_bg_normal = 0x7f0203de;
	public static final int newssdk_icon_ignore_bottom = 0x7f020427;
	public static final int newssdk_container_channel_key_bg_pressed = 0x7f0203e0;
	public static final int newssdk_container_download_bg = 0x7f0203e3;
	public static final int newssdk_icon_close_4 = 0x7f020420;
	public static final int newssdk_icon_close_3 = 0x7f02041f;
	public static final int newssdk_container_channel_key_bg_normal_transparent = 0x7f0203df;
	public static final int newssdk_icon_net_error = 0x7f020432;
	public static final int newssdk_icon_close_2 = 0x7f02041e;
	public static final int newssdk_share_bg_normal = 0x7f0206f5;
	public static final int newssdk_share_bg_selected = 0x7f0206f6;
	public static final int newssdk_icon_ignore_bottom_night = 0x7f020429;
	public static final int newssdk_container_channel_key_bg_transparent = 0x7f0203e2;
	public static final int newssdk_icon_ignore_top = 0x7f02042a;

	/**
	 * The appdownloader values run from 0x002f to 0x0035 (47 to 53). The ad_ fields right after
	 * them hold 0x0000 to 0x0006 (0 to 6), the lowest values in the file. Their order in the
	 * source does not matter. Only the value of each field has to agree with the built table.
	 */
	public static final int appdownloader_detail_download_success_bg = 0x7f020033;
	public static final int appdownloader_action_bg = 0x7f02002f;
	public static final int appdownloader_detail_download_progress_bar_horizontal = 0x7f020032;
	public static final int appdownloader_ad_detail_download_progress = 0x7f020030;
	public static final int appdownloader_download_progress_bar_horizontal = 0x7f020034;
	public static final int appdownloader_download_progress_bar_horizontal_night = 0x7f020035;
	public static final int appdownloader_detail_download_bg = 0x7f020031;
	public static final int ad_banner_close = 0x7f020000;
	public static final int ad_container_charge_small = 0x7f020006;
	public static final int ad_color_shadow_day = 0x7f020004;
	public static final int ad_banner_splash_close_loading = 0x7f020002;
	public static final int ad_color_button_shadow_day = 0x7f020003;
	public static final int ad_banner_splash_close = 0x7f020001;
	public static final int ad_container_charge_big = 0x7f020005;
	/**
	 * Each colour comes as a separate day field and night field. In every pair the night value is
	 * one above the day value. For example, color_ads_bg_blue_day is 0x00bb (187) and
	 * color_ads_bg_blue_night is 0x00bc (188). Because they are distinct constants, a caller must
	 * pick the variant it needs by naming the field.
	 */
	public static final int color_ads_bg_green_day = 0x7f0200bd;
	public static final int color_ads_bg_red_day = 0x7f0200c1;
	public static final int color_ads_bg_blue_day = 0x7f0200bb;
	public static final int color_ads_bg_blue_night = 0x7f0200bc;
	public static final int color_ads_bg_green_night = 0x7f0200be;
	public static final int color_ads_bg_orange_day = 0x7f0200bf;
	public static final int color_ads_bg_orange_night = 0x7f0200c0;
	public static final int color_ads_bg_red_night = 0x7f0200c2;
	public static final int color_common_next_day_night = 0x7f0200c3;

	/**
	 * This field stands alone at low half 0x053f (1343). That is well above the main newssdk range
	 * of 908 to 1074, so it is declared apart from that block.
	 */
	public static final int newssdk_video_bg_21 = 0x7f02053f;

	/**
	 * These adsdk values fill the gaps left by the first adsdk block. They are 0x000f to 0x0012
	 * (15 to 18), 0x001b (27), 0x001d (29) and 0x001f to 0x0021 (31 to 33). Names such as
	 * adsdk_splash_aplice_app_grade_light must be spelled exactly as the drawable is named, or the
	 * constant stops describing the entry it points to.
	 */
	public static final int adsdk_common_dialog_shape = 0x7f02000f;
	public static final int adsdk_common_dialog_shape_night = 0x7f020010;
	public static final int adsdk_default_fromicon = 0x7f020011;
	public static final int adsdk_default_splice_icon = 0x7f020012;
	public static final int adsdk_splash_splice_brief_expand = 0x7f020020;
	public static final int adsdk_splash_aplice_app_grade_light = 0x7f02001b;
	public static final int adsdk_splash_splice_brief_shrink = 0x7f020021;
	public static final int adsdk_splash_splice_bg_field = 0x7f02001f;
	public static final int adsdk_splash_splice_app_grade_half = 0x7f02001d;

	/**
	 * These two complete the apullsdk range. apullsdk_gdt_identification_icon is 0x0043 (67) and
	 * apullsdk_ignore_dialog_shape_night is 0x004a (74), both gaps in the first apullsdk listing.
	 */
	public static final int apullsdk_ignore_dialog_shape_night = 0x7f02004a;
	public static final int apullsdk_gdt_identification_icon = 0x7f020043;

	/**
	 * title_back has low half 0x066d (1645). The two feed_detail_ad_close fields are 0x01da (474)
	 * and 0x01db (475), a day and night pair one value apart, like the color_ads pairs above.
	 */
	public static final int title_back = 0x7f02066d;
	public static final int feed_detail_ad_close_day = 0x7f0201da;
	public static final int feed_detail_ad_close_night = 0x7f0201db;

	/**
	 * The _n field is declared first, but its value 0x065d (1629) is one above
	 * suggestion_apk_download_button_bg at 0x065c (1628). Declaration order has no effect, because
	 * each field is read by name.
	 */
	public static final int suggestion_apk_download_button_bg_n = 0x7f02065d;
	public static final int suggestion_apk_download_button_bg = 0x7f02065c;

	/**
	 * Every tt field holds a low half between 0x0676 (1654, tt_ad_cover_btn_begin_bg) and 0x06be
	 * (1726, tt_white_lefterbackicon_titlebar). Press, normal, night and for_dark variants of one
	 * image are separate constants, so code that switches state has to choose the matching field
	 * itself.
	 */
	public static final int tt_enlarge_video = 0x7f02068b;
	public static final int tt_titlebar_close_seletor_for_dark = 0x7f0206b6;
	public static final int tt_seek_thumb_normal = 0x7f0206a4;
	public static final int tt_reward_countdown_bg = 0x7f02069d;
	public static final int tt_refreshing_video_textpage = 0x7f02069a;
	public static final int tt_new_play_video = 0x7f020697;
	public static final int tt_lefterbackicon_titlebar_for_dark = 0x7f020691;
	public static final int tt_video_black_desc_gradient = 0x7f0206b8;
	public static final int tt_mute = 0x7f020694;
	public static final int tt_titlebar_close_press = 0x7f0206b3;
	public static final int tt_ad_download_progress_bar_horizontal = 0x7f020678;
	public static final int tt_white_lefterbackicon_titlebar_press = 0x7f0206be;
	public static final int tt_shadow_lefterback_titlebar = 0x7f0206a9;
	public static final int tt_shadow_btn_back_withoutnight = 0x7f0206a7;
	public static final int tt_ad_skip_btn_bg = 0x7f02067a;
	public static final int tt_shrink_fullscreen = 0x7f0206ad;
	public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 0x7f0206ab;
	public static final int tt_seek_progress = 0x7f02069f;
	public static final int tt_lefterbackicon_titlebar = 0x7f020690;
	public static final int tt_stop_movebar_textpage = 0x7f0206b0;
	public static final int tt_shadow_lefterback_titlebar_withoutnight = 0x7f0206ac;
	public static final int tt_new_pause_video = 0x7f020695;
	public static final int tt_play_movebar_textpage = 0x7f020699;
	public static final int tt_close_move_details_normal = 0x7f020680;
	public static final int tt_video_progress = 0x7f0206bb;
	public static final int tt_video_loading_progress_bar = 0x7f0206ba;
	public static final int tt_seek_thumb_press = 0x7f0206a5;
	public static final int tt_dislike_bottom_seletor = 0x7f020684;
	public static final int tt_seek_thumb_fullscreen_selector = 0x7f0206a3;
	public static final int tt_dislike_cancle_bg_selector = 0x7f020685;
	public static final int tt_leftbackicon_selector_for_dark = 0x7f02068f;
	public static final int tt_video_traffic_continue_play_bg = 0x7f0206bc;
	public static final int tt_shrink_video = 0x7f0206ae;
	public static final int tt_dislike_top_seletor = 0x7f020689;
	public static final int tt_forward_video = 0x7f02068c;
	public static final int tt_seek_thumb = 0x7f0206a0;
	public static final int tt_video_close = 0x7f0206b9;
	public static final int tt_detail_video_btn_bg = 0x7f020683;
	public static final int tt_skip_text_bg = 0x7f0206af;
	public static final int tt_lefterbackicon_titlebar_press = 0x7f020692;
	public static final int tt_lefterbackicon_titlebar_press_for_dark = 0x7f020693;
	public static final int tt_titlebar_close_press_for_dark = 0x7f0206b4;
	public static final int tt_unmute = 0x7f0206b7;
	public static final int tt_seek_thumb_fullscreen_press = 0x7f0206a2;
	public static final int tt_custom_dialog_bg = 0x7f020682;
	public static final int tt_shadow_lefterback_titlebar_press = 0x7f0206aa;
	public static final int tt_shadow_fullscreen_top = 0x7f0206a8;
	public static final int tt_browser_download_selector = 0x7f02067c;
	public static final int tt_ad_cover_btn_begin_bg = 0x7f020676;
	public static final int tt_white_lefterbackicon_titlebar = 0x7f0206bd;
	public static final int tt_shadow_btn_back = 0x7f0206a6;
	public static final int tt_back_video = 0x7f02067b;
	public static final int tt_seek_thumb_fullscreen = 0x7f0206a1;
	public static final int tt_close_move_details_pressed = 0x7f020681;
	public static final int tt_new_pause_video_press = 0x7f020696;
	public static final int tt_titlebar_close_seletor = 0x7f0206b5;
	public static final int tt_normalscreen_loading = 0x7f020698;
	public static final int tt_browser_progress_style = 0x7f02067d;
	public static final int tt_titlebar_close = 0x7f0206b1;
	public static final int tt_titlebar_close_for_dark = 0x7f0206b2;
	public static final int tt_circle_solid_mian = 0x7f02067e;
	public static final int tt_dislike_icon = 0x7f020686;
	public static final int tt_close_move_detail = 0x7f02067f;
	public static final int tt_download_corner_bg = 0x7f02068a;
	public static final int tt_refreshing_video_textpage_pressed = 0x7f02069c;
	public static final int tt_refreshing_video_textpage_normal = 0x7f02069b;
	public static final int tt_ad_cover_btn_draw_begin_bg = 0x7f020677;
	public static final int tt_dislike_middle_seletor = 0x7f020687;
	public static final int tt_ad_logo_small = 0x7f020679;
	public static final int tt_scroll_bar = 0x7f02069e;
	public static final int tt_leftbackbutton_titlebar_photo_preview = 0x7f02068d;
	public static final int tt_leftbackicon_selector = 0x7f02068e;
	public static final int tt_dislike_top_bg = 0x7f020688;

	/**
	 * The class keeps no instance fields and reads every constant statically. An object built by
	 * this public constructor therefore holds no data, and making one has no effect on the values
	 * above.
	 */
	public DrawableResources() {}
}
