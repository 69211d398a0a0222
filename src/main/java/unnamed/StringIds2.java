/*
 * Maps string names to fixed int identifiers and holds no logic. Some fields are constants
 * initialized on their declaration line. Others are blank finals filled in by the static block at
 * the end. Only the first kind can be used as switch case labels and get copied into the classes
 * that use them at compile time. The second kind is read from this class at run time, which
 * triggers its static initialization.
 */
package unnamed;

/**
 * Final and made only of static int fields, so it is used by name and never instantiated or
 * extended.
 */
public final class StringIds2 {
  /**
   * An inline constant. Names such as this one and RetryMessge are kept exactly as spelled,
   * because callers refer to them by that spelling.
   */
  public static final int Downloading = 2131296257;
  
  public static final int RetryMessge = 2131296259;
  
  /**
   * Blank final set to 2131296322 in the static block. Being blank, it cannot be a case label,
   * even though its value is fixed.
   */
  public static final int adsdk_app_downloading;
  
  public static final int adsdk_app_pub_time;
  
  public static final int adsdk_app_redownload;
  
  public static final int adsdk_app_retry;
  
  public static final int adsdk_app_usenow;
  
  public static final int adsdk_app_version_name;
  
  public static final int adsdk_common_download;
  
  public static final int adsdk_common_downloading;
  
  /**
   * Fits numerically between two blank finals. adsdk_common_downloading is 2131296329, this is
   * 2131296330, and adsdk_common_install is 2131296331, so inline and blank fields share one
   * ascending sequence.
   */
  public static final int adsdk_common_free = 2131296330;
  
  public static final int adsdk_common_install;
  
  public static final int adsdk_common_introduce = 2131296332;
  
  public static final int adsdk_common_no_ad = 2131296333;
  
  public static final int adsdk_common_open;
  
  public static final int adsdk_common_pause;
  
  public static final int adsdk_gdt_install = 2131296336;
  
  /**
   * Gets 2131296340 in the static block, skipping past adsdk_gdt_install at 2131296336.
   */
  public static final int adsdk_user_cunt_and_app_size;
  
  public static final int adsdk_video_btn_cancel;
  
  public static final int adsdk_video_btn_ok;
  
  public static final int adsdk_video_cover_download;
  
  public static final int adsdk_video_cover_ignore = 2131296344;
  
  public static final int adsdk_video_cover_web;
  
  public static final int adsdk_video_wifinet_tip;
  
  public static final int adsdk_video_wifinet_title;
  
  /**
   * The app_ and appdownloader_ fields are all inline constants. They run from 2131296370 to
   * 2131296412, going up as the names go down the list.
   */
  public static final int app_info_tag_text = 2131296370;
  
  public static final int app_install_default = 2131296373;
  
  public static final int app_install_number_1 = 2131296374;
  
  public static final int app_install_number_2 = 2131296375;
  
  public static final int app_install_number_3 = 2131296376;
  
  public static final int app_name = 2131296378;
  
  public static final int app_see_default = 2131296379;
  
  /**
   * The appdownloader_ entries from here to appdownloader_wifi_required_title are consecutive,
   * from 2131296381 to 2131296412, except that 2131296380 is not among them.
   */
  public static final int appdownloader_button_cancel_download = 2131296381;
  
  public static final int appdownloader_button_queue_for_wifi = 2131296382;
  
  public static final int appdownloader_button_start_now = 2131296383;
  
  public static final int appdownloader_download_percent = 2131296384;
  
  public static final int appdownloader_download_remaining = 2131296385;
  
  public static final int appdownloader_download_unknown_title = 2131296386;
  
  public static final int appdownloader_duration_hours = 2131296387;
  
  public static final int appdownloader_duration_minutes = 2131296388;
  
  public static final int appdownloader_duration_seconds = 2131296389;
  
  public static final int appdownloader_label_cancel = 2131296390;
  
  public static final int appdownloader_label_ok = 2131296391;
  
  public static final int appdownloader_notification_download = 2131296392;
  
  public static final int appdownloader_notification_download_complete_open = 2131296393;
  
  public static final int appdownloader_notification_download_complete_with_install = 2131296394;
  
  public static final int appdownloader_notification_download_complete_without_install = 2131296395;
  
  public static final int appdownloader_notification_download_delete = 2131296396;
  
  public static final int appdownloader_notification_download_failed = 2131296397;
  
  public static final int appdownloader_notification_download_install = 2131296398;
  
  public static final int appdownloader_notification_download_open = 2131296399;
  
  public static final int appdownloader_notification_download_pause = 2131296400;
  
  public static final int appdownloader_notification_download_restart = 2131296401;
  
  public static final int appdownloader_notification_download_resume = 2131296402;
  
  public static final int appdownloader_notification_download_space_failed = 2131296403;
  
  public static final int appdownloader_notification_downloading = 2131296404;
  
  public static final int appdownloader_notification_need_wifi_for_size = 2131296405;
  
  public static final int appdownloader_notification_paused_in_background = 2131296406;
  
  public static final int appdownloader_notification_prepare = 2131296407;
  
  public static final int appdownloader_tip = 2131296408;
  
  public static final int appdownloader_wifi_recommended_body = 2131296409;
  
  public static final int appdownloader_wifi_recommended_title = 2131296410;
  
  public static final int appdownloader_wifi_required_body = 2131296411;
  
  public static final int appdownloader_wifi_required_title = 2131296412;
  
  /**
   * Its value 2131296418 sits just below the apullsdk_ run, which starts at 2131296419.
   */
  public static final int apull_net_error_title = 2131296418;
  
  public static final int apullsdk_app_cancel_downloading = 2131296419;
  
  /**
   * The only apullsdk_app_ field left blank. The static block sets it to 2131296420, between
   * apullsdk_app_cancel_downloading (2131296419) and apullsdk_app_download_install (2131296421).
   */
  public static final int apullsdk_app_download;
  
  public static final int apullsdk_app_download_install = 2131296421;
  
  public static final int apullsdk_app_download_installing = 2131296422;
  
  public static final int apullsdk_app_install_number_1 = 2131296423;
  
  public static final int apullsdk_app_install_number_2 = 2131296424;
  
  public static final int apullsdk_app_install_number_3 = 2131296425;
  
  public static final int apullsdk_app_open = 2131296426;
  
  public static final int apullsdk_app_pause_downloading = 2131296427;
  
  public static final int apullsdk_app_resume = 2131296428;
  
  public static final int apullsdk_app_start_downloading = 2131296429;
  
  /**
   * Blank final set to 2131296430, and apullsdk_common_confirm right after it is set to
   * 2131296431. Code that needs these in a switch must use if/else instead.
   */
  public static final int apullsdk_common_cancel;
  
  public static final int apullsdk_common_confirm;
  
  public static final int apullsdk_downloading = 2131296432;
  
  public static final int apullsdk_expend = 2131296433;
  
  public static final int apullsdk_net_error_title = 2131296434;
  
  public static final int apullsdk_net_no_connect_tips = 2131296435;
  
  public static final int apullsdk_share_dialog_text_browser = 2131296436;
  
  public static final int apullsdk_share_dialog_text_cancel = 2131296437;
  
  public static final int apullsdk_share_dialog_text_link = 2131296438;
  
  public static final int apullsdk_time_day_before_yesterday = 2131296439;
  
  public static final int apullsdk_time_days_before = 2131296440;
  
  public static final int apullsdk_time_hours_before = 2131296441;
  
  public static final int apullsdk_time_justnow = 2131296442;
  
  public static final int apullsdk_time_minutes_before = 2131296443;
  
  public static final int apullsdk_time_mouths_before = 2131296444;
  
  public static final int apullsdk_time_years_before = 2131296445;
  
  public static final int apullsdk_time_yesterday = 2131296446;
  
  public static final int apullsdk_tips_body_cancel_download = 2131296447;
  
  public static final int apullsdk_tips_body_start_download = 2131296448;
  
  public static final int apullsdk_tips_title = 2131296449;
  
  public static final int apullsdk_video_error_net;
  
  /**
   * The unprefixed common_cancel and common_confirm are separate constants from the
   * apullsdk_common_ pair and have different values (2131296608 against 2131296430).
   */
  public static final int common_cancel = 2131296608;
  
  public static final int common_confirm = 2131296609;
  
  public static final int expend = 2131296886;
  
  public static final int ignore_dont_care = 2131297055;
  
  public static final int ignore_makesure = 2131297056;
  
  public static final int ignore_reason_title = 2131297057;
  
  public static final int ignore_reason_title_select = 2131297058;
  
  /**
   * Set to 2131297218 in the static block, not at this line, so its value is known only at run
   * time to classes that read it.
   */
  public static final int net_no_connect_tips;
  
  /**
   * Every newssdk_app_ field here is blank except newssdk_app_download_cancel and
   * newssdk_app_download_immediately. Together they fill 2131297295 to 2131297308 in declaration
   * order, with newssdk_app_download_now (2131297302) placed between download_installing and open.
   */
  public static final int newssdk_app_cancel_downloading;
  
  public static final int newssdk_app_cancel_downloading_no_name;
  
  public static final int newssdk_app_download;
  
  /**
   * One of the two inline newssdk_ constants, at 2131297298. It sits between the blank
   * newssdk_app_download (2131297297) and newssdk_app_download_install (2131297300).
   */
  public static final int newssdk_app_download_cancel = 2131297298;
  
  public static final int newssdk_app_download_immediately = 2131297299;
  
  public static final int newssdk_app_download_install;
  
  public static final int newssdk_app_download_installing;
  
  public static final int newssdk_app_download_now;
  
  public static final int newssdk_app_open;
  
  public static final int newssdk_app_pause_downloading;
  
  public static final int newssdk_app_pause_downloading_no_name;
  
  public static final int newssdk_app_resume;
  
  public static final int newssdk_app_start_downloading;
  
  public static final int newssdk_app_start_downloading_no_name;
  
  /**
   * Blank final set to 2131298085. tips_body_start_download follows at 2131298086, just before the
   * inline tips_net_error at 2131298087.
   */
  public static final int tips_body_cancel_download;
  
  public static final int tips_body_start_download;
  
  /**
   * The inline tips_ constants at 2131298087 to 2131298089 sit between the blank tips_body_ pair
   * and tips_title at 2131298090.
   */
  public static final int tips_net_error = 2131298087;
  
  public static final int tips_nocomment = 2131298088;
  
  public static final int tips_retry = 2131298089;
  
  /**
   * Blank final. At 2131298090 it has the largest tips_ value, even though it is declared after
   * the inline tips_retry.
   */
  public static final int tips_title;
  
  /**
   * The tt_ string constants are all inline. They are consecutive from 2131298113 to 2131298145,
   * with one value per field in declaration order.
   */
  public static final int tt_00_00 = 2131298113;
  
  public static final int tt_ad = 2131298114;
  
  public static final int tt_app_name = 2131298115;
  
  public static final int tt_auto_play_cancel_text = 2131298116;
  
  public static final int tt_cancel = 2131298117;
  
  public static final int tt_comment_num = 2131298118;
  
  public static final int tt_comment_score = 2131298119;
  
  public static final int tt_confirm_download = 2131298120;
  
  public static final int tt_confirm_download_have_app_name = 2131298121;
  
  public static final int tt_dislike_header_tv_back = 2131298122;
  
  public static final int tt_dislike_header_tv_title = 2131298123;
  
  public static final int tt_full_screen_skip_tx = 2131298124;
  
  public static final int tt_label_cancel = 2131298125;
  
  public static final int tt_label_ok = 2131298126;
  
  public static final int tt_no_network = 2131298127;
  
  public static final int tt_permission_denied = 2131298128;
  
  public static final int tt_request_permission_descript_external_storage = 2131298129;
  
  public static final int tt_request_permission_descript_location = 2131298130;
  
  public static final int tt_request_permission_descript_read_phone_state = 2131298131;
  
  public static final int tt_splash_skip_tv = 2131298132;
  
  public static final int tt_tip = 2131298133;
  
  public static final int tt_unlike = 2131298134;
  
  public static final int tt_video_bytesize = 2131298135;
  
  public static final int tt_video_bytesize_M = 2131298136;
  
  public static final int tt_video_bytesize_MB = 2131298137;
  
  public static final int tt_video_continue_play = 2131298138;
  
  public static final int tt_video_dial_phone = 2131298139;
  
  public static final int tt_video_download_apk = 2131298140;
  
  public static final int tt_video_mobile_go_detail = 2131298141;
  
  public static final int tt_video_retry_des = 2131298142;
  
  public static final int tt_video_without_wifi_tips = 2131298143;
  
  public static final int tt_web_title_default = 2131298144;
  
  public static final int tt_will_play = 2131298145;
  
  /**
   * Blank final set to 2131298223. Then comes the inline video_btn_replay at 2131298225, and the
   * blank video_btn_web ends the file's values at 2131298226.
   */
  public static final int video_btn_download;
  
  public static final int video_btn_replay = 2131298225;
  
  public static final int video_btn_web;
  
  static {
    // Assigns every blank final in the class exactly once. A missing or repeated assignment is a
    // compile error. The line order is not the field order, which is harmless because each
    // right-hand side is a literal with no dependency on another field.
    adsdk_common_downloading = 2131296329;
    adsdk_app_downloading = 2131296322;
    adsdk_app_redownload = 2131296324;
    adsdk_common_pause = 2131296335;
    adsdk_video_wifinet_title = 2131296347;
    adsdk_video_wifinet_tip = 2131296346;
    adsdk_common_open = 2131296334;
    adsdk_common_install = 2131296331;
    adsdk_user_cunt_and_app_size = 2131296340;
    adsdk_app_usenow = 2131296326;
    adsdk_app_pub_time = 2131296323;
    adsdk_app_retry = 2131296325;
    adsdk_app_version_name = 2131296327;
    adsdk_video_cover_download = 2131296343;
    adsdk_video_cover_web = 2131296345;
    adsdk_common_download = 2131296328;
    adsdk_video_btn_cancel = 2131296341;
    adsdk_video_btn_ok = 2131296342;
    // The newssdk_ assignments are grouped here. Their values match the declaration order except
    // newssdk_app_download_now, which is assigned last in the group.
    newssdk_app_cancel_downloading = 2131297295;
    newssdk_app_cancel_downloading_no_name = 2131297296;
    newssdk_app_download = 2131297297;
    newssdk_app_download_install = 2131297300;
    newssdk_app_download_installing = 2131297301;
    newssdk_app_open = 2131297303;
    newssdk_app_pause_downloading = 2131297304;
    newssdk_app_pause_downloading_no_name = 2131297305;
    newssdk_app_resume = 2131297306;
    newssdk_app_start_downloading = 2131297307;
    newssdk_app_start_downloading_no_name = 2131297308;
    newssdk_app_download_now = 2131297302;
    // From here on, the blank finals belong to several prefixes, and the assignments are not in
    // declaration order.
    apullsdk_app_download = 2131296420;
    tips_title = 2131298090;
    tips_body_cancel_download = 2131298085;
    tips_body_start_download = 2131298086;
    // The one assignment below 2131297295 after the newssdk_ group. It places net_no_connect_tips
    // before the newssdk_ values numerically.
    net_no_connect_tips = 2131297218;
    apullsdk_common_cancel = 2131296430;
    apullsdk_common_confirm = 2131296431;
    apullsdk_video_error_net = 2131296450;
    // The video_btn_ blank finals are assigned last. Their values, 2131298223 and 2131298226, are
    // the highest in the class.
    video_btn_download = 2131298223;
    video_btn_web = 2131298226;
  }
}
