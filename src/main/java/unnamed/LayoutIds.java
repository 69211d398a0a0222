/*
 * Maps layout names to fixed int identifiers, with no logic of its own. Callers read the values as
 * static fields. Most fields are initialized on their declaration line, so javac treats them as
 * compile-time constants. The rest are blank finals that get their values in the static block at
 * the end of the class. Because of that split, only the inline fields can be used as switch case
 * labels or annotation values. A change to an inline field is seen only after the classes that use
 * it are recompiled.
 */
package unnamed;

/**
 * The class is final and has only static fields, so nothing subclasses it and there is never a
 * reason to build an instance.
 */
public final class LayoutIds {
  /**
   * A blank final field. It is assigned in the static initializer, so it is not a constant
   * variable. Other classes read it at run time, which runs this class's initialization first,
   * instead of getting the number copied in when they compile.
   */
  public static final int ad_banner_activity;
  
  public static final int ad_banner_container;
  
  public static final int adsdk_common_dialog;
  
  public static final int adsdk_container_csj_5005;
  
  public static final int adsdk_container_view_3030;
  
  public static final int adsdk_container_view_3031;
  
  public static final int adsdk_container_view_3032;
  
  public static final int adsdk_container_view_3033;
  
  public static final int adsdk_container_view_3034;
  
  public static final int adsdk_container_view_3035;
  
  public static final int adsdk_container_view_3036;
  
  public static final int adsdk_container_view_3037;
  
  public static final int adsdk_container_view_3038;
  
  public static final int adsdk_container_view_3040;
  
  public static final int adsdk_container_view_3041;
  
  public static final int adsdk_container_view_3042;
  
  public static final int adsdk_container_view_4006;
  
  public static final int adsdk_container_view_cleaner_result;
  
  public static final int adsdk_container_view_servo;
  
  public static final int adsdk_splash_ad_app_detail_layout;
  
  public static final int adsdk_splash_ad_splice_layout;
  
  public static final int adsdk_video_playend;
  
  public static final int adssdk_container_charge;
  
  public static final int adssdk_container_charge_big;
  
  public static final int adssdk_container_charge_three;
  
  public static final int adssdk_container_video_cover_big;
  
  /**
   * An inline constant. Its number is copied into each class that uses it at compile time, unlike
   * the blank finals around it.
   */
  public static final int appdownloader_notification_layout = 2130968626;
  
  /**
   * It gets 2130968627 in the static block. That falls between appdownloader_notification_layout
   * (2130968626) and apullsdk_common_titlebar (2130968628), so the values keep rising as the names
   * go down the list.
   */
  public static final int apullsdk_common_dialog;
  
  public static final int apullsdk_common_titlebar = 2130968628;
  
  public static final int apullsdk_layout_net_error_or_nodata = 2130968629;
  
  public static final int apullsdk_setting_dialog_popupwindow = 2130968630;
  
  /**
   * Set to 2130968782 in the static block, well past the apullsdk values that end at 2130968630.
   * The numbers here go up but are not contiguous.
   */
  public static final int newssdk_container_torch_4004;
  
  /**
   * The tt_ fields run 2130968947 to 2130968965 with no gaps, one value per field in declaration
   * order.
   */
  public static final int tt_activity_rewardvideo = 2130968947;
  
  public static final int tt_activity_ttlandingpage = 2130968948;
  
  public static final int tt_activity_videolandingpage = 2130968949;
  
  public static final int tt_browser_download_layout = 2130968950;
  
  public static final int tt_browser_titlebar = 2130968951;
  
  public static final int tt_browser_titlebar_for_dark = 2130968952;
  
  public static final int tt_custom_dailog_layout = 2130968953;
  
  public static final int tt_dialog_listview_item = 2130968954;
  
  public static final int tt_dislike_dialog_layout = 2130968955;
  
  public static final int tt_insert_ad_layout = 2130968956;
  
  public static final int tt_native_video_ad_view = 2130968957;
  
  public static final int tt_native_video_img_cover = 2130968958;
  
  public static final int tt_splash_view = 2130968959;
  
  public static final int tt_video_ad_cover = 2130968960;
  
  public static final int tt_video_detail_layout = 2130968961;
  
  public static final int tt_video_draw_btn_layout = 2130968962;
  
  public static final int tt_video_play_layout_for_live = 2130968963;
  
  public static final int tt_video_traffic_tip = 2130968964;
  
  public static final int tt_video_traffic_tip_layout = 2130968965;
  
  static {
    // Each blank final must be assigned exactly once here, or the class does not compile. The
    // order of these lines does not matter because each one assigns a literal.
    apullsdk_common_dialog = 2130968627;
    ad_banner_activity = 2130968595;
    ad_banner_container = 2130968596;
    adsdk_common_dialog = 2130968602;
    adsdk_container_csj_5005 = 2130968603;
    adsdk_container_view_3030 = 2130968604;
    adsdk_container_view_3031 = 2130968605;
    adsdk_container_view_3032 = 2130968606;
    adsdk_container_view_3033 = 2130968607;
    adsdk_container_view_3034 = 2130968608;
    adsdk_container_view_3035 = 2130968609;
    adsdk_container_view_3036 = 2130968610;
    adsdk_container_view_3037 = 2130968611;
    adsdk_container_view_3038 = 2130968612;
    adsdk_container_view_3040 = 2130968613;
    adsdk_container_view_3041 = 2130968614;
    adsdk_container_view_3042 = 2130968615;
    adsdk_container_view_4006 = 2130968616;
    adsdk_container_view_cleaner_result = 2130968617;
    adsdk_container_view_servo = 2130968618;
    adsdk_splash_ad_app_detail_layout = 2130968619;
    adsdk_splash_ad_splice_layout = 2130968620;
    adsdk_video_playend = 2130968621;
    adssdk_container_charge = 2130968622;
    adssdk_container_charge_big = 2130968623;
    adssdk_container_charge_three = 2130968624;
    adssdk_container_video_cover_big = 2130968625;
    // Has the largest value set in this block; the other blank finals stay within 2130968595 to
    // 2130968627.
    newssdk_container_torch_4004 = 2130968782;
  }
}
