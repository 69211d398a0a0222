/*
 * Holds a flat table of named int constants, one per line, with no methods and no instance state.
 * All but the last two fields are assigned integer literals; they are listed in ASCII name order
 * and their values rise as the list goes down. The values are not contiguous, so a field's
 * position says nothing exact about its number. The last two fields instead copy their values from
 * fields of R.string by name, so their numbers come from that class rather than from this file.
 * Callers read these fields directly by name, which is why each name is kept exactly as spelled
 * here.
 */
package unnamed;

public final class StringResources {
	/**
	 * Both capitalized names come before every lowercase one because uppercase letters sort first
	 * in ASCII. The values already skip a number here: 2131296257, then 2131296259, with
	 * 2131296258 absent. Neighbouring fields therefore need not differ by one.
	 */
	public static final int Downloading = 2131296257;

	public static final int RetryMessge = 2131296259;

	public static final int accessibility_toolbar_btn_barcode = 2131296271;

	public static final int add_care = 2131296299;

	public static final int add_interest = 2131296310;

	public static final int add_search = 2131296311;

	public static final int add_zhongmei = 2131296315;

	public static final int add_zhongmei_small = 2131296316;

	public static final int all_comments = 2131296354;

	public static final int anonymous_user = 2131296360;

	/**
	 * The app_info_ fields run without gaps from 2131296362 to 2131296372, eleven values one
	 * apart. The app_install_ fields continue the run through 2131296376. It breaks only at
	 * app_name, which is 2131296378.
	 */
	public static final int app_info_brief_package_title = 2131296362;

	public static final int app_info_comment_reply = 2131296363;

	public static final int app_info_comment_score_title_text = 2131296364;

	public static final int app_info_comment_score_total_count_text = 2131296365;

	public static final int app_info_comment_score_total_count_text_1 = 2131296366;

	public static final int app_info_comment_score_tv_text = 2131296367;

	public static final int app_info_package_or_id_empty = 2131296368;

	public static final int app_info_recommend = 2131296369;

	public static final int app_info_tag_text = 2131296370;

	public static final int app_info_version_text = 2131296371;

	public static final int app_info_version_title = 2131296372;

	/**
	 * The default field and the three numbered fields take 2131296373 through 2131296376 in order,
	 * so app_install_number_2 is 2131296373 + 2 = 2131296375.
	 */
	public static final int app_install_default = 2131296373;

	public static final int app_install_number_1 = 2131296374;

	public static final int app_install_number_2 = 2131296375;

	public static final int app_install_number_3 = 2131296376;

	public static final int app_name = 2131296378;

	public static final int app_see_default = 2131296379;

	public static final int app_size = 2131296380;

	/**
	 * The three apull_net_error_ fields are consecutive (2131296416 to 2131296418), in the ASCII
	 * order settings, summary, title.
	 */
	public static final int apull_net_error_settings = 2131296416;

	public static final int apull_net_error_summary = 2131296417;

	public static final int apull_net_error_title = 2131296418;

	public static final int back = 2131296467;

	public static final int card_extra_tip_text = 2131296517;

	public static final int choose_upload = 2131296544;

	public static final int click_ref = 2131296576;

	/**
	 * From comment_hint at 2131296601 through common_loading at 2131296611, eleven fields run one
	 * apart. The comment_ group ends at 2131296607 and the common_ group picks up at 2131296608.
	 */
	public static final int comment_hint = 2131296601;

	public static final int comment_info = 2131296602;

	public static final int comment_list_weight_text_1 = 2131296603;

	public static final int comment_reply_more_tv = 2131296604;

	public static final int comment_send = 2131296605;

	public static final int comment_whole = 2131296606;

	public static final int comment_zanguo = 2131296607;

	public static final int common_cancel = 2131296608;

	public static final int common_confirm = 2131296609;

	public static final int common_default = 2131296610;

	public static final int common_loading = 2131296611;

	/**
	 * The three container tips are consecutive, 2131296627 to 2131296629. The digits order them
	 * correctly only because all three have two digits after "container".
	 */
	public static final int container10_tip = 2131296627;

	public static final int container11_tip = 2131296628;

	public static final int container12_tip = 2131296629;

	public static final int copy_tips = 2131296654;

	public static final int corporation = 2131296655;

	/**
	 * The step from corporation (2131296655) to file_no_support (2131296933) is 278, so the gaps
	 * between adjacent fields vary widely.
	 */
	public static final int file_no_support = 2131296933;

	public static final int finish = 2131296943;

	public static final int get_hongbao = 2131297001;

	/**
	 * The has_add_ pair is distinct from add_care (2131296299) and add_interest (2131296310). Each
	 * name holds its own value, and none is derived from another.
	 */
	public static final int has_add_care = 2131297032;

	public static final int has_add_interest = 2131297033;

	public static final int hot_app = 2131297051;

	public static final int hot_recommend = 2131297052;

	public static final int huajiao_watches = 2131297054;

	/**
	 * The four ignore_ fields run 2131297055 to 2131297058. The next field, ingore, sorts after
	 * them and sits at 2131297067, nine past the last ignore_ value.
	 */
	public static final int ignore_dont_care = 2131297055;

	public static final int ignore_makesure = 2131297056;

	public static final int ignore_reason_title = 2131297057;

	public static final int ignore_reason_title_select = 2131297058;

	public static final int ingore = 2131297067;

	public static final int input_limit_format = 2131297071;

	public static final int js_dialog_title = 2131297088;

	public static final int js_dialog_title_default = 2131297089;

	/**
	 * Because '_' sorts before 'i' in ASCII, the load_ fields come before loading_more. Together
	 * they run one apart from 2131297108 to 2131297113.
	 */
	public static final int load_fail = 2131297108;

	public static final int load_finish = 2131297109;

	public static final int load_full = 2131297110;

	public static final int load_more_news = 2131297111;

	public static final int load_no_net = 2131297112;

	public static final int loading_more = 2131297113;

	public static final int minute = 2131297187;

	public static final int net_no_connect_tips = 2131297218;

	/**
	 * From news_ask at 2131297261 to news_comment at 2131297269 the values are consecutive, taking
	 * in the seven news_channel_edit_ fields in between. The run then jumps to news_imagenum at
	 * 2131297273.
	 */
	public static final int news_ask = 2131297261;

	public static final int news_channel_edit_edit = 2131297262;

	public static final int news_channel_edit_finish = 2131297263;

	public static final int news_channel_edit_morechannel = 2131297264;

	public static final int news_channel_edit_mychannel = 2131297265;

	public static final int news_channel_edit_tips = 2131297266;

	public static final int news_channel_edit_tips_add = 2131297267;

	public static final int news_channel_edit_tips_enter = 2131297268;

	public static final int news_comment = 2131297269;

	public static final int news_imagenum = 2131297273;

	public static final int news_imagerecommend = 2131297274;

	public static final int news_img_reload = 2131297275;

	public static final int news_native_hotcomment = 2131297277;

	public static final int news_native_newcomment = 2131297278;

	public static final int news_native_recommend = 2131297279;

	/**
	 * The twelve news_portal_ fields are one apart, from 2131297280 to 2131297291. For example,
	 * news_portal_title_bar_pop_text_no_net is the eighth of them and equals 2131297280 + 8 =
	 * 2131297288.
	 */
	public static final int news_portal_tip_text = 2131297280;

	public static final int news_portal_tip_text_day_before = 2131297281;

	public static final int news_portal_tip_text_hour_before = 2131297282;

	public static final int news_portal_tip_text_minute_before = 2131297283;

	public static final int news_portal_title_bar_foot_text_no_more = 2131297284;

	public static final int news_portal_title_bar_pop_text = 2131297285;

	public static final int news_portal_title_bar_pop_text_data_error = 2131297286;

	public static final int news_portal_title_bar_pop_text_no_more = 2131297287;

	public static final int news_portal_title_bar_pop_text_no_net = 2131297288;

	public static final int news_portal_title_bar_pop_text_time_out = 2131297289;

	public static final int news_portal_zhongmei_text1 = 2131297290;

	public static final int news_portal_zhongmei_text2 = 2131297291;

	/**
	 * news_wan (2131297294) sorts before every newssdk_ name because '_' comes before 's' after
	 * the shared "news" prefix.
	 */
	public static final int news_wan = 2131297294;

	/**
	 * The newssdk_ block is the longest unbroken run in the file. Its 79 fields take 2131297309
	 * through 2131297387 with no gaps, so the field at index i within the block equals 2131297309
	 * + i. For example, newssdk_sure at index 56 is 2131297365.
	 */
	public static final int newssdk_cancel = 2131297309;

	public static final int newssdk_close_screenlock = 2131297310;

	public static final int newssdk_comment_pullclose = 2131297311;

	public static final int newssdk_contextmenu_download_image = 2131297312;

	public static final int newssdk_contextmenu_save_page = 2131297313;

	public static final int newssdk_contextmenu_share_image = 2131297314;

	public static final int newssdk_contextmenu_view_image = 2131297315;

	public static final int newssdk_continue = 2131297316;

	public static final int newssdk_followguide_channel = 2131297317;

	public static final int newssdk_followguide_channel_behind = 2131297318;

	public static final int newssdk_followguide_tips = 2131297319;

	public static final int newssdk_local_city_list = 2131297320;

	public static final int newssdk_local_cur_city = 2131297321;

	/**
	 * Inside the weather group, alert comes before alertMsg because a name that is a prefix of
	 * another sorts first. Both stay inside the consecutive run, at 2131297322 and 2131297323.
	 */
	public static final int newssdk_local_header_weather_alert = 2131297322;

	public static final int newssdk_local_header_weather_alertMsg = 2131297323;

	public static final int newssdk_local_header_weather_centigrade = 2131297324;

	public static final int newssdk_local_header_weather_citychang = 2131297325;

	public static final int newssdk_local_header_weather_future = 2131297326;

	public static final int newssdk_local_header_weather_moment = 2131297327;

	public static final int newssdk_local_header_weather_tomorrow = 2131297328;

	public static final int newssdk_local_header_weather_tomorrow_msg = 2131297329;

	public static final int newssdk_local_look_local_news = 2131297330;

	public static final int newssdk_local_may_city = 2131297331;

	public static final int newssdk_local_pop_cancel = 2131297332;

	public static final int newssdk_local_pop_change = 2131297333;

	public static final int newssdk_local_pop_content = 2131297334;

	public static final int newssdk_local_pop_title = 2131297335;

	public static final int newssdk_local_select_city = 2131297336;

	public static final int newssdk_new_channel_guide_tips = 2131297337;

	public static final int newssdk_push_popupwindow_cancel = 2131297338;

	public static final int newssdk_push_popupwindow_ok = 2131297339;

	public static final int newssdk_screen_lock_setting = 2131297340;

	public static final int newssdk_screenlock = 2131297341;

	public static final int newssdk_sdcard_error = 2131297342;

	/**
	 * The nineteen newssdk_share_dialog_text_ fields run from 2131297343 (back) to 2131297361
	 * (whatsapp), ordered by ASCII suffix.
	 */
	public static final int newssdk_share_dialog_text_back = 2131297343;

	public static final int newssdk_share_dialog_text_browser = 2131297344;

	public static final int newssdk_share_dialog_text_cancel = 2131297345;

	public static final int newssdk_share_dialog_text_cancelshare = 2131297346;

	public static final int newssdk_share_dialog_text_daymodel = 2131297347;

	public static final int newssdk_share_dialog_text_dislike = 2131297348;

	public static final int newssdk_share_dialog_text_fontsize = 2131297349;

	public static final int newssdk_share_dialog_text_homepage = 2131297350;

	public static final int newssdk_share_dialog_text_link = 2131297351;

	public static final int newssdk_share_dialog_text_message = 2131297352;

	public static final int newssdk_share_dialog_text_more = 2131297353;

	public static final int newssdk_share_dialog_text_nightmodel = 2131297354;

	public static final int newssdk_share_dialog_text_qq = 2131297355;

	public static final int newssdk_share_dialog_text_qqzone = 2131297356;

	public static final int newssdk_share_dialog_text_report = 2131297357;

	public static final int newssdk_share_dialog_text_timeline = 2131297358;

	public static final int newssdk_share_dialog_text_wechat = 2131297359;

	public static final int newssdk_share_dialog_text_weibo = 2131297360;

	public static final int newssdk_share_dialog_text_whatsapp = 2131297361;

	public static final int newssdk_slide_to_unlock = 2131297362;

	public static final int newssdk_ssl_verify_fail = 2131297363;

	public static final int newssdk_sub_channel_all = 2131297364;

	public static final int newssdk_sure = 2131297365;

	public static final int newssdk_tip_loading = 2131297366;

	public static final int newssdk_webview_attention_guide = 2131297367;

	/**
	 * The eleven newssdk_webview_dislike_ fields run from 2131297368 to 2131297378. report_arrow
	 * sits right after report because it extends that name.
	 */
	public static final int newssdk_webview_dislike_claim_guide = 2131297368;

	public static final int newssdk_webview_dislike_dislike = 2131297369;

	public static final int newssdk_webview_dislike_input_hint = 2131297370;

	public static final int newssdk_webview_dislike_other_tucao = 2131297371;

	public static final int newssdk_webview_dislike_report = 2131297372;

	public static final int newssdk_webview_dislike_report_arrow = 2131297373;

	public static final int newssdk_webview_dislike_toast_modify = 2131297374;

	public static final int newssdk_webview_dislike_toast_reduce = 2131297375;

	public static final int newssdk_webview_dislike_toast_reduce_report = 2131297376;

	public static final int newssdk_webview_dislike_toast_report = 2131297377;

	public static final int newssdk_webview_dislike_tucao = 2131297378;

	public static final int newssdk_webview_photos = 2131297379;

	public static final int newssdk_webview_scheme_app_refuse = 2131297380;

	public static final int newssdk_webview_scheme_call_tip = 2131297381;

	public static final int newssdk_webview_scheme_multiapp = 2131297382;

	public static final int newssdk_webview_scheme_open_content = 2131297383;

	public static final int newssdk_webview_scheme_open_tip = 2131297384;

	public static final int newssdk_webview_share_network_error = 2131297385;

	public static final int newssdk_webview_takephotos = 2131297386;

	public static final int newssdk_webview_titlebar_title = 2131297387;

	/**
	 * After the newssdk_ run the numbers jump by 41, from 2131297387 to nomore_loading at
	 * 2131297428.
	 */
	public static final int nomore_loading = 2131297428;

	public static final int novel = 2131297446;

	public static final int novel_read_count_tip = 2131297449;

	public static final int picture_saved_success = 2131297519;

	public static final int produce_image_share = 2131297564;

	public static final int produce_image_share_to = 2131297565;

	/**
	 * pull_to_refresh is 2131297570 and refresh is 2131297800, a step of 230, even though the two
	 * fields are adjacent.
	 */
	public static final int pull_to_refresh = 2131297570;

	/**
	 * refresh, refresh_finish and refreshing are consecutive (2131297800 to 2131297802).
	 * refresh_finish precedes refreshing because '_' sorts before 'i'.
	 */
	public static final int refresh = 2131297800;

	public static final int refresh_finish = 2131297801;

	public static final int refreshing = 2131297802;

	public static final int release_to_refresh = 2131297806;

	public static final int reserve = 2131297813;

	public static final int return_to_home = 2131297825;

	public static final int settings = 2131297939;

	/**
	 * The share_ fields are mostly but not wholly consecutive. 2131297946 is followed by
	 * 2131297948, and the run also skips from 2131297953 to 2131297960 and from 2131297961 to
	 * 2131297965.
	 */
	public static final int share_content = 2131297946;

	public static final int share_copy_link = 2131297948;

	public static final int share_cut = 2131297949;

	public static final int share_cut_image_remind = 2131297950;

	public static final int share_cut_title = 2131297951;

	public static final int share_dislike = 2131297953;

	public static final int share_lianxin = 2131297960;

	public static final int share_line = 2131297961;

	public static final int share_message = 2131297965;

	public static final int share_more = 2131297966;

	public static final int share_pengyouquan = 2131297967;

	public static final int share_qq_friends = 2131297968;

	public static final int share_qq_zone = 2131297969;

	/**
	 * share_save_local (2131297970) and share_save_local_end (2131297971) are separate fields. The
	 * longer name does not reuse or offset the shorter one's value.
	 */
	public static final int share_save_local = 2131297970;

	public static final int share_save_local_end = 2131297971;

	public static final int share_sina_weibo = 2131297972;

	public static final int share_text_suffix = 2131297973;

	public static final int share_weixin_friends = 2131297976;

	public static final int share_whatsapp = 2131297977;

	public static final int share_wifi_passkey = 2131297978;

	public static final int stock_news = 2131298010;

	public static final int stock_news_title = 2131298011;

	public static final int stock_tag = 2131298012;

	public static final int ten_thousand_times_download = 2131298050;

	public static final int text_down_action = 2131298051;

	public static final int text_no_app_info = 2131298054;

	public static final int text_up_action = 2131298056;

	/**
	 * The time_ values skip 2131298068, 2131298069 and 2131298072. time_days_before (2131298064)
	 * sorts after time_day_before_yesterday because '_' precedes 's'.
	 */
	public static final int time_day_before_yesterday = 2131298063;

	public static final int time_days_before = 2131298064;

	public static final int time_half_hour = 2131298065;

	public static final int time_hours_before = 2131298066;

	public static final int time_justnow = 2131298067;

	public static final int time_minutes_before = 2131298070;

	public static final int time_mouths_before = 2131298071;

	public static final int time_years_before = 2131298073;

	public static final int time_yesterday = 2131298074;

	/**
	 * From tip_comment_fail at 2131298078 to tips_title at 2131298090, thirteen fields run one
	 * apart. The singular tip_ names come first, since '_' sorts before 's'.
	 */
	public static final int tip_comment_fail = 2131298078;

	public static final int tip_comment_maxlength = 2131298079;

	public static final int tip_comment_nonet = 2131298080;

	public static final int tip_comment_overlength = 2131298081;

	public static final int tip_comment_success = 2131298082;

	public static final int tip_inputnone = 2131298083;

	public static final int tips = 2131298084;

	public static final int tips_body_cancel_download = 2131298085;

	public static final int tips_body_start_download = 2131298086;

	public static final int tips_net_error = 2131298087;

	public static final int tips_nocomment = 2131298088;

	public static final int tips_retry = 2131298089;

	public static final int tips_title = 2131298090;

	public static final int update_time = 2131298164;

	/**
	 * The nine url_menu_item_ fields take 2131298174 through 2131298182 without gaps.
	 */
	public static final int url_menu_item_copy_all = 2131298174;

	public static final int url_menu_item_copy_selected_text = 2131298175;

	public static final int url_menu_item_copy_toast = 2131298176;

	public static final int url_menu_item_cut = 2131298177;

	public static final int url_menu_item_paste = 2131298178;

	public static final int url_menu_item_paste_and_go = 2131298179;

	public static final int url_menu_item_search = 2131298180;

	public static final int url_menu_item_select_text = 2131298181;

	public static final int url_menu_item_share = 2131298182;

	/**
	 * The video_ values leave holes. 2131298223 and 2131298226 are absent, and the count jumps
	 * from video_net_title (2131298233) to video_played (2131298236).
	 */
	public static final int video_btn_cancel = 2131298222;

	public static final int video_btn_ok = 2131298224;

	public static final int video_btn_replay = 2131298225;

	public static final int video_detail_recommend = 2131298227;

	public static final int video_error_net = 2131298228;

	public static final int video_error_notsupport = 2131298229;

	public static final int video_error_parse = 2131298230;

	public static final int video_error_timeout = 2131298231;

	public static final int video_net_tip = 2131298232;

	public static final int video_net_title = 2131298233;

	public static final int video_played = 2131298236;

	public static final int video_screenoff = 2131298237;

	public static final int video_screenon = 2131298238;

	public static final int video_share_description = 2131298239;

	public static final int video_timeswatched = 2131298242;

	public static final int video_zhuanti_top = 2131298243;

	/**
	 * videoad_error follows every video_ name because '_' sorts before 'a'. Its value 2131298244
	 * continues directly after video_zhuanti_top.
	 */
	public static final int videoad_error = 2131298244;

	/**
	 * The three zhibo fields are the highest literal values in the file, 2131298273 to 2131298275.
	 */
	public static final int zhibo = 2131298273;

	public static final int zhibo_watch_count = 2131298274;

	public static final int zhibo_watches = 2131298275;

	// Not among the pinned ids; taken from R by name.
	public static final int empty_noitem = R.string.empty_noitem;

	/**
	 * This field and empty_noitem are the only ones not assigned a literal. They are also placed
	 * after the zhibo fields even though their names would sort among the early letters. Their
	 * values therefore depend on R.string when this class is initialized and fall outside the
	 * rising sequence above.
	 */
	public static final int empty_subcomments = R.string.empty_subcomments;
}
