/*
 * Holds a fixed table of named int constants and nothing else, with no methods, no mutable state
 * and no call order to respect. Each field is public, static and final and is set from an int
 * literal, so Java treats it as a constant variable: javac copies the value into every class that
 * reads it, and reading one never triggers initialisation of this class. Fields are declared in
 * alphabetical order of name, not numeric order. The values run from 2131755025 to 2131756825, so
 * fields whose numbers are consecutive are often declared far apart.
 */
package unnamed;

/**
 * Because the values are inlined at compile time, a changed number reaches only the classes
 * compiled after the change; an older compiled class keeps the number it saw. Constant variables
 * can also be used as switch case labels, which a non-final or computed field could not. The
 * largest value, 2131756825, is 15,726,822 below Integer.MAX_VALUE (2147483647), so every literal
 * fits an int with no cast or suffix.
 */
public final class ResourceIds3 {
    /**
     * The suffixes _14, _15 and _16 mark parallel sets of fields. For action_bury the step between
     * sets is 25: 2131756063 + 25 = 2131756088 for _15, and 2131756088 + 25 = 2131756113 for _16.
     * The action_bury_container, action_bury_image, action_comment, action_comment_container and
     * action_comment_image triples below keep the same step, for example 2131756061, 2131756086
     * and 2131756111.
     */
    public static final int action_bury_14 = 2131756063;
    public static final int action_bury_15 = 2131756088;
    public static final int action_bury_16 = 2131756113;
    public static final int action_bury_container_14 = 2131756061;
    public static final int action_bury_container_15 = 2131756086;
    public static final int action_bury_container_16 = 2131756111;
    public static final int action_bury_image_14 = 2131756064;
    public static final int action_bury_image_15 = 2131756089;
    public static final int action_bury_image_16 = 2131756114;
    /**
     * Within one suffix the values interleave across base names rather than following the
     * alphabet. For _14 the order is action_comment_container_14 2131756066, action_comment_14
     * 2131756067, action_comment_image_14 2131756068, and then comment_num_14 2131756069, which is
     * declared much further down.
     */
    public static final int action_comment_14 = 2131756067;
    public static final int action_comment_15 = 2131756092;
    public static final int action_comment_16 = 2131756117;
    public static final int action_comment_container_14 = 2131756066;
    public static final int action_comment_container_15 = 2131756091;
    public static final int action_comment_container_16 = 2131756116;
    public static final int action_comment_image_14 = 2131756068;
    public static final int action_comment_image_15 = 2131756093;
    public static final int action_comment_image_16 = 2131756118;
    /**
     * Here the layout field is two below its partner, not one: action_favoritelayout_14 is
     * 2131756071 and action_favorite_14 is 2131756073, because action_repostlayout_14 takes
     * 2131756072 between them. The same pattern of layout, layout, item, item repeats at
     * 2131756096 to 2131756099 for _15 and at 2131756121 to 2131756124 for _16.
     */
    public static final int action_favorite_14 = 2131756073;
    public static final int action_favorite_15 = 2131756098;
    public static final int action_favorite_16 = 2131756123;
    public static final int action_favoritelayout_14 = 2131756071;
    public static final int action_favoritelayout_15 = 2131756096;
    public static final int action_favoritelayout_16 = 2131756121;
    /**
     * Declaration order and numeric order disagree in this triple. action_likes_14 (2131756058) is
     * declared first but is two above action_likes_container_14 (2131756056), and likes_addone_14
     * (2131756057) lies between them. Code that needs these values in ascending order has to sort
     * them by value, not by name.
     */
    public static final int action_likes_14 = 2131756058;
    public static final int action_likes_15 = 2131756083;
    public static final int action_likes_16 = 2131756108;
    public static final int action_likes_container_14 = 2131756056;
    public static final int action_likes_container_15 = 2131756081;
    public static final int action_likes_container_16 = 2131756106;
    public static final int action_likes_image_14 = 2131756059;
    public static final int action_likes_image_15 = 2131756084;
    public static final int action_likes_image_16 = 2131756109;
    /**
     * action_repost_16 (2131756124) is the highest value of the _16 set, and the next number,
     * 2131756125, is news_root_layout_17. Every value from 2131756053 to 2131756124 is used by a
     * field whose name carries 14, 15 or 16, with one exception: gif_playbtn at 2131756079.
     */
    public static final int action_repost_14 = 2131756074;
    public static final int action_repost_15 = 2131756099;
    public static final int action_repost_16 = 2131756124;
    public static final int action_repostlayout_14 = 2131756072;
    public static final int action_repostlayout_15 = 2131756097;
    public static final int action_repostlayout_16 = 2131756122;
    /**
     * The six adwebviewpage values fill the consecutive run 2131756474 to 2131756479 in an order
     * different from their names. _root is lowest at 2131756474, _newstitlebar is next, _container
     * is 2131756476, and _newswebview_error is highest at 2131756479.
     */
    public static final int adwebviewpage_container = 2131756476;
    public static final int adwebviewpage_newstitlebar = 2131756475;
    public static final int adwebviewpage_newswebview = 2131756477;
    public static final int adwebviewpage_newswebview_error = 2131756479;
    public static final int adwebviewpage_pb_progress = 2131756478;
    public static final int adwebviewpage_root = 2131756474;
    /**
     * avatar (2131756126) is directly followed in value by nickname 2131756127, location
     * 2131756128 and watches 2131756129. The four are declared far apart only because of
     * alphabetical order, and the run starts right after news_root_layout_17 at 2131756125.
     */
    public static final int avatar = 2131756126;
    /**
     * The _16 set opens with news_root_layout_16 at 2131756100, followed by beauty_title_16 at
     * 2131756101, beauty_container_16, beauty_image_16A and newssdk_imag_loading_16 at 2131756104.
     * user_action_layout_16 at 2131756105 then starts the part that mirrors _14 and _15. No
     * beauty_image_16B is declared.
     */
    public static final int beauty_container_16 = 2131756102;
    public static final int beauty_image_16A = 2131756103;
    public static final int beauty_title_16 = 2131756101;
    /**
     * The shared btn5 prefix does not put these two values together. btn5_card_title (2131756716)
     * is inside the 2131756715 to 2131756720 run with the sport_card and icon_card fields.
     * btn5_container_8002 (2131756258) is inside the 2131756255 to 2131756260 run of _8001, _8002
     * and _8003 fields.
     */
    public static final int btn5_card_title = 2131756716;
    public static final int btn5_container_8002 = 2131756258;
    /**
     * bury_addone and bury_num keep the step of 25 and, in each set, sit around the action_bury
     * values. For _14, bury_addone_14 2131756062 is one below action_bury_14 2131756063, and
     * bury_num_14 2131756065 is one above action_bury_image_14 2131756064.
     */
    public static final int bury_addone_14 = 2131756062;
    public static final int bury_addone_15 = 2131756087;
    public static final int bury_addone_16 = 2131756112;
    public static final int bury_num_14 = 2131756065;
    public static final int bury_num_15 = 2131756090;
    public static final int bury_num_16 = 2131756115;
    /**
     * card_care_text (2131756161) is one below card_care_image (2131756162), the reverse of their
     * declaration order. The value just before them, 2131756160, is newssdk_shareImageBtn_21, the
     * last field of the _21 run.
     */
    public static final int card_care_image = 2131756162;
    public static final int card_care_text = 2131756161;
    /**
     * card_divider_top 2131756039, card_title 2131756040, card_ignore 2131756041,
     * card_divider_bottom_layout 2131756042, card_extra_tip_text 2131756043 and
     * card_divider_bottom 2131756044 form one consecutive run. card_title's alphabetical position
     * further down says nothing about its value.
     */
    public static final int card_divider_bottom = 2131756044;
    public static final int card_divider_bottom_layout = 2131756042;
    public static final int card_divider_top = 2131756039;
    public static final int card_extra_tip_text = 2131756043;
    /**
     * The card_gallery fields take 2131755967 to 2131755971, from _root up to _image_num. The
     * card_media fields continue at once with 2131755972 (_root) to 2131755977 (_btn). In each of
     * the two groups the root field holds the lowest value.
     */
    public static final int card_gallery_bottom_cover = 2131755969;
    public static final int card_gallery_desc = 2131755970;
    public static final int card_gallery_image = 2131755968;
    public static final int card_gallery_image_num = 2131755971;
    public static final int card_gallery_root = 2131755967;
    public static final int card_ignore = 2131756041;
    /**
     * card_interest_title 2131756046 and card_interest_title_desc 2131756047 come first, then
     * card_interest_ignore, card_interest_scroll and card_interest_ll at 2131756048 to 2131756050.
     * card_layout 2131756051 and card_title_tip 2131756052 continue the run, and the next value,
     * 2131756053, opens the _14 set.
     */
    public static final int card_interest_ignore = 2131756048;
    public static final int card_interest_ll = 2131756050;
    public static final int card_interest_scroll = 2131756049;
    public static final int card_interest_title = 2131756046;
    public static final int card_interest_title_desc = 2131756047;
    public static final int card_layout = 2131756051;
    public static final int card_media_btn = 2131755977;
    public static final int card_media_desc = 2131755975;
    public static final int card_media_image = 2131755973;
    public static final int card_media_name = 2131755974;
    public static final int card_media_root = 2131755972;
    public static final int card_media_tag = 2131755976;
    /**
     * The card_pic values run from _root 2131755978 to _desc 2131755986 but are not one unbroken
     * block. 2131755984, between card_pic_gif_play 2131755983 and card_pic_image_num 2131755985,
     * belongs to loading_view, which is declared much further down.
     */
    public static final int card_pic_desc = 2131755986;
    public static final int card_pic_gif_layout = 2131755982;
    public static final int card_pic_gif_play = 2131755983;
    public static final int card_pic_image = 2131755981;
    public static final int card_pic_image_blur = 2131755980;
    public static final int card_pic_image_layout = 2131755979;
    public static final int card_pic_image_num = 2131755985;
    public static final int card_pic_root = 2131755978;
    public static final int card_title = 2131756040;
    public static final int card_title_tip = 2131756052;
    /**
     * The seven care_card fields take every value from 2131756339 (_root) to 2131756345
     * (_btn_text), and the three _btn fields are consecutive at 2131756343 to 2131756345. The
     * value just before the run, 2131756338, is tag_item_3.
     */
    public static final int care_card_btn = 2131756343;
    public static final int care_card_btn_image = 2131756344;
    public static final int care_card_btn_text = 2131756345;
    public static final int care_card_desc = 2131756342;
    public static final int care_card_image = 2131756340;
    public static final int care_card_name = 2131756341;
    public static final int care_card_root = 2131756339;
    /**
     * category_item_1 to category_item_3 are 2131756333 to 2131756335, and tag_item_1 to
     * tag_item_3 continue at 2131756336 to 2131756338. category_close and category_textview sit
     * elsewhere, at 2131756467 and 2131756466, so the category prefix spans two separate runs.
     */
    public static final int category_close = 2131756467;
    public static final int category_item_1 = 2131756333;
    public static final int category_item_2 = 2131756334;
    public static final int category_item_3 = 2131756335;
    public static final int category_textview = 2131756466;
    /**
     * The nineteen cbar fields take every value from 2131756732 to 2131756750 exactly once. Each
     * _layout is one below its _iv: back 2131756741/2131756742, comment 2131756744/2131756745,
     * favorite 2131756747/2131756748 and share 2131756749/2131756750.
     */
    public static final int cbar_back_iv = 2131756742;
    public static final int cbar_back_layout = 2131756741;
    public static final int cbar_cnumcontainer = 2131756735;
    public static final int cbar_comment_iv = 2131756745;
    public static final int cbar_comment_layout = 2131756744;
    public static final int cbar_comment_num_tv = 2131756746;
    public static final int cbar_comment_tv = 2131756743;
    public static final int cbar_commenticon = 2131756736;
    public static final int cbar_commentnumV = 2131756737;
    public static final int cbar_content_layout = 2131756740;
    public static final int cbar_divider = 2131756733;
    public static final int cbar_favorite_iv = 2131756748;
    public static final int cbar_favorite_layout = 2131756747;
    public static final int cbar_hintcontainer = 2131756732;
    public static final int cbar_inputhinttext = 2131756734;
    public static final int cbar_likebtn = 2131756738;
    public static final int cbar_share_iv = 2131756750;
    public static final int cbar_share_layout = 2131756749;
    public static final int cbar_sharebtn = 2131756739;
    /**
     * The ccg, ccm and ccp fields together take every value from 2131756013 to 2131756031, with 7,
     * 6 and 6 fields. In each group _root is lowest and _divider_bottom is highest, for example
     * ccm_root 2131756020 and ccm_divider_bottom 2131756025. The next value, 2131756032, is
     * interest_image.
     */
    public static final int ccg_divider_bottom = 2131756019;
    public static final int ccg_divider_top = 2131756014;
    public static final int ccg_ignore_layout = 2131756016;
    public static final int ccg_root = 2131756013;
    public static final int ccg_scroll = 2131756017;
    public static final int ccg_scroll_panel = 2131756018;
    public static final int ccg_title = 2131756015;
    public static final int ccm_divider_bottom = 2131756025;
    public static final int ccm_divider_top = 2131756021;
    public static final int ccm_root = 2131756020;
    public static final int ccm_scroll = 2131756023;
    public static final int ccm_scroll_panel = 2131756024;
    public static final int ccm_title = 2131756022;
    public static final int ccp_divider_bottom = 2131756031;
    public static final int ccp_divider_top = 2131756027;
    public static final int ccp_image_num = 2131756030;
    public static final int ccp_root = 2131756026;
    public static final int ccp_scroll = 2131756028;
    public static final int ccp_scroll_panel = 2131756029;
    public static final int checkBox = 2131755539;
    /**
     * The nine citem fields take every value from 2131756721 (citem_avatarv) to 2131756729
     * (citem_aniview) once. kd_item_cmt_main 2131756730 and kd_item_cmt_top 2131756731 follow, and
     * the cbar run starts at 2131756732.
     */
    public static final int citem_aniview = 2131756729;
    public static final int citem_avatarv = 2131756721;
    public static final int citem_commentcontent = 2131756724;
    public static final int citem_commentnum = 2131756728;
    public static final int citem_dian = 2131756727;
    public static final int citem_lookall = 2131756725;
    public static final int citem_name = 2131756722;
    public static final int citem_timestamp = 2131756726;
    public static final int citem_zannum = 2131756723;
    public static final int collapsingtoolbarlayout = 2131756454;
    /**
     * comment_num keeps the step of 25 (2131756069, 2131756094, 2131756119). In each set it comes
     * directly after the matching action_comment_image value, for example 2131756068 then
     * 2131756069 for _14.
     */
    public static final int comment_num_14 = 2131756069;
    public static final int comment_num_15 = 2131756094;
    public static final int comment_num_16 = 2131756119;
    /**
     * The twelve commentlist fields fall between 2131755941 (_divider) and 2131755953 (_zanbtn),
     * but 2131755946 is not one of them, so the span holds thirteen numbers for twelve fields.
     * load_more_recyclerview at 2131755940 is just below the span.
     */
    public static final int commentlist_bottombar = 2131755952;
    public static final int commentlist_box = 2131755942;
    public static final int commentlist_divider = 2131755941;
    public static final int commentlist_divider1 = 2131755949;
    public static final int commentlist_inputhinttext = 2131755943;
    public static final int commentlist_loading = 2131755944;
    public static final int commentlist_loading_text = 2131755945;
    public static final int commentlist_refreshlist = 2131755950;
    public static final int commentlist_root = 2131755947;
    public static final int commentlist_title_bar = 2131755948;
    public static final int commentlist_typetip = 2131755951;
    public static final int commentlist_zanbtn = 2131755953;
    /**
     * Thirteen common_dialog fields take every value from 2131755229 (_root) to 2131755241
     * (_center_btn). common_dialog_message_sv is the odd one out at 2131755988, next to
     * common_titlebar_content 2131755989.
     */
    public static final int common_dialog_bottom_layout = 2131755236;
    public static final int common_dialog_center_btn = 2131755241;
    public static final int common_dialog_content_layout = 2131755230;
    public static final int common_dialog_double_operation_layout = 2131755237;
    public static final int common_dialog_left_btn = 2131755238;
    public static final int common_dialog_message_layout = 2131755234;
    public static final int common_dialog_message_sv = 2131755988;
    public static final int common_dialog_message_tv = 2131755235;
    public static final int common_dialog_right_btn = 2131755239;
    public static final int common_dialog_root = 2131755229;
    public static final int common_dialog_single_operation_layout = 2131755240;
    public static final int common_dialog_title_layout = 2131755231;
    public static final int common_dialog_title_right_icon = 2131755233;
    public static final int common_dialog_title_tv = 2131755232;
    /**
     * common_loading_icon (2131756381) is inside the consecutive run 2131756372 to 2131756394,
     * alongside ll_header_hide 2131756378 and tv_listview_refresh_tip 2131756383. Its prefix does
     * not tie it to the common_dialog or common_titlebar values, which lie between 2131755229 and
     * 2131755998.
     */
    public static final int common_loading_icon = 2131756381;
    /**
     * The common_titlebar fields form two runs. One runs from 2131755439 (_root) to 2131755452
     * (_divider2) with 2131755449 unused by them. The other runs from 2131755989 (_content) to
     * 2131755998 (_search_text), and all ten of those numbers are taken.
     */
    public static final int common_titlebar_center = 2131755442;
    public static final int common_titlebar_center_left_img = 2131755443;
    public static final int common_titlebar_center_left_img_cover = 2131755990;
    public static final int common_titlebar_center_left_txt = 2131755991;
    public static final int common_titlebar_center_right_img = 2131755445;
    public static final int common_titlebar_center_textview = 2131755444;
    public static final int common_titlebar_center_textview_below = 2131755992;
    public static final int common_titlebar_close = 2131755446;
    public static final int common_titlebar_content = 2131755989;
    public static final int common_titlebar_divider0 = 2131755450;
    public static final int common_titlebar_divider1 = 2131755451;
    public static final int common_titlebar_divider2 = 2131755452;
    public static final int common_titlebar_left_backimg = 2131755440;
    public static final int common_titlebar_left_textview = 2131755441;
    public static final int common_titlebar_right_img = 2131755448;
    public static final int common_titlebar_right_img_left_img = 2131755993;
    public static final int common_titlebar_right_img_left_layout = 2131755994;
    public static final int common_titlebar_root = 2131755439;
    public static final int common_titlebar_search_bg = 2131755996;
    public static final int common_titlebar_search_icon = 2131755997;
    public static final int common_titlebar_search_layout = 2131755995;
    public static final int common_titlebar_search_text = 2131755998;
    public static final int common_titlebar_title_solid = 2131755447;
    /**
     * The container_news_19 fields are 2131756140 to 2131756142. They follow title_parent
     * 2131756139, which closes the media run of 2131756131 to 2131756138 that itself starts after
     * news_image_17A 2131756130.
     */
    public static final int container_news_19_title_parent_divider = 2131756142;
    public static final int container_news_19_title_parent_image = 2131756140;
    public static final int container_news_19_title_parent_text = 2131756141;
    public static final int cricle_listview_refresh = 2131756382;
    public static final int ctv_scroll_title = 2131756402;
    public static final int customWebViewLayout = 2131755618;
    public static final int detail_recyclerview = 2131756456;
    public static final int favorite_repost_layout_14 = 2131756070;
    public static final int favorite_repost_layout_15 = 2131756095;
    public static final int favorite_repost_layout_16 = 2131756120;
    public static final int fragment_list_rl_ad_container = 2131756372;
    /**
     * fragment_webview 2131756405 and fragment_webview_progress 2131756406 follow ctv_scroll_title
     * 2131756402, iv_scroll_title_reddot 2131756403 and line_bottom 2131756404. local_container at
     * 2131756407 comes right after them.
     */
    public static final int fragment_webview = 2131756405;
    public static final int fragment_webview_progress = 2131756406;
    /**
     * The _15 set starts at news_root_layout_15 2131756075 and has four leading fields before
     * user_action_layout_15 at 2131756080. They are funimages_title_15, funimages_container_15,
     * funimages_image_15A and gif_playbtn at 2131756076 to 2131756079, and gif_playbtn carries no
     * suffix.
     */
    public static final int funimages_container_15 = 2131756077;
    public static final int funimages_image_15A = 2131756078;
    public static final int funimages_title_15 = 2131756076;
    public static final int gif_playbtn = 2131756079;
    public static final int horizontal_popup_content = 2131755814;
    /**
     * The _28 fields run from news_root_layout_28 2131756172 to the field ending 28A at
     * 2131756176. The look_count field, the only one here without 28 in its name, takes
     * 2131756174, between the title and container values.
     */
    public static final int huajiao_container_28 = 2131756175;
    public static final int huajiao_image_28A = 2131756176;
    public static final int huajiao_look_count = 2131756174;
    public static final int huajiao_title_28 = 2131756173;
    /**
     * icon (2131755608) and icon_card_img (2131756717) share a prefix but differ by 1109.
     * icon_card_img and icon_card_title (2131756718) are in the sport_card run of 2131756715 to
     * 2131756720.
     */
    public static final int icon = 2131755608;
    public static final int icon_card_img = 2131756717;
    public static final int icon_card_title = 2131756718;
    /**
     * The eight ignore fields take every value from 2131756364 (ignore_title) to 2131756371
     * (ignore_text_titlebutton), and ignore_root is 2131756370, not the lowest.
     * fragment_list_rl_ad_container follows at 2131756372.
     */
    public static final int ignore_complete = 2131756366;
    public static final int ignore_reason_laber_tv = 2131756368;
    public static final int ignore_reason_layout = 2131756365;
    public static final int ignore_reason_rl = 2131756367;
    public static final int ignore_reason_select_view = 2131756369;
    public static final int ignore_root = 2131756370;
    public static final int ignore_text_titlebutton = 2131756371;
    public static final int ignore_title = 2131756364;
    public static final int imageView = 2131755538;
    /**
     * The eight image_dialog fields take every value from 2131756325 (_root) to 2131756332
     * (_button_right). The left button, the divider between the buttons and the right button are
     * consecutive at 2131756330 to 2131756332.
     */
    public static final int image_dialog_button_container = 2131756329;
    public static final int image_dialog_button_left = 2131756330;
    public static final int image_dialog_button_right = 2131756332;
    public static final int image_dialog_divider_above_button = 2131756328;
    public static final int image_dialog_divider_between_button = 2131756331;
    public static final int image_dialog_image = 2131756326;
    public static final int image_dialog_root = 2131756325;
    public static final int image_dialog_text = 2131756327;
    public static final int imgs = 2131756213;
    /**
     * The input fields (2131756313 to 2131756320, including inputd_loading at 2131756317) are
     * followed by operation_copy, operation_container, operation_saveimage and operation_cancel at
     * 2131756321 to 2131756324. image_dialog_root at 2131756325 comes next.
     */
    public static final int input_back_tv = 2131756316;
    public static final int input_cancel_tv = 2131756315;
    public static final int input_content_layout = 2131756314;
    public static final int input_input_et = 2131756319;
    public static final int input_limit_tv = 2131756320;
    public static final int input_root_layout = 2131756313;
    public static final int input_send_tv = 2131756318;
    public static final int inputd_loading = 2131756317;
    /**
     * The interest fields other than interest_image, interest_title and interest_sub_title take
     * every value from 2131756502 (_titlebar) to 2131756524 (_submit). The five tag rows are
     * consecutive at 2131756514 to 2131756518. interest_image, interest_title and
     * interest_sub_title are at 2131756032 to 2131756034.
     */
    public static final int interest_category_container = 2131756503;
    public static final int interest_category_list = 2131756506;
    public static final int interest_category_refresh = 2131756505;
    public static final int interest_category_row_1 = 2131756507;
    public static final int interest_category_row_2 = 2131756508;
    public static final int interest_category_title = 2131756504;
    public static final int interest_divider = 2131756509;
    public static final int interest_empty = 2131756522;
    public static final int interest_empty_container = 2131756521;
    public static final int interest_empty_message = 2131756523;
    public static final int interest_image = 2131756032;
    public static final int interest_loading = 2131756520;
    public static final int interest_loading_container = 2131756519;
    public static final int interest_sub_title = 2131756034;
    public static final int interest_submit = 2131756524;
    public static final int interest_tag_container = 2131756510;
    public static final int interest_tag_list = 2131756513;
    public static final int interest_tag_refresh = 2131756512;
    public static final int interest_tag_row_1 = 2131756514;
    public static final int interest_tag_row_2 = 2131756515;
    public static final int interest_tag_row_3 = 2131756516;
    public static final int interest_tag_row_4 = 2131756517;
    public static final int interest_tag_row_5 = 2131756518;
    public static final int interest_tag_title = 2131756511;
    public static final int interest_title = 2131756033;
    public static final int interest_titlebar = 2131756502;
    public static final int iv_arrow_select_city = 2131756394;
    public static final int iv_channel_reddot = 2131756468;
    public static final int iv_city_list_back = 2131756496;
    public static final int iv_dislike_title_back = 2131756348;
    public static final int iv_edit_add = 2131756555;
    public static final int iv_header_select_city1 = 2131756413;
    public static final int iv_loading_progress = 2131755616;
    public static final int iv_local_weather_td_img = 2131756425;
    public static final int iv_local_weather_tm_img = 2131756442;
    public static final int iv_location1 = 2131756391;
    /**
     * layout_night_mode_container 2131755757, iv_night_mode_icon 2131755758,
     * seek_bar_night_mode_change 2131755759 and iv_night_mode_icon_right 2131755760 form one
     * consecutive run. The seek bar sits between the two icons in value.
     */
    public static final int iv_night_mode_icon = 2131755758;
    public static final int iv_night_mode_icon_right = 2131755760;
    public static final int iv_page_close = 2131756485;
    public static final int iv_return_home = 2131756397;
    public static final int iv_scroll_title_add_reddot = 2131756556;
    public static final int iv_scroll_title_reddot = 2131756403;
    public static final int iv_sub_cahnnel_logo = 2131756574;
    /**
     * The zmt head values interleave with newswebnative. rl_zmt_head is 2131756536, the next four
     * values (2131756537 to 2131756540) are zmt head fields, newswebnative_content to _neterror
     * take 2131756541 to 2131756544, and iv_zmt_head_mengceng and iv_zmt_mengceng_logo resume at
     * 2131756545 and 2131756546.
     */
    public static final int iv_zmt_head_bg = 2131756537;
    public static final int iv_zmt_head_logo = 2131756538;
    public static final int iv_zmt_head_mengceng = 2131756545;
    public static final int iv_zmt_head_title_bg = 2131756566;
    public static final int iv_zmt_mengceng_logo = 2131756546;
    /**
     * The _14 set has one leading field, jokes_content_14 at 2131756054, where _15 and _16 have
     * four. That is why news_root_layout_14 to _15 is 2131756075 − 2131756053 = 22, while from
     * user_action_layout onward the step is 25.
     */
    public static final int jokes_content_14 = 2131756054;
    public static final int kd_item_cmt_main = 2131756730;
    public static final int kd_item_cmt_top = 2131756731;
    public static final int layout_night_mode_container = 2131755757;
    public static final int letter = 2131756499;
    /**
     * likes_addone and likes_num keep the step of 25: 2131756057, 2131756082, 2131756107 and
     * 2131756060, 2131756085, 2131756110. In each set they sit on either side of action_likes and
     * action_likes_image.
     */
    public static final int likes_addone_14 = 2131756057;
    public static final int likes_addone_15 = 2131756082;
    public static final int likes_addone_16 = 2131756107;
    public static final int likes_num_14 = 2131756060;
    public static final int likes_num_15 = 2131756085;
    public static final int likes_num_16 = 2131756110;
    public static final int line = 2131755540;
    /**
     * line (2131755540) and line_bottom (2131756404) differ by 864 and belong to unrelated runs.
     * line closes the run of 2131755536 to 2131755540, and line_bottom sits between
     * iv_scroll_title_reddot and fragment_webview.
     */
    public static final int line_bottom = 2131756404;
    public static final int list_content = 2131755965;
    public static final int list_divide = 2131756235;
    public static final int list_header_anim_view = 2131756387;
    public static final int ll_header_hide = 2131756378;
    public static final int ll_header_show = 2131756384;
    public static final int ll_header_weather = 2131756385;
    public static final int ll_local_weather_alert = 2131756447;
    /**
     * The today (td) and tomorrow (tm) weather values are not a fixed distance apart. pm25,
     * pm_count, pm_quality, centigrade and img are 17 apart (2131756419 to 2131756436).
     * centigrade_du, day_centigrade, night_centigrade and day_text are 15 apart (2131756428 to
     * 2131756443), because the moment_centigrade and divide_centigrade values at 2131756426 and
     * 2131756427 have no tomorrow counterpart.
     */
    public static final int ll_local_weather_td_centigrade = 2131756424;
    public static final int ll_local_weather_td_centigrade_du = 2131756428;
    public static final int ll_local_weather_td_pm25 = 2131756419;
    public static final int ll_local_weather_tm_centigrade = 2131756441;
    public static final int ll_local_weather_tm_centigrade_du = 2131756443;
    public static final int ll_local_weather_tm_pm25 = 2131756436;
    public static final int ll_portal_zhongmei = 2131756395;
    public static final int ll_sub_cahnnel_bottom = 2131756576;
    public static final int ll_sub_channel_all = 2131756577;
    public static final int llbg_local_weather_td_pm25 = 2131756421;
    public static final int llbg_local_weather_tm_pm25 = 2131756438;
    /**
     * title_left_icon 2131755939 and load_more_recyclerview 2131755940 sit directly below
     * commentlist_divider 2131755941, the lowest commentlist value.
     */
    public static final int load_more_recyclerview = 2131755940;
    public static final int loading_view = 2131755984;
    public static final int local_container = 2131756407;
    public static final int location = 2131756128;
    public static final int logo = 2131756600;
    /**
     * lv_ad_web_loading 2131756480 and lv_ad_wev_translucentmask 2131756481 extend the
     * adwebviewpage run of 2131756474 to 2131756479. rl_root_container 2131756482 and rl_root
     * 2131756483 follow.
     */
    public static final int lv_ad_web_loading = 2131756480;
    public static final int lv_ad_wev_translucentmask = 2131756481;
    public static final int lv_portal_fragment = 2131756374;
    /**
     * The media fields take every value from 2131756131 (media_root_layout) to 2131756138
     * (media_divider). media_icon_container (2131756132) is one below media_icon (2131756133).
     */
    public static final int media_divider = 2131756138;
    public static final int media_icon = 2131756133;
    public static final int media_icon_container = 2131756132;
    public static final int media_name = 2131756135;
    public static final int media_ptitle = 2131756136;
    public static final int media_root_layout = 2131756131;
    public static final int media_time = 2131756137;
    public static final int media_update_count = 2131756134;
    /**
     * net_error_view 2131755453, no_data_img 2131755454 and no_data_txt 2131755455 follow
     * common_titlebar_divider2 2131755452. The newssdk_settingdialog fields continue at 2131755456
     * to 2131755460.
     */
    public static final int net_error_view = 2131755453;
    /**
     * The fourteen news_bi fields take every value from 2131755999 (_root_layout) to 2131756012
     * (_key_layout). The run crosses from 2131755999 to 2131756000 (news_bi_title_tv) like any
     * other step of one, and ccg_root follows at 2131756013.
     */
    public static final int news_bi_comment_tv = 2131756009;
    public static final int news_bi_display_layout = 2131756006;
    public static final int news_bi_from_iv = 2131756007;
    public static final int news_bi_from_tv = 2131756008;
    public static final int news_bi_ignore_layout = 2131756011;
    public static final int news_bi_image_iv = 2131756003;
    public static final int news_bi_image_num_tv = 2131756004;
    public static final int news_bi_image_play_iv = 2131756005;
    public static final int news_bi_image_root_layout = 2131756001;
    public static final int news_bi_image_video_player = 2131756002;
    public static final int news_bi_key_layout = 2131756012;
    public static final int news_bi_root_layout = 2131755999;
    public static final int news_bi_time_tv = 2131756010;
    public static final int news_bi_title_tv = 2131756000;
    /**
     * news_image 2131756203, news_image_cover, news_tag, news_bottom_cover, news_title and
     * news_description take 2131756203 to 2131756208. They sit between novel_card_container
     * 2131756202 and sdk_relatenews_root 2131756209.
     */
    public static final int news_bottom_cover = 2131756206;
    public static final int news_bottom_float_ad_divider = 2131755962;
    /**
     * The news_channel_edit fields fall between 2131756484 (_imageview_closebtn) and 2131756494
     * (_channelGroupUnedit). iv_page_close 2131756485 and tv_my_channel 2131756487 are interleaved
     * with them, so the prefix alone does not mark that range.
     */
    public static final int news_channel_edit_channelGroupEdit = 2131756490;
    public static final int news_channel_edit_channelGroupUnedit = 2131756494;
    public static final int news_channel_edit_imageview_closebtn = 2131756484;
    public static final int news_channel_edit_textview_edit = 2131756489;
    public static final int news_channel_edit_textview_more_layout = 2131756491;
    public static final int news_channel_edit_textview_morechannel = 2131756492;
    public static final int news_channel_edit_textview_tip = 2131756488;
    public static final int news_channel_edit_textview_tip_more = 2131756493;
    public static final int news_channel_edit_title = 2131756486;
    /**
     * The _21 fields take every value from news_root_layout_21 2131756145 to
     * newssdk_shareImageBtn_21 2131756160. The three news_videocontainer_21 fields are consecutive
     * at 2131756146 to 2131756148.
     */
    public static final int news_commentBtn_21 = 2131756158;
    public static final int news_commentNum_21 = 2131756159;
    /**
     * The _26 fields take every value from news_root_layout_26 2131756163 to news_ignore_26
     * 2131756171, and the _28 set starts at 2131756172.
     */
    public static final int news_comment_26 = 2131756170;
    public static final int news_description = 2131756208;
    public static final int news_detail_comment_wrapper = 2131756460;
    public static final int news_display_21 = 2131756154;
    public static final int news_display_26 = 2131756167;
    /**
     * The _29 values run from news_root_layout_29 2131756177 to newssdk_shareImageBtn_29
     * 2131756189. tv_news_top, which has no suffix, sits inside the run at 2131756186.
     */
    public static final int news_display_29 = 2131756182;
    public static final int news_fromcontainer_29 = 2131756183;
    public static final int news_fromicon_21 = 2131756155;
    public static final int news_fromicon_26 = 2131756168;
    public static final int news_fromicon_29 = 2131756184;
    public static final int news_ignore_26 = 2131756171;
    /**
     * The _3001 fields take 2131756190 to 2131756197, with news_ignore_3001 at 2131756196 between
     * novel_readcount_3001 and novel_img_3001. The _3002 fields take 2131756198 to 2131756201.
     */
    public static final int news_ignore_3001 = 2131756196;
    public static final int news_ignore_3002 = 2131756201;
    public static final int news_image = 2131756203;
    public static final int news_image_17A = 2131756130;
    public static final int news_image_20A = 2131756143;
    public static final int news_image_21A = 2131756149;
    public static final int news_image_26A = 2131756164;
    public static final int news_image_29A = 2131756179;
    public static final int news_image_alphabg = 2131756525;
    public static final int news_image_commentbar = 2131756534;
    public static final int news_image_containerbar = 2131756529;
    public static final int news_image_cover = 2131756204;
    public static final int news_image_description = 2131756530;
    public static final int news_image_h5pageNum = 2131756532;
    public static final int news_image_h5save = 2131756533;
    public static final int news_image_h5tipcontainer = 2131756531;
    public static final int news_image_neterror = 2131756527;
    public static final int news_image_pager = 2131756526;
    public static final int news_image_title_bar = 2131756528;
    public static final int news_imagenum_26 = 2131756165;
    public static final int news_img_title_add = 2131756554;
    public static final int news_img_title_add_divider = 2131756553;
    public static final int news_listview_loading = 2131756373;
    public static final int news_ll_title = 2131756552;
    public static final int news_mark_bottom_divider_view = 2131756038;
    public static final int news_mark_content_layout = 2131756036;
    public static final int news_mark_title_tv = 2131756037;
    public static final int news_mark_top_divider_view = 2131756035;
    /**
     * The eleven news_ni fields take every value from 2131756217 (_root_layout) to 2131756227
     * (_key_layout). The news_ti fields start at 2131756228.
     */
    public static final int news_ni_comment_tv = 2131756224;
    public static final int news_ni_display_layout = 2131756221;
    public static final int news_ni_display_total_layout = 2131756220;
    public static final int news_ni_from_iv = 2131756222;
    public static final int news_ni_from_tv = 2131756223;
    public static final int news_ni_ignore_layout = 2131756226;
    public static final int news_ni_key_layout = 2131756227;
    public static final int news_ni_root_layout = 2131756217;
    public static final int news_ni_time_tv = 2131756225;
    public static final int news_ni_title_tv = 2131756219;
    public static final int news_ni_title_tv_parent = 2131756218;
    public static final int news_portal_pop_text = 2131756388;
    public static final int news_portal_pop_text_parent = 2131756376;
    public static final int news_relatev_loadingtitle = 2131756753;
    public static final int news_relatev_lookmoretitle = 2131756752;
    public static final int news_relatev_progress = 2131756751;
    /**
     * The fifteen news_ri fields take every value from 2131756240 (_root_layout) to 2131756254
     * (_key_layout), and news_root_layout_8001 follows at 2131756255.
     */
    public static final int news_ri_bottom_layout = 2131756253;
    public static final int news_ri_comment_tv = 2131756247;
    public static final int news_ri_display_layout = 2131756244;
    public static final int news_ri_from_iv = 2131756245;
    public static final int news_ri_from_tv = 2131756246;
    public static final int news_ri_ignore_layout = 2131756249;
    public static final int news_ri_image_num_tv = 2131756251;
    public static final int news_ri_image_play_iv = 2131756252;
    public static final int news_ri_imagea_iv = 2131756250;
    public static final int news_ri_key_layout = 2131756254;
    public static final int news_ri_left_layout = 2131756241;
    public static final int news_ri_relate_layout = 2131756243;
    public static final int news_ri_root_layout = 2131756240;
    public static final int news_ri_time_tv = 2131756248;
    public static final int news_ri_title_tv = 2131756242;
    /**
     * Here alphabetical and numeric order agree: the values rise from 2131756045 for _12 to
     * 2131756259 for _8003, and _3001 (2131756190) follows _29 (2131756177) both as text and as a
     * number. Each root value shown is the lowest of its set, for example 2131756145 for the
     * 2131756145 to 2131756160 _21 run.
     */
    public static final int news_root_layout_12 = 2131756045;
    public static final int news_root_layout_14 = 2131756053;
    public static final int news_root_layout_15 = 2131756075;
    public static final int news_root_layout_16 = 2131756100;
    public static final int news_root_layout_17 = 2131756125;
    public static final int news_root_layout_21 = 2131756145;
    public static final int news_root_layout_26 = 2131756163;
    public static final int news_root_layout_28 = 2131756172;
    public static final int news_root_layout_29 = 2131756177;
    public static final int news_root_layout_3001 = 2131756190;
    public static final int news_root_layout_3002 = 2131756198;
    public static final int news_root_layout_8001 = 2131756255;
    public static final int news_root_layout_8002 = 2131756257;
    public static final int news_root_layout_8003 = 2131756259;
    public static final int news_source_21 = 2131756156;
    public static final int news_source_26 = 2131756169;
    public static final int news_source_29 = 2131756185;
    public static final int news_sv_title = 2131756551;
    public static final int news_tag = 2131756205;
    /**
     * The news_ti values are scattered. The image fields are 2131756214 to 2131756216, the title
     * through ignore fields are 2131756228 to 2131756234, imagelayout and imagenum are 2131756237
     * and 2131756238, and from_iv and key_layout are 2131756272 and 2131756273, just before
     * tt_news_root_layout_1.
     */
    public static final int news_ti_comment_tv = 2131756232;
    public static final int news_ti_display_layout = 2131756230;
    public static final int news_ti_from_iv = 2131756272;
    public static final int news_ti_from_tv = 2131756231;
    public static final int news_ti_ignore_layout = 2131756234;
    public static final int news_ti_image_layout = 2131756237;
    public static final int news_ti_imagea_iv = 2131756214;
    public static final int news_ti_imageb_iv = 2131756215;
    public static final int news_ti_imagec_iv = 2131756216;
    public static final int news_ti_imagenum_tv = 2131756238;
    public static final int news_ti_key_layout = 2131756273;
    public static final int news_ti_root_layout = 2131756228;
    public static final int news_ti_time_tv = 2131756233;
    public static final int news_ti_title_tv = 2131756229;
    public static final int news_times_watched_21 = 2131756157;
    public static final int news_times_watched_29 = 2131756187;
    public static final int news_title = 2131756207;
    public static final int news_title_20 = 2131756144;
    public static final int news_title_21 = 2131756150;
    public static final int news_title_26 = 2131756166;
    public static final int news_title_29 = 2131756180;
    public static final int news_video_ad_container_21 = 2131756153;
    public static final int news_video_duration_21 = 2131756151;
    public static final int news_video_num_29 = 2131756181;
    public static final int news_video_playbtn_21 = 2131756152;
    public static final int news_videocontainer_21 = 2131756146;
    public static final int news_videocontainer_21_player = 2131756147;
    public static final int news_videocontainer_21_player_mask = 2131756148;
    public static final int news_videocontainer_29 = 2131756178;
    public static final int news_vp = 2131756559;
    public static final int news_vp_container = 2131756558;
    /**
     * The twelve newssdk_followguide and autoscroll fields take every value from 2131756352
     * (_root) to 2131756363 (_cancel). ignore_title starts the next run at 2131756364.
     */
    public static final int newssdk_autoscrolltextview_followguide = 2131756356;
    public static final int newssdk_followguide_adimg = 2131756357;
    public static final int newssdk_followguide_bgimg = 2131756354;
    public static final int newssdk_followguide_bgimg_mask = 2131756362;
    public static final int newssdk_followguide_cancel = 2131756363;
    public static final int newssdk_followguide_like = 2131756361;
    public static final int newssdk_followguide_like_out = 2131756358;
    public static final int newssdk_followguide_linearlayout = 2131756355;
    public static final int newssdk_followguide_location = 2131756359;
    public static final int newssdk_followguide_parent = 2131756353;
    public static final int newssdk_followguide_root = 2131756352;
    public static final int newssdk_followguide_tips = 2131756360;
    public static final int newssdk_imag_loading_16 = 2131756104;
    /**
     * The four newssdk_list_item fields, 2131755025 to 2131755028, together with night_mode_mask
     * at 2131755029, hold the lowest values in the class.
     */
    public static final int newssdk_list_item_bottom_exporter = 2131755025;
    public static final int newssdk_list_item_bottom_layout = 2131755026;
    public static final int newssdk_list_item_container = 2131755027;
    public static final int newssdk_list_item_divider = 2131755028;
    public static final int newssdk_local_header_weather_divide_centigrade = 2131756427;
    public static final int newssdk_local_weather_translucent_mask = 2131756450;
    public static final int newssdk_new_channel_guide_root = 2131756464;
    public static final int newssdk_relate_morefooter_divider = 2131756754;
    /**
     * The newssdk_settingdialog fields take 2131755456 to 2131755460. As in the sharedialog
     * families, layout_browser1 (2131755458) is one below button_browser1 (2131755459).
     */
    public static final int newssdk_settingdialog_button_browser1 = 2131755459;
    public static final int newssdk_settingdialog_button_cancelshare1 = 2131755460;
    public static final int newssdk_settingdialog_button_link1 = 2131755457;
    public static final int newssdk_settingdialog_layout_browser1 = 2131755458;
    public static final int newssdk_settingdialog_popup_root1 = 2131755456;
    public static final int newssdk_shareImageBtn_21 = 2131756160;
    public static final int newssdk_shareImageBtn_29 = 2131756189;
    public static final int newssdk_share_29 = 2131756188;
    /**
     * In both sharedialog families each layout field is exactly one below its button, for example
     * layout_timeline1 2131756631 with button_timeline1 2131756632, and layout_link2 2131756688
     * with button_link2 2131756689. layout_home1 2131756649 pairs in the same way with
     * button_homepage1 2131756650, although the names differ.
     */
    public static final int newssdk_sharedialog_button_browser1 = 2131756665;
    public static final int newssdk_sharedialog_button_cancelshare1 = 2131756669;
    public static final int newssdk_sharedialog_button_cancelshare2 = 2131756693;
    public static final int newssdk_sharedialog_button_dislike = 2131756661;
    public static final int newssdk_sharedialog_button_fontsize1 = 2131756657;
    public static final int newssdk_sharedialog_button_homepage1 = 2131756650;
    public static final int newssdk_sharedialog_button_lianxin1 = 2131756644;
    public static final int newssdk_sharedialog_button_lianxin2 = 2131756680;
    public static final int newssdk_sharedialog_button_link1 = 2131756659;
    public static final int newssdk_sharedialog_button_link2 = 2131756689;
    public static final int newssdk_sharedialog_button_message1 = 2131756663;
    public static final int newssdk_sharedialog_button_message2 = 2131756691;
    public static final int newssdk_sharedialog_button_nightmodel1 = 2131756654;
    public static final int newssdk_sharedialog_button_qq1 = 2131756640;
    public static final int newssdk_sharedialog_button_qq2 = 2131756685;
    public static final int newssdk_sharedialog_button_qzone1 = 2131756642;
    public static final int newssdk_sharedialog_button_qzone2 = 2131756687;
    public static final int newssdk_sharedialog_button_report1 = 2131756652;
    public static final int newssdk_sharedialog_button_timeline1 = 2131756632;
    public static final int newssdk_sharedialog_button_timeline2 = 2131756672;
    public static final int newssdk_sharedialog_button_wechat1 = 2131756634;
    public static final int newssdk_sharedialog_button_wechat2 = 2131756674;
    public static final int newssdk_sharedialog_button_weibo1 = 2131756636;
    public static final int newssdk_sharedialog_button_weibo2 = 2131756676;
    public static final int newssdk_sharedialog_button_whatsapp1 = 2131756638;
    public static final int newssdk_sharedialog_button_whatsapp2 = 2131756678;
    public static final int newssdk_sharedialog_button_wifi1 = 2131756646;
    public static final int newssdk_sharedialog_button_wifi2 = 2131756682;
    public static final int newssdk_sharedialog_down_hor = 2131756648;
    public static final int newssdk_sharedialog_layout_browser1 = 2131756664;
    public static final int newssdk_sharedialog_layout_dislike = 2131756660;
    public static final int newssdk_sharedialog_layout_fontsize1 = 2131756656;
    public static final int newssdk_sharedialog_layout_home1 = 2131756649;
    public static final int newssdk_sharedialog_layout_lianxin1 = 2131756643;
    public static final int newssdk_sharedialog_layout_lianxin2 = 2131756679;
    public static final int newssdk_sharedialog_layout_link1 = 2131756658;
    public static final int newssdk_sharedialog_layout_link2 = 2131756688;
    public static final int newssdk_sharedialog_layout_message1 = 2131756662;
    public static final int newssdk_sharedialog_layout_message2 = 2131756690;
    public static final int newssdk_sharedialog_layout_nightmodel1 = 2131756653;
    public static final int newssdk_sharedialog_layout_qq1 = 2131756639;
    public static final int newssdk_sharedialog_layout_qq2 = 2131756684;
    public static final int newssdk_sharedialog_layout_qzone1 = 2131756641;
    public static final int newssdk_sharedialog_layout_qzone2 = 2131756686;
    public static final int newssdk_sharedialog_layout_report1 = 2131756651;
    /**
     * The two families are not a fixed distance apart. layout_timeline1 to layout_timeline2 is
     * 2131756671 − 2131756631 = 40, while layout_link1 to layout_link2 is 2131756688 − 2131756658
     * = 30. A value in one family cannot be derived from the other.
     */
    public static final int newssdk_sharedialog_layout_timeline1 = 2131756631;
    public static final int newssdk_sharedialog_layout_timeline2 = 2131756671;
    public static final int newssdk_sharedialog_layout_wechat1 = 2131756633;
    public static final int newssdk_sharedialog_layout_wechat2 = 2131756673;
    public static final int newssdk_sharedialog_layout_weibo1 = 2131756635;
    public static final int newssdk_sharedialog_layout_weibo2 = 2131756675;
    public static final int newssdk_sharedialog_layout_whatsapp1 = 2131756637;
    public static final int newssdk_sharedialog_layout_whatsapp2 = 2131756677;
    public static final int newssdk_sharedialog_layout_wifi1 = 2131756645;
    public static final int newssdk_sharedialog_layout_wifi2 = 2131756681;
    /**
     * The fields from popup_root1 to button_cancelshare1 take every value from 2131756630 to
     * 2131756669, including unsuffixed ones such as newssdk_sharedialog_setting at 2131756666.
     * Family 2 takes every value from 2131756670 to 2131756693. popup_root is the lowest and
     * button_cancelshare the highest in each.
     */
    public static final int newssdk_sharedialog_popup_root1 = 2131756630;
    public static final int newssdk_sharedialog_popup_root2 = 2131756670;
    public static final int newssdk_sharedialog_separator_down1 = 2131756668;
    public static final int newssdk_sharedialog_separator_down2 = 2131756692;
    public static final int newssdk_sharedialog_separator_up1 = 2131756647;
    public static final int newssdk_sharedialog_separator_up2 = 2131756683;
    public static final int newssdk_sharedialog_setting = 2131756666;
    public static final int newssdk_sharedialog_slide_select = 2131756667;
    public static final int newssdk_sharedialog_txt_nightmodel1 = 2131756655;
    public static final int newssdk_videorelate_divider = 2131756785;
    /**
     * newssdk_webview_dialog_takephotos (2131756804) is one below newssdk_webview_dialog_photos
     * (2131756805). Both sit between the vp_ad fields ending at 2131756803 and vp_videocc at
     * 2131756806.
     */
    public static final int newssdk_webview_dialog_photos = 2131756805;
    public static final int newssdk_webview_dialog_takephotos = 2131756804;
    /**
     * The newswebnative values lie in three places: 2131756451 to 2131756463 (root, commentbar,
     * pb_progress, the bottom_recommend word fields, container, newswebview), 2131756541 to
     * 2131756547 with the zmt head fields, and newswebnative_bottom_recommend at 2131755961.
     */
    public static final int newswebnative_bottom_recommend = 2131755961;
    public static final int newswebnative_bottom_recommend_divider = 2131756457;
    public static final int newswebnative_bottom_recommend_word_close = 2131756459;
    public static final int newswebnative_bottom_recommend_word_container = 2131756458;
    public static final int newswebnative_commentbar = 2131756453;
    public static final int newswebnative_container = 2131756462;
    public static final int newswebnative_content = 2131756541;
    public static final int newswebnative_listview = 2131756542;
    public static final int newswebnative_loading = 2131756543;
    public static final int newswebnative_neterror = 2131756544;
    public static final int newswebnative_newstitlebar = 2131756547;
    public static final int newswebnative_newswebview = 2131756463;
    public static final int newswebnative_pb_progress = 2131756455;
    public static final int newswebnative_root = 2131756451;
    /**
     * newswebviewpage fields take 2131756562 to 2131756568, except 2131756566, which is
     * iv_zmt_head_title_bg. newswebviewpage_newswebview_error is outside this run at 2131756461,
     * inside the newswebnative range.
     */
    public static final int newswebviewpage_commentbar = 2131756563;
    public static final int newswebviewpage_container = 2131756564;
    public static final int newswebviewpage_newstitlebar = 2131756567;
    public static final int newswebviewpage_newswebview_error = 2131756461;
    public static final int newswebviewpage_newswebview_loading = 2131756565;
    public static final int newswebviewpage_pb_progress = 2131756568;
    public static final int newswebviewpage_root = 2131756562;
    public static final int nickname = 2131756127;
    public static final int night_mode_bg = 2131755966;
    public static final int night_mode_mask = 2131755029;
    public static final int no_data_img = 2131755454;
    public static final int no_data_txt = 2131755455;
    /**
     * novel_card_main to novel_card_more are consecutive at 2131756469 to 2131756473, just before
     * adwebviewpage_root at 2131756474. novel_card_container is separate at 2131756202, next to
     * the _3002 fields.
     */
    public static final int novel_author_3001 = 2131756194;
    public static final int novel_card_author = 2131756472;
    public static final int novel_card_container = 2131756202;
    public static final int novel_card_img = 2131756470;
    public static final int novel_card_main = 2131756469;
    public static final int novel_card_more = 2131756473;
    public static final int novel_card_title = 2131756471;
    public static final int novel_des_3001 = 2131756192;
    public static final int novel_display_3001 = 2131756193;
    public static final int novel_img_3001 = 2131756197;
    public static final int novel_main_title_3002 = 2131756199;
    public static final int novel_readcount_3001 = 2131756195;
    public static final int novel_sub_title_3002 = 2131756200;
    public static final int novel_title_3001 = 2131756191;
    public static final int operation_cancel = 2131756324;
    public static final int operation_container = 2131756322;
    public static final int operation_copy = 2131756321;
    public static final int operation_saveimage = 2131756323;
    public static final int pinnedListView = 2131756498;
    /**
     * playend_replay (2131755382) and playend_share (2131756757) differ by 1375. playend_share
     * sits between webnative_tag_title 2131756756 and vinfo_titlecontainer 2131756758.
     */
    public static final int playend_replay = 2131755382;
    public static final int playend_share = 2131756757;
    public static final int produce_image_share = 2131755964;
    public static final int produce_image_share_line = 2131755963;
    public static final int progress = 2131755405;
    public static final int push_content = 2131756239;
    public static final int push_content_layout = 2131756236;
    /**
     * The relate fields take 2131756775 (relate_title) to 2131756784 (relate_playtime). relate_ad
     * at 2131756779 is directly followed by its three download fields at 2131756780 to 2131756782,
     * and newssdk_videorelate_divider closes the run at 2131756785.
     */
    public static final int relate_ad = 2131756779;
    public static final int relate_ad_download_app_progress = 2131756782;
    public static final int relate_ad_download_cancel = 2131756781;
    public static final int relate_ad_download_hint = 2131756780;
    public static final int relate_from = 2131756777;
    public static final int relate_image = 2131756783;
    public static final int relate_info = 2131756776;
    public static final int relate_playcount = 2131756778;
    public static final int relate_playtime = 2131756784;
    public static final int relate_title = 2131756775;
    public static final int relative_listview_refresh = 2131756380;
    public static final int resolve_list_layout = 2131756582;
    public static final int rl_listview_header = 2131756379;
    public static final int rl_listview_new_header = 2131756386;
    public static final int rl_local_weather_root = 2131756415;
    public static final int rl_local_weather_today = 2131756418;
    public static final int rl_local_weather_tomorrow = 2131756435;
    public static final int rl_night_overlay = 2131756561;
    public static final int rl_portal = 2131756548;
    public static final int rl_refresh_wrapper = 2131756377;
    /**
     * rl_root_container (2131756482) is one below rl_root (2131756483). root (2131755588) and
     * root_view (2131756465) are unrelated values despite the similar names.
     */
    public static final int rl_root = 2131756483;
    public static final int rl_root_container = 2131756482;
    public static final int rl_select_city = 2131756389;
    public static final int rl_select_city_no_location = 2131756393;
    public static final int rl_sub_cahnnel_info = 2131756573;
    public static final int rl_sub_cahnnel_top = 2131756572;
    public static final int rl_sub_channel_root = 2131756570;
    public static final int rl_title = 2131756495;
    public static final int rl_title_parent = 2131756549;
    public static final int rl_zmt_head = 2131756536;
    public static final int root = 2131755588;
    public static final int root_view = 2131756465;
    /**
     * Every value from 2131756598 to 2131756629 belongs to a share, screenshot or setting field.
     * The run starts at video_container 2131756598 and screenshot_image 2131756599 and ends with
     * share_cancel 2131756629. newssdk_sharedialog_popup_root1 at 2131756630 follows directly.
     */
    public static final int screenshot_image = 2131756599;
    public static final int screenshot_webview = 2131756614;
    public static final int screenshot_webview_text = 2131756714;
    public static final int sdk_relatenews_desc = 2131756212;
    public static final int sdk_relatenews_large_image = 2131756210;
    public static final int sdk_relatenews_root = 2131756209;
    public static final int sdk_relatenews_title = 2131756211;
    public static final int search_image = 2131756400;
    public static final int search_parent = 2131756399;
    public static final int search_text = 2131756401;
    public static final int seek_bar_night_mode_change = 2131755759;
    public static final int setting_item = 2131755536;
    public static final int setting_light_change_layout = 2131756627;
    public static final int setting_report = 2131756625;
    public static final int setting_size_change_layout = 2131756628;
    public static final int setting_zongmei_link = 2131756619;
    public static final int share_cancel = 2131756629;
    public static final int share_content = 2131756602;
    public static final int share_copy_link = 2131756620;
    public static final int share_cut = 2131756618;
    public static final int share_cut_cancel = 2131756613;
    public static final int share_cut_title = 2131756604;
    public static final int share_cut_view = 2131756603;
    public static final int share_dislike = 2131756621;
    public static final int share_icons = 2131756605;
    public static final int share_lianxin = 2131756611;
    public static final int share_message = 2131756622;
    public static final int share_more = 2131756626;
    /**
     * share_more_scroll 2131756694, share_more_bg 2131756695, share_more_list 2131756696 and
     * top_title_layout 2131756697 come just before the stock run. share_scroll_layout 2131756712
     * and share_save_local 2131756713 come just after it.
     */
    public static final int share_more_bg = 2131756695;
    public static final int share_more_list = 2131756696;
    public static final int share_more_scroll = 2131756694;
    public static final int share_pengyouquan = 2131756607;
    public static final int share_qq_friends = 2131756608;
    public static final int share_qq_zone = 2131756609;
    public static final int share_refresh = 2131756623;
    public static final int share_save_local = 2131756713;
    public static final int share_scroll_layout = 2131756712;
    public static final int share_settings = 2131756624;
    public static final int share_sina_weibo = 2131756610;
    public static final int share_top_container = 2131756616;
    public static final int share_weixin = 2131756606;
    public static final int share_whatsapp = 2131756617;
    public static final int share_wifi = 2131756612;
    public static final int shareview = 2131756615;
    /**
     * The thirteen sl fields take every value from 2131756585 (sl_detail_backbtn) to 2131756597
     * (sl_setting_switch). video_container at 2131756598 starts the following run.
     */
    public static final int sl_data_tv = 2131756589;
    public static final int sl_detail_backbtn = 2131756585;
    public static final int sl_detail_webwrapper = 2131756586;
    public static final int sl_error_view = 2131756593;
    public static final int sl_list = 2131756587;
    public static final int sl_listview_loading = 2131756592;
    public static final int sl_pop_text_parent = 2131756594;
    public static final int sl_setting_backbtn = 2131756596;
    public static final int sl_setting_btn = 2131756591;
    public static final int sl_setting_switch = 2131756597;
    public static final int sl_time_tv = 2131756588;
    public static final int sl_unlock_btn = 2131756595;
    public static final int sl_week_tv = 2131756590;
    public static final int split_line = 2131756584;
    /**
     * sport_card_main 2131756715, btn5_card_title 2131756716, icon_card_img 2131756717,
     * icon_card_title 2131756718, sport_card_img 2131756719 and sport_card_title 2131756720 form
     * one consecutive run. The citem fields start at 2131756721.
     */
    public static final int sport_card_img = 2131756719;
    public static final int sport_card_main = 2131756715;
    public static final int sport_card_title = 2131756720;
    public static final int sport_container_8001 = 2131756256;
    public static final int status_bar_fix_view = 2131756581;
    /**
     * The fourteen stock fields take every value from 2131756698 (stock_item_1) to 2131756711
     * (stock_change_percent). stock_item_1 to stock_item_3 are consecutive at the bottom of that
     * range.
     */
    public static final int stock_change = 2131756710;
    public static final int stock_change_percent = 2131756711;
    public static final int stock_close = 2131756709;
    public static final int stock_divider_narrow = 2131756702;
    public static final int stock_divider_wide = 2131756707;
    public static final int stock_item_1 = 2131756698;
    public static final int stock_item_2 = 2131756699;
    public static final int stock_item_3 = 2131756700;
    public static final int stock_name = 2131756708;
    public static final int stock_news = 2131756706;
    public static final int stock_news_container = 2131756703;
    public static final int stock_news_divider = 2131756705;
    public static final int stock_news_title = 2131756704;
    public static final int stock_tag = 2131756701;
    /**
     * The sub_channel values (several spelled cahnnel) fall in 2131756570 to 2131756580. Every
     * value from 2131756570 to 2131756584 is used, with status_bar_fix_view, resolve_list_layout,
     * text1 and split_line taking 2131756581 to 2131756584.
     */
    public static final int sub_channel_titlebar = 2131756580;
    public static final int summary = 2131755537;
    public static final int sv_sub_cahnnel_container = 2131756571;
    /**
     * tag_item_1 to tag_item_3 (2131756336 to 2131756338) continue directly from category_item_3
     * 2131756335. tag_titlebar_one and tag_titlebar_two are far lower, at 2131755053 and
     * 2131755054.
     */
    public static final int tag_item_1 = 2131756336;
    public static final int tag_item_2 = 2131756337;
    public static final int tag_item_3 = 2131756338;
    public static final int tag_titlebar_one = 2131755053;
    public static final int tag_titlebar_two = 2131755054;
    public static final int test = 2131756501;
    /**
     * text (2131755056) and title (2131755059) are among the lowest values, near tag_titlebar_one
     * and tag_titlebar_two. text1 is 2131756583 and textItem is 2131755987, so the shared prefix
     * does not link them.
     */
    public static final int text = 2131755056;
    public static final int text1 = 2131756583;
    public static final int textItem = 2131755987;
    public static final int textView2 = 2131756601;
    public static final int text_portal_addzhongmei = 2131756396;
    public static final int title = 2131755059;
    public static final int title_left_icon = 2131755939;
    public static final int title_parent = 2131756139;
    public static final int top_container_8003 = 2131756260;
    public static final int top_title_layout = 2131756697;
    /**
     * The tt_news sets are numbered in a different order from their suffixes: _1 starts at
     * 2131756274, _4 at 2131756282, _3 at 2131756292 and _2 at 2131756303. tt_news_bottom_group
     * (2131756305) and tt_news_video_playbtn (2131756285) sit inside the _2 and _4 ranges.
     */
    public static final int tt_news_bottom_group = 2131756305;
    public static final int tt_news_comment_1 = 2131756279;
    public static final int tt_news_comment_2 = 2131756309;
    public static final int tt_news_comment_3 = 2131756300;
    public static final int tt_news_comment_4 = 2131756289;
    public static final int tt_news_display_1 = 2131756276;
    public static final int tt_news_display_2 = 2131756306;
    public static final int tt_news_display_3 = 2131756297;
    public static final int tt_news_display_4 = 2131756286;
    public static final int tt_news_fromicon_1 = 2131756277;
    public static final int tt_news_fromicon_2 = 2131756307;
    public static final int tt_news_fromicon_3 = 2131756298;
    public static final int tt_news_fromicon_4 = 2131756287;
    public static final int tt_news_ignore_1 = 2131756281;
    public static final int tt_news_ignore_2 = 2131756311;
    public static final int tt_news_ignore_3 = 2131756302;
    public static final int tt_news_ignore_4 = 2131756291;
    public static final int tt_news_image_2A = 2131756312;
    public static final int tt_news_image_3A = 2131756294;
    public static final int tt_news_image_3B = 2131756295;
    public static final int tt_news_image_3C = 2131756296;
    public static final int tt_news_image_4A = 2131756284;
    public static final int tt_news_root_layout_1 = 2131756274;
    public static final int tt_news_root_layout_2 = 2131756303;
    public static final int tt_news_root_layout_3 = 2131756292;
    public static final int tt_news_root_layout_4 = 2131756282;
    public static final int tt_news_source_1 = 2131756278;
    public static final int tt_news_source_2 = 2131756308;
    public static final int tt_news_source_3 = 2131756299;
    public static final int tt_news_source_4 = 2131756288;
    public static final int tt_news_time_1 = 2131756280;
    public static final int tt_news_time_2 = 2131756310;
    public static final int tt_news_time_3 = 2131756301;
    public static final int tt_news_time_4 = 2131756290;
    public static final int tt_news_title_1 = 2131756275;
    public static final int tt_news_title_2 = 2131756304;
    public static final int tt_news_title_3 = 2131756293;
    public static final int tt_news_title_4 = 2131756283;
    public static final int tt_news_video_playbtn = 2131756285;
    public static final int tv_city_list_title = 2131756497;
    public static final int tv_commentlistview_refresh_tip = 2131756346;
    public static final int tv_dislike_title_back = 2131756349;
    public static final int tv_dislike_title_content = 2131756347;
    public static final int tv_dislike_title_right = 2131756350;
    public static final int tv_header_select_city = 2131756412;
    public static final int tv_listview_load_tip = 2131755617;
    public static final int tv_listview_refresh_tip = 2131756383;
    /**
     * local_container 2131756407, tv_title 2131756408, tv_local_tip_content 2131756409,
     * tv_local_change 2131756410 and tv_local_cancel 2131756411 are consecutive.
     * tv_header_select_city 2131756412, iv_header_select_city1 2131756413 and v_header_divider
     * 2131756414 follow before the weather run.
     */
    public static final int tv_local_cancel = 2131756411;
    public static final int tv_local_change = 2131756410;
    public static final int tv_local_tip_content = 2131756409;
    public static final int tv_local_weather_alert_icon = 2131756448;
    public static final int tv_local_weather_alert_msg = 2131756449;
    public static final int tv_local_weather_citychang = 2131756416;
    public static final int tv_local_weather_future = 2131756417;
    public static final int tv_local_weather_moment_centigrade = 2131756426;
    public static final int tv_local_weather_td_day_centigrade = 2131756429;
    public static final int tv_local_weather_td_day_text = 2131756431;
    public static final int tv_local_weather_td_day_windpower = 2131756433;
    public static final int tv_local_weather_td_day_windtype = 2131756432;
    public static final int tv_local_weather_td_night_centigrade = 2131756430;
    public static final int tv_local_weather_td_pm_count = 2131756422;
    public static final int tv_local_weather_td_pm_quality = 2131756423;
    public static final int tv_local_weather_today = 2131756420;
    public static final int tv_local_weather_tomorrow = 2131756437;
    public static final int tv_local_weather_tm_day_centigrade = 2131756444;
    public static final int tv_local_weather_tm_day_text = 2131756446;
    public static final int tv_local_weather_tm_night_centigrade = 2131756445;
    public static final int tv_local_weather_tm_pm_count = 2131756439;
    public static final int tv_local_weather_tm_pm_quality = 2131756440;
    public static final int tv_my_channel = 2131756487;
    public static final int tv_news_top = 2131756186;
    public static final int tv_select_city = 2131756390;
    public static final int tv_sub_channel_name = 2131756575;
    public static final int tv_title = 2131756408;
    public static final int tv_webview_dislike_toast = 2131756351;
    public static final int tv_zmt_head_name = 2131756539;
    public static final int up_arrow = 2131756569;
    /**
     * The url_menu fields lie between 2131755815 and 2131755822, but 2131755821 is not one of
     * them. paste_and_go (2131755820) is one above select (2131755819), not next to paste
     * (2131755818).
     */
    public static final int url_menu_item_copy_all = 2131755815;
    public static final int url_menu_item_copy_selected = 2131755816;
    public static final int url_menu_item_cut = 2131755817;
    public static final int url_menu_item_paste = 2131755818;
    public static final int url_menu_item_paste_and_go = 2131755820;
    public static final int url_menu_item_save_web = 2131755822;
    public static final int url_menu_item_select = 2131755819;
    /**
     * user_action_layout keeps the step of 25 (2131756055, 2131756080, 2131756105). It marks the
     * point after which the _14, _15 and _16 sets list their fields in the same numeric order.
     */
    public static final int user_action_layout_14 = 2131756055;
    public static final int user_action_layout_15 = 2131756080;
    public static final int user_action_layout_16 = 2131756105;
    public static final int v_header_divider = 2131756414;
    public static final int v_local_divider = 2131756392;
    /**
     * v_night_overlay (2131756500) and rl_night_overlay (2131756561) are separate values 61 apart.
     * v_title_shadow_left (2131756557) and v_title_shadow (2131756560) are not adjacent either.
     */
    public static final int v_night_overlay = 2131756500;
    public static final int v_return_home = 2131756398;
    public static final int v_sub_channel_bottom_divider = 2131756579;
    public static final int v_sub_channel_top_divider = 2131756578;
    public static final int v_title_divider = 2131756550;
    public static final int v_title_shadow = 2131756560;
    public static final int v_title_shadow_left = 2131756557;
    /**
     * videoContainer (2131755535) and video_container (2131756598) are different constants that
     * differ only in case and underscore, so the exact spelling selects the value.
     * vp_videoContainer (2131756807) is a third one.
     */
    public static final int videoContainer = 2131756535;
    public static final int video_container = 2131756598;
    public static final int view_local_weather = 2131756434;
    /**
     * The vinfo fields form two runs. One is 2131755954 (_maincontainer) to 2131755960
     * (_closebtn). The other is 2131756758 (_titlecontainer) to 2131756774 (_emptyview), and
     * relate_title follows at 2131756775.
     */
    public static final int vinfo_closebtn = 2131755960;
    public static final int vinfo_commentbar = 2131755958;
    public static final int vinfo_content = 2131756764;
    public static final int vinfo_emptyview = 2131756774;
    public static final int vinfo_listview = 2131755957;
    public static final int vinfo_maincontainer = 2131755954;
    public static final int vinfo_neterror = 2131756773;
    public static final int vinfo_playbtn = 2131755956;
    public static final int vinfo_playcount = 2131756761;
    public static final int vinfo_ptime = 2131756763;
    public static final int vinfo_ptimecontainer = 2131756762;
    public static final int vinfo_tagv = 2131756765;
    public static final int vinfo_thumbcontainer = 2131755955;
    public static final int vinfo_titlearraw = 2131756760;
    public static final int vinfo_titlecontainer = 2131756758;
    public static final int vinfo_titlev = 2131756759;
    public static final int vinfo_videocontainer = 2131755959;
    public static final int vinfo_zmtAvatar = 2131756768;
    public static final int vinfo_zmtattention = 2131756771;
    public static final int vinfo_zmtcontainer = 2131756767;
    public static final int vinfo_zmtdivider = 2131756766;
    public static final int vinfo_zmtdivider2 = 2131756772;
    public static final int vinfo_zmtloading = 2131756770;
    public static final int vinfo_zmtname = 2131756769;
    public static final int volume_progress = 2131756790;
    /**
     * The vp_ad values take every number from 2131756791 to 2131756803. The download_app fields
     * (progress, main text, app, icon, name, line, desc, click) fill 2131756791 to 2131756798, and
     * the business fields fill 2131756799 to 2131756803.
     */
    public static final int vp_ad_business = 2131756799;
    public static final int vp_ad_business_click = 2131756802;
    public static final int vp_ad_business_close = 2131756803;
    public static final int vp_ad_business_desc = 2131756801;
    public static final int vp_ad_business_icon = 2131756800;
    public static final int vp_ad_container = 2131756825;
    public static final int vp_ad_download_app = 2131756793;
    public static final int vp_ad_download_app_click = 2131756798;
    public static final int vp_ad_download_app_desc = 2131756797;
    public static final int vp_ad_download_app_icon = 2131756794;
    public static final int vp_ad_download_app_name = 2131756795;
    public static final int vp_ad_download_app_progress = 2131756791;
    public static final int vp_ad_download_line = 2131756796;
    public static final int vp_ad_download_main_text = 2131756792;
    /**
     * The remaining vp fields take every value from 2131756806 (vp_videocc) to 2131756824
     * (vp_progressbarmini). vp_ad_container at 2131756825 is the highest value in the class.
     */
    public static final int vp_closebtn = 2131756820;
    public static final int vp_loading = 2131756822;
    public static final int vp_playbtn = 2131756823;
    public static final int vp_progressbar = 2131756815;
    public static final int vp_progressbarmini = 2131756824;
    public static final int vp_progresscontainer = 2131756813;
    public static final int vp_progressduration = 2131756816;
    public static final int vp_progresstext = 2131756814;
    public static final int vp_replay = 2131756811;
    public static final int vp_replaycontainer = 2131756810;
    public static final int vp_reshare = 2131756812;
    public static final int vp_shadow = 2131756809;
    public static final int vp_switchscreen = 2131756817;
    public static final int vp_title = 2131756821;
    public static final int vp_touchprogresscontainer = 2131756818;
    public static final int vp_videoContainer = 2131756807;
    public static final int vp_videocc = 2131756806;
    public static final int vp_videov = 2131756808;
    public static final int vp_volumecontainer = 2131756819;
    public static final int vs_net_error = 2131756375;
    /**
     * vsp_directionlogov, vsp_currenttimev, vsp_durationv and vsp_progressbar are 2131756786 to
     * 2131756789. volume_progress follows at 2131756790, just before the vp_ad values.
     */
    public static final int vsp_currenttimev = 2131756787;
    public static final int vsp_directionlogov = 2131756786;
    public static final int vsp_durationv = 2131756788;
    public static final int vsp_progressbar = 2131756789;
    public static final int watches = 2131756129;
    /**
     * webnative_tag_divider (2131756755) and webnative_tag_title (2131756756) follow
     * newssdk_relate_morefooter_divider at 2131756754. playend_share comes next at 2131756757.
     */
    public static final int webnative_tag_divider = 2131756755;
    public static final int webnative_tag_title = 2131756756;
    /**
     * zmt_head_night_cover (2131756540) sits inside the zmt head run of 2131756536 to 2131756540,
     * right after tv_zmt_head_name 2131756539, although it is declared last.
     */
    public static final int zmt_head_night_cover = 2131756540;

}
