/*
 * Declares a fixed table of named int identifiers that other code refers to by field name instead
 * of by raw number. Each field is a static final int set from a literal, so it is a compile-time
 * constant. javac copies the number into every class that reads it, and changing a value here has
 * no effect on those classes until they are recompiled too. The class holds no state and has no
 * methods, so there is no call order to keep, and reading a field is all it supports.
 */
package unnamed;

/**
 * Only the static fields matter. The class is final, so it cannot be extended, but it still has
 * the implicit public no-argument constructor, and an instance carries nothing to read. Because
 * every field is a constant, code can also use these fields as case labels in a switch over an
 * int.
 */
public final class ColorRes4 {
    /**
     * Neighbouring values usually differ by one, but not always. ad_divider_n is 2131623967 and
     * the next field, adsdk_video_cover_ad_type, is 2131623969, so 2131623968 is skipped. Code
     * that reaches one entry by adding an offset to another can land on a number no field here
     * holds, so refer to each entry by name.
     */
    public static final int ad_divider_d = 2131623966;
    public static final int ad_divider_n = 2131623967;
    public static final int adsdk_video_cover_ad_type = 2131623969;
    public static final int adsdk_video_cover_number = 2131623970;
    public static final int adsdk_video_cover_time_bg_40 = 2131623971;
    public static final int adsdk_video_cover_white = 2131623972;
    public static final int adsdk_video_cover_white_30 = 2131623973;
    public static final int appdownloader_detail_download_bg = 2131623974;
    public static final int appdownloader_detail_download_blue = 2131623975;
    public static final int appdownloader_detail_download_blue_pressed = 2131623976;
    public static final int appdownloader_detail_download_divider = 2131623977;
    public static final int appdownloader_detail_download_gray = 2131623978;
    public static final int appdownloader_detail_download_white = 2131623979;
    public static final int appdownloader_detail_download_white_pressed = 2131623980;
    public static final int appdownloader_notification_material_background_color = 2131623981;
    public static final int appdownloader_notification_title = 2131623982;
    public static final int appdownloader_s1 = 2131623983;
    public static final int appdownloader_s13 = 2131623984;
    public static final int appdownloader_s18 = 2131623985;
    public static final int appdownloader_s4 = 2131623986;
    public static final int appdownloader_s8 = 2131623987;
    /**
     * The hex-like text in names such as apullsdk_common_1d1d1d is part of the name only. The
     * field holds 2131623988, and comparing or sorting these fields by value says nothing about
     * what that text reads.
     */
    public static final int apullsdk_common_1d1d1d = 2131623988;
    public static final int apullsdk_common_1d83e5 = 2131623989;
    public static final int apullsdk_common_222222 = 2131623990;
    public static final int apullsdk_common_4d4d4d = 2131623991;
    public static final int apullsdk_common_666666 = 2131623992;
    public static final int apullsdk_common_707070 = 2131623993;
    public static final int apullsdk_common_777777 = 2131623994;
    public static final int apullsdk_common_bg_white = 2131623995;
    public static final int apullsdk_common_ff5f5f = 2131623996;
    public static final int apullsdk_common_font_color_4 = 2131623997;
    public static final int apullsdk_common_font_color_5 = 2131623998;
    public static final int apullsdk_common_font_color_7 = 2131623999;
    public static final int apullsdk_common_titlebar_bg = 2131624000;
    public static final int apullsdk_share_text_normal = 2131624001;
    public static final int apullsdk_share_text_selected = 2131624002;
    /**
     * Names are ordered by character, not by the number inside them. c1 (2131624007) is followed
     * by c10 (2131624008), c11 and so on, and c2 only comes at 2131624024. So c2 is not c1 + 1,
     * and a loop that builds the values for c1 to c19 from a counter would not match these fields.
     */
    public static final int c1 = 2131624007;
    public static final int c10 = 2131624008;
    public static final int c11 = 2131624009;
    public static final int c11_2 = 2131624010;
    public static final int c11_3 = 2131624011;
    public static final int c12 = 2131624012;
    /**
     * Suffixed names such as c12_1A and c12_2 sit right after their base name in the sequence: c12
     * is 2131624012, then 2131624013 and 2131624014. Nothing in this class ties them together, so
     * any grouping is up to the code that reads them.
     */
    public static final int c12_1A = 2131624013;
    public static final int c12_2 = 2131624014;
    public static final int c13 = 2131624015;
    public static final int c13_1A = 2131624016;
    public static final int c13_2 = 2131624017;
    public static final int c14 = 2131624018;
    public static final int c15 = 2131624019;
    public static final int c16 = 2131624020;
    public static final int c17 = 2131624021;
    public static final int c18 = 2131624022;
    public static final int c19 = 2131624023;
    public static final int c2 = 2131624024;
    public static final int c2_2 = 2131624025;
    public static final int c3 = 2131624026;
    public static final int c4 = 2131624027;
    public static final int c5 = 2131624028;
    public static final int c5_2 = 2131624029;
    public static final int c6 = 2131624030;
    public static final int c6_1 = 2131624031;
    public static final int c7 = 2131624032;
    public static final int c8 = 2131624033;
    public static final int c9 = 2131624034;
    public static final int color_download = 2131624070;
    public static final int color_downloading = 2131624071;
    public static final int color_downloading_33 = 2131624072;
    public static final int comment_commontext = 2131624086;
    public static final int comment_name = 2131624087;
    public static final int comment_zan_text = 2131624088;
    public static final int commentbar_bg_black = 2131624089;
    public static final int commentbar_bg_gray = 2131624090;
    /**
     * Sorting here is by character code, so names with uppercase letters fall where those codes
     * put them. common_E6E6E6 (2131624102) comes before common_bg_green (2131624105) because 'E'
     * sorts ahead of 'b'. Between common_bg_green and common_bg_white (2131624108) two values are
     * skipped.
     */
    public static final int common_000000 = 2131624091;
    public static final int common_1b1b1b = 2131624092;
    public static final int common_222222 = 2131624093;
    public static final int common_33749B = 2131624094;
    public static final int common_404040 = 2131624095;
    public static final int common_4394EB = 2131624096;
    public static final int common_4394EB_night = 2131624097;
    public static final int common_4d4d4d = 2131624098;
    public static final int common_7fffffff = 2131624099;
    public static final int common_878787 = 2131624100;
    public static final int common_999999 = 2131624101;
    public static final int common_E6E6E6 = 2131624102;
    public static final int common_EB9E18 = 2131624103;
    public static final int common_EEEEEE = 2131624104;
    public static final int common_bg_green = 2131624105;
    public static final int common_bg_white = 2131624108;
    public static final int common_f5f5f5 = 2131624109;
    public static final int common_fe9500 = 2131624111;
    public static final int common_ffffff = 2131624112;
    public static final int common_ffffff_night = 2131624113;
    public static final int common_font_color_2 = 2131624114;
    public static final int common_font_color_3 = 2131624115;
    public static final int common_font_color_4 = 2131624116;
    public static final int common_font_color_4_night = 2131624117;
    public static final int common_font_color_5 = 2131624118;
    public static final int common_font_color_7 = 2131624119;
    public static final int common_list_row_divider = 2131624121;
    public static final int common_split_line_light = 2131624124;
    public static final int common_titlebar_bg = 2131624134;
    public static final int common_titlebar_centertext = 2131624135;
    public static final int common_titlebar_solidtext = 2131624136;
    public static final int essay_content_normal = 2131624174;
    /**
     * Each g base name has three fields ending in _d, _n and _p, with consecutive values; for
     * example, g10_d, g10_n and g10_p are 2131624189, 2131624190 and 2131624191. By character
     * order "g15" sorts before "g1_", because '5' precedes '_'. That is why g1_d, at 2131624213,
     * follows g15_p at 2131624212 and does not come first.
     */
    public static final int g10_d = 2131624189;
    public static final int g10_n = 2131624190;
    public static final int g10_p = 2131624191;
    public static final int g11_d = 2131624192;
    public static final int g11_n = 2131624193;
    public static final int g11_p = 2131624194;
    public static final int g12_1A_d = 2131624195;
    public static final int g12_1A_n = 2131624196;
    public static final int g12_1A_p = 2131624197;
    public static final int g12_2_d = 2131624198;
    public static final int g12_2_n = 2131624199;
    public static final int g12_2_p = 2131624200;
    public static final int g12_d = 2131624201;
    public static final int g12_n = 2131624202;
    public static final int g12_p = 2131624203;
    public static final int g13_d = 2131624204;
    public static final int g13_n = 2131624205;
    public static final int g13_p = 2131624206;
    public static final int g14_d = 2131624207;
    public static final int g14_n = 2131624208;
    public static final int g14_p = 2131624209;
    public static final int g15_d = 2131624210;
    public static final int g15_n = 2131624211;
    public static final int g15_p = 2131624212;
    public static final int g1_d = 2131624213;
    public static final int g1_n = 2131624214;
    public static final int g1_p = 2131624215;
    public static final int g2_d = 2131624216;
    public static final int g2_n = 2131624217;
    public static final int g2_p = 2131624218;
    public static final int g3_d = 2131624219;
    public static final int g3_n = 2131624220;
    public static final int g3_p = 2131624221;
    public static final int g4_2_d = 2131624222;
    public static final int g4_2_n = 2131624223;
    public static final int g4_2_p = 2131624224;
    public static final int g4_d = 2131624225;
    public static final int g4_n = 2131624226;
    public static final int g4_p = 2131624227;
    public static final int g5_d = 2131624228;
    public static final int g5_n = 2131624229;
    public static final int g5_p = 2131624230;
    public static final int g6_d = 2131624231;
    public static final int g6_n = 2131624232;
    public static final int g6_p = 2131624233;
    public static final int g8_d = 2131624234;
    public static final int g8_n = 2131624235;
    public static final int g8_p = 2131624236;
    /**
     * likes_bury_num (2131624275) and likes_bury_num_normal (2131624277) are two apart, another
     * place where a one-step offset between adjacent fields would miss.
     */
    public static final int likes_bury_num = 2131624275;
    public static final int likes_bury_num_normal = 2131624277;
    public static final int net_error_text = 2131624306;
    public static final int news_comment_bg = 2131624321;
    public static final int news_comment_bg_gray = 2131624322;
    public static final int news_comment_input_night = 2131624323;
    public static final int news_comment_inputhint = 2131624324;
    public static final int news_img_titlebg = 2131624325;
    public static final int news_portal_title_bar_pop_bg = 2131624326;
    public static final int news_portal_title_bar_pop_text = 2131624327;
    public static final int newssdk_attention_not = 2131624337;
    public static final int newssdk_attentioned = 2131624338;
    public static final int newssdk_image_popup_button_left_text = 2131624339;
    public static final int newssdk_image_popup_button_left_text_night = 2131624340;
    public static final int newssdk_image_popup_button_right_text = 2131624341;
    public static final int newssdk_image_popup_button_right_text_night = 2131624342;
    public static final int newssdk_image_popup_divider = 2131624343;
    public static final int newssdk_image_popup_divider_night = 2131624344;
    public static final int newssdk_image_popup_text = 2131624345;
    public static final int newssdk_image_popup_text_night = 2131624346;
    public static final int newssdk_list_item_bottom_export_text = 2131624347;
    public static final int newssdk_list_item_bottom_export_text_night = 2131624348;
    public static final int newssdk_local_weather_future = 2131624349;
    public static final int newssdk_local_weather_translucent_mask = 2131624350;
    public static final int newssdk_share_text_normal = 2131624360;
    public static final int newssdk_share_text_selected = 2131624361;
    public static final int newssdk_vinfo_pcount = 2131624362;
    public static final int recommend_text = 2131624439;
    /**
     * These two fields hold 2131624684 and 2131624685. Both are higher than transparent
     * (2131624575), every tt_ field and white (2131624658) declared after them, so values in this
     * class stop rising in declaration order here. A binary search over the values in the order
     * written would miss entries; search by name or sort a copy of the values first.
     */
    public static final int suggestion_apk_download_bt_text_color = 2131624684;
    public static final int suggestion_apk_download_bt_text_color_n = 2131624685;
    /**
     * From transparent down through tt_white the values rise by exactly one per field, from
     * 2131624575 to 2131624625. This run of 51 fields is the longest stretch with no gaps, and it
     * still cannot be assumed to continue past tt_white.
     */
    public static final int transparent = 2131624575;
    public static final int tt_cancle_bg = 2131624576;
    public static final int tt_divider = 2131624577;
    public static final int tt_download_app_name = 2131624578;
    public static final int tt_download_bar_background = 2131624579;
    public static final int tt_download_bar_background_new = 2131624580;
    public static final int tt_download_text_background = 2131624581;
    public static final int tt_draw_btn_back = 2131624582;
    public static final int tt_full_screen_skip_bg = 2131624583;
    public static final int tt_header_font = 2131624584;
    public static final int tt_heise3 = 2131624585;
    public static final int tt_listview = 2131624586;
    public static final int tt_listview_press = 2131624587;
    public static final int tt_rating_comment = 2131624588;
    public static final int tt_rating_comment_vertical = 2131624589;
    public static final int tt_rating_star = 2131624590;
    public static final int tt_skip_red = 2131624591;
    public static final int tt_ssxinbaise4 = 2131624592;
    public static final int tt_ssxinbaise4_press = 2131624593;
    public static final int tt_ssxinheihui3 = 2131624594;
    public static final int tt_ssxinhongse1 = 2131624595;
    public static final int tt_ssxinmian1 = 2131624596;
    public static final int tt_ssxinmian11 = 2131624597;
    public static final int tt_ssxinmian15 = 2131624598;
    public static final int tt_ssxinmian6 = 2131624599;
    public static final int tt_ssxinmian7 = 2131624600;
    public static final int tt_ssxinmian8 = 2131624601;
    public static final int tt_ssxinxian11 = 2131624602;
    public static final int tt_ssxinxian11_selected = 2131624603;
    public static final int tt_ssxinxian3 = 2131624604;
    public static final int tt_ssxinxian3_press = 2131624605;
    public static final int tt_ssxinzi12 = 2131624606;
    public static final int tt_ssxinzi15 = 2131624607;
    public static final int tt_ssxinzi4 = 2131624608;
    public static final int tt_ssxinzi9 = 2131624609;
    public static final int tt_text_font = 2131624610;
    public static final int tt_titlebar_background_dark = 2131624611;
    public static final int tt_titlebar_background_ffffff = 2131624612;
    public static final int tt_titlebar_background_light = 2131624613;
    public static final int tt_trans_black = 2131624614;
    public static final int tt_trans_half_black = 2131624615;
    public static final int tt_transparent = 2131624616;
    public static final int tt_video_player_text = 2131624617;
    public static final int tt_video_player_text_withoutnight = 2131624618;
    public static final int tt_video_playerbg_color = 2131624619;
    public static final int tt_video_shadow_color = 2131624620;
    public static final int tt_video_shaoow_color_fullscreen = 2131624621;
    public static final int tt_video_time_color = 2131624622;
    public static final int tt_video_traffic_tip_background_color = 2131624623;
    public static final int tt_video_transparent = 2131624624;
    public static final int tt_white = 2131624625;
    /**
     * Every field in this class holds a different number, so a value comparison tells any two
     * entries apart. white (2131624658) and tt_white (2131624625) are separate identifiers, and an
     * equality check between them is false.
     */
    public static final int white = 2131624658;
};
