/*
 * Holds int constants named for colors and color selectors, listed in string order of their names.
 * As static final primitives they are inlined into every class that reads them, so a changed value
 * takes effect only after those classes are recompiled. They are plain ints, so the compiler will
 * not stop one of them being passed where a different kind of int is expected.
 */
package unnamed;

public final class ColorResIds
{
    /**
     * Names sort as strings, so C1 is followed by C10 to C19 and C2 comes after them; values rise
     * by one along this listed order, from 2131623937 for C1 to 2131623965 for C9.
     */
    public static final int C1 = 2131623937;
    public static final int C10 = 2131623938;
    public static final int C11 = 2131623939;
    /**
     * Suffixed entries such as C11_2 and C11_3 sit right after their base name and take the next
     * values, 2131623940 and 2131623941.
     */
    public static final int C11_2 = 2131623940;
    public static final int C11_3 = 2131623941;
    public static final int C12 = 2131623942;
    public static final int C12_2 = 2131623943;
    public static final int C13 = 2131623944;
    public static final int C13_2 = 2131623945;
    public static final int C14 = 2131623946;
    public static final int C15 = 2131623947;
    public static final int C16 = 2131623948;
    public static final int C17 = 2131623949;
    public static final int C18 = 2131623950;
    public static final int C19 = 2131623951;
    public static final int C2 = 2131623952;
    public static final int C2_1 = 2131623953;
    public static final int C2_2 = 2131623954;
    public static final int C3 = 2131623955;
    public static final int C3_1 = 2131623956;
    public static final int C4 = 2131623957;
    public static final int C5 = 2131623958;
    public static final int C5_2 = 2131623959;
    public static final int C6 = 2131623960;
    public static final int C6_1 = 2131623961;
    public static final int C7 = 2131623962;
    public static final int C7_1 = 2131623963;
    public static final int C8 = 2131623964;
    public static final int C9 = 2131623965;
    /**
     * The cm_ entries come in base and _night pairs with consecutive values, e.g. cm_btn
     * 2131624041 and cm_btn_night 2131624042; cm_divider_wide also has a _skin entry at
     * 2131624047.
     */
    public static final int cm_btn = 2131624041;
    public static final int cm_btn_night = 2131624042;
    public static final int cm_btn_selected = 2131624043;
    public static final int cm_btn_selected_night = 2131624044;
    public static final int cm_divider_wide = 2131624045;
    public static final int cm_divider_wide_night = 2131624046;
    public static final int cm_divider_wide_skin = 2131624047;
    public static final int cm_tag_text = 2131624048;
    public static final int cm_tag_text_night = 2131624049;
    /**
     * The hex-like part of names such as color_202020 is only part of the name; the constant's
     * value is 2131624056, not that hex number.
     */
    public static final int color_202020 = 2131624056;
    public static final int color_f8f8f8 = 2131624078;
    /**
     * comment_ and commentbar_ entries take consecutive values from 2131624086 to 2131624090.
     */
    public static final int comment_commontext = 2131624086;
    public static final int comment_name = 2131624087;
    public static final int comment_zan_text = 2131624088;
    public static final int commentbar_bg_black = 2131624089;
    public static final int commentbar_bg_gray = 2131624090;
    /**
     * common_ entries are listed in name order but their values skip numbers, e.g. common_000000
     * is 2131624091 and common_4d4d4d is 2131624098.
     */
    public static final int common_000000 = 2131624091;
    public static final int common_4d4d4d = 2131624098;
    public static final int common_bg_green = 2131624105;
    public static final int common_bg_white = 2131624108;
    public static final int common_f5f5f5 = 2131624109;
    public static final int common_fafafa = 2131624110;
    /**
     * common_font_color_5 and common_font_color_7 hold 2131624118 and 2131624119, so the numbering
     * is not tied to the digit in the name.
     */
    public static final int common_font_color_2 = 2131624114;
    public static final int common_font_color_3 = 2131624115;
    public static final int common_font_color_4 = 2131624116;
    public static final int common_font_color_5 = 2131624118;
    public static final int common_font_color_7 = 2131624119;
    public static final int common_list_row_divider = 2131624121;
    public static final int common_titlebar_bg = 2131624134;
    public static final int common_titlebar_centertext = 2131624135;
    public static final int common_titlebar_solidtext = 2131624136;
    public static final int custom_dialog_button_text = 2131624140;
    public static final int custom_dialog_content_text = 2131624143;
    /**
     * The list-item background entries come as normal and pressed pairs, each with _day and _night
     * forms, in four consecutive values.
     */
    public static final int custom_dialog_list_item_bg_normal_day = 2131624145;
    public static final int custom_dialog_list_item_bg_normal_night = 2131624146;
    public static final int custom_dialog_list_item_bg_pressed_day = 2131624147;
    public static final int custom_dialog_list_item_bg_pressed_night = 2131624148;
    public static final int essay_content_normal = 2131624174;
    /**
     * The g entries come in triples ending _d, _n and _p with consecutive values, such as g10_d,
     * g10_n and g10_p at 2131624189 to 2131624191.
     */
    public static final int g10_d = 2131624189;
    public static final int g10_n = 2131624190;
    public static final int g10_p = 2131624191;
    public static final int g11_d = 2131624192;
    public static final int g11_n = 2131624193;
    public static final int g11_p = 2131624194;
    /**
     * Because names sort as strings, g12_2 precedes g12 and its triple takes the lower values
     * 2131624198 to 2131624200; g4_2 does the same before g4.
     */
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
    /**
     * g1 follows g15 in this string order, so its values 2131624213 to 2131624215 are higher than
     * those of g10 to g15.
     */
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
     * Divider colors for the home menu and the item lines come in _day and _night pairs with
     * consecutive values.
     */
    public static final int home_bottom_menu_div_color_day = 2131624254;
    public static final int home_bottom_menu_div_color_night = 2131624255;
    public static final int item_div_line_color_day = 2131624267;
    public static final int item_div_line_color_night = 2131624268;
    /**
     * likes_bury_num has _night and _normal variants at the next two values, 2131624276 and
     * 2131624277.
     */
    public static final int likes_bury_num = 2131624275;
    public static final int likes_bury_num_night = 2131624276;
    public static final int likes_bury_num_normal = 2131624277;
    public static final int main_page_news_item_pressed = 2131624282;
    public static final int menu_line_night = 2131624289;
    public static final int net_error_text = 2131624306;
    public static final int news_attention_popbg = 2131624319;
    public static final int news_comment_bg = 2131624321;
    public static final int news_comment_bg_gray = 2131624322;
    public static final int news_comment_input_night = 2131624323;
    public static final int news_comment_inputhint = 2131624324;
    public static final int news_img_titlebg = 2131624325;
    public static final int news_portal_title_bar_pop_text = 2131624327;
    /**
     * newssdk_attention_seletor is listed by name between newssdk_attention_not and
     * newssdk_attentioned but holds 2131624679, far above its neighbours 2131624337 and
     * 2131624338.
     */
    public static final int newssdk_attention_not = 2131624337;
    public static final int newssdk_attention_seletor = 2131624679;
    public static final int newssdk_attentioned = 2131624338;
    /**
     * The image popup entries come in base and _night pairs, each night value one above its base
     * value.
     */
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
    public static final int newssdk_menu_bg = 2131624351;
    public static final int newssdk_menu_bg_night = 2131624352;
    public static final int newssdk_menu_item = 2131624353;
    public static final int newssdk_menu_item_click = 2131624354;
    public static final int newssdk_menu_item_click_night = 2131624355;
    public static final int newssdk_menu_item_night = 2131624356;
    public static final int newssdk_menu_item_text = 2131624357;
    public static final int newssdk_menu_item_text_night = 2131624358;
    public static final int newssdk_newssdk_zongmei_mengceng_night_color = 2131624359;
    /**
     * newssdk_share_button_canceltext (2131624680) and newssdk_zan_text_selector (2131624681)
     * likewise sit outside the surrounding run of values.
     */
    public static final int newssdk_share_button_canceltext = 2131624680;
    public static final int newssdk_share_text_normal = 2131624360;
    public static final int newssdk_share_text_selected = 2131624361;
    public static final int newssdk_vinfo_pcount = 2131624362;
    public static final int newssdk_zan_text_selector = 2131624681;
    /**
     * nzt_ entries pair each name with a _night form at the next value.
     */
    public static final int nzt_description = 2131624367;
    public static final int nzt_description_night = 2131624368;
    public static final int nzt_tag = 2131624369;
    public static final int nzt_tag_night = 2131624370;
    public static final int nzt_title = 2131624371;
    public static final int nzt_title_night = 2131624372;
    public static final int popup_background_color = 2131624378;
    public static final int recommend_text = 2131624439;
    /**
     * relate_ad entries pair a background and a color for the install progress and for the plain
     * progress, at four consecutive values.
     */
    public static final int relate_ad_install_progress_bg = 2131624446;
    public static final int relate_ad_install_progress_color = 2131624447;
    public static final int relate_ad_progress_bg = 2131624448;
    public static final int relate_ad_progress_color = 2131624449;
    public static final int relate_ad_text_blue = 2131624450;
    public static final int relate_text = 2131624451;
    public static final int search_page_divide_line_color = 2131624474;
    public static final int share_cut_image_text_color = 2131624511;
    public static final int speech_dialog_loading_text = 2131624512;
    /**
     * stock_ dividers, news entries and stock_tag come as triples of base, _night and _skin forms
     * with consecutive values, e.g. stock_divider_wide at 2131624517 to 2131624519; the item text
     * entries have only base and _night forms.
     */
    public static final int stock_divider_narrow = 2131624514;
    public static final int stock_divider_narrow_night = 2131624515;
    public static final int stock_divider_narrow_skin = 2131624516;
    public static final int stock_divider_wide = 2131624517;
    public static final int stock_divider_wide_night = 2131624518;
    public static final int stock_divider_wide_skin = 2131624519;
    public static final int stock_item_down_text = 2131624520;
    public static final int stock_item_down_text_night = 2131624521;
    public static final int stock_item_name_text = 2131624522;
    public static final int stock_item_name_text_night = 2131624523;
    public static final int stock_item_up_text = 2131624524;
    public static final int stock_item_up_text_night = 2131624525;
    public static final int stock_news_divider = 2131624526;
    public static final int stock_news_divider_night = 2131624527;
    public static final int stock_news_divider_skin = 2131624528;
    public static final int stock_news_text = 2131624529;
    public static final int stock_news_text_night = 2131624530;
    public static final int stock_news_text_skin = 2131624531;
    public static final int stock_news_title = 2131624532;
    public static final int stock_news_title_night = 2131624533;
    public static final int stock_news_title_skin = 2131624534;
    public static final int stock_tag = 2131624535;
    public static final int stock_tag_night = 2131624536;
    public static final int stock_tag_skin = 2131624537;
    /**
     * text_color entries come as _day and _night pairs, with normal at 2131624549 and 2131624550
     * and shadow at 2131624555 and 2131624556.
     */
    public static final int text_color_normal_day = 2131624549;
    public static final int text_color_normal_night = 2131624550;
    public static final int text_color_shadow_day = 2131624555;
    public static final int text_color_shadow_night = 2131624556;
    public static final int transparent = 2131624575;
    /**
     * vp_ad entries take consecutive values from 2131624648 to 2131624653.
     */
    public static final int vp_ad_bg = 2131624648;
    public static final int vp_ad_no_image = 2131624649;
    public static final int vp_ad_progress_color = 2131624650;
    public static final int vp_ad_text_click_color = 2131624651;
    public static final int vp_ad_text_desc_color = 2131624652;
    public static final int vp_ad_text_name_color = 2131624653;
    public static final int white = 2131624658;
    /**
     * The two blue selector entries are listed last although their values, 2131624668 and
     * 2131624669, fall between white (2131624658) and newssdk_attention_seletor (2131624679);
     * where a line sits has no effect on lookups by name.
     */
    public static final int btn_text_color_selector_blue_day = 2131624668;
    public static final int btn_text_color_selector_blue_night = 2131624669;
}
