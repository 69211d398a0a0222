/*
 * Maps style and theme names to fixed int identifiers and contains no behavior. Six AdSdk_ theme
 * fields are blank finals that the static block sets. Every other field is an inline compile-time
 * constant. Only the inline ones can be used as switch case labels or annotation values. The blank
 * ones are read from this class at run time, which triggers its static initialization.
 */
package unnamed;

/**
 * Final, with only static fields, so its values are reached through the class name alone.
 */
public final class StyleIds2 {
  public static final int AdSdk_ApullAdComment = 2131558451;
  
  public static final int AdSdk_ApullAdFromIcon = 2131558452;
  
  public static final int AdSdk_ApullAdImgNum = 2131558453;
  
  public static final int AdSdk_ApullAdSource = 2131558454;
  
  public static final int AdSdk_ApullAdTime = 2131558455;
  
  public static final int AdSdk_ApullAdTitle = 2131558456;
  
  public static final int AdSdk_ApullAdType = 2131558457;
  
  /**
   * A blank final, set to 2131558458 in the static block. It and AdSdk_DefaultTheme (2131558459)
   * come just before AdSdk_NewsComment at 2131558460.
   */
  public static final int AdSdk_BlueTheme;
  
  public static final int AdSdk_DefaultTheme;
  
  public static final int AdSdk_NewsComment = 2131558460;
  
  public static final int AdSdk_NewsImgNum = 2131558461;
  
  public static final int AdSdk_NewsSource = 2131558462;
  
  public static final int AdSdk_NewsTime = 2131558463;
  
  public static final int AdSdk_NewsTitle2 = 2131558464;
  
  public static final int AdSdk_NewsType = 2131558465;
  
  /**
   * The four AdSdk_ themes declared from here are blank finals. They fill 2131558466 to
   * 2131558469, just below the inline AdSdk_VideoCoverTitle at 2131558470.
   */
  public static final int AdSdk_NightTheme;
  
  public static final int AdSdk_RedTheme;
  
  public static final int AdSdk_TransparentBlueTheme;
  
  public static final int AdSdk_TransparentTheme;
  
  public static final int AdSdk_VideoCoverTitle = 2131558470;
  
  public static final int ApullSdkAdImgNum = 2131558472;
  
  public static final int ApullSdkAdSource = 2131558473;
  
  public static final int ApullSdkAdTime = 2131558474;
  
  public static final int ApullSdkAdTitle = 2131558475;
  
  public static final int ApullSdkAdType = 2131558476;
  
  /**
   * The Apullsdk_ themes, unlike their AdSdk_ counterparts, are inline constants. They run from
   * 2131558477 to 2131558482, one per field in declaration order.
   */
  public static final int Apullsdk_BlueTheme = 2131558477;
  
  public static final int Apullsdk_DefaultTheme = 2131558478;
  
  public static final int Apullsdk_NightTheme = 2131558479;
  
  public static final int Apullsdk_RedTheme = 2131558480;
  
  public static final int Apullsdk_TransparentBlueTheme = 2131558481;
  
  public static final int Apullsdk_TransparentTheme = 2131558482;
  
  public static final int Theme_Dialog_TTDownload = 2131558549;
  
  public static final int Theme_Dialog_TTDownloadOld = 2131558550;
  
  public static final int appdownloader_style_detail_download_progress_bar = 2131558555;
  
  /**
   * Its value 2131558449 is the lowest in the class, although the field is declared well down the
   * list. Here, unlike the other two classes, values do not rise with declaration order.
   */
  public static final int appdownloader_style_notification_text = 2131558449;
  
  public static final int appdownloader_style_notification_title = 2131558450;
  
  public static final int appdownloader_style_progress_bar = 2131558556;
  
  public static final int apullsdk_ProgressBar_Mini = 2131558557;
  
  public static final int apullsdk_ProgressBar_WebView = 2131558558;
  
  public static final int apullsdk_app_info_body_margin = 2131558559;
  
  public static final int apullsdk_progressbar_text = 2131558560;
  
  public static final int apullsdk_share_dialog_button_cancel = 2131558561;
  
  public static final int apullsdk_share_dialog_button_icon3 = 2131558562;
  
  public static final int apullsdk_share_dialog_button_layout = 2131558563;
  
  public static final int apullsdk_share_dialog_button_text = 2131558564;
  
  public static final int apullsdk_style_common_list_desc_light = 2131558565;
  
  public static final int apullsdk_style_common_list_title_light = 2131558566;
  
  public static final int apullsdk_style_progress_bar = 2131558567;
  
  public static final int tt_Widget_ProgressBar_Horizontal = 2131558604;
  
  public static final int tt_back_view = 2131558605;
  
  public static final int tt_custom_dialog = 2131558606;
  
  public static final int tt_dislikeDialog = 2131558607;
  
  public static final int tt_dislikeDialogAnimation = 2131558608;
  
  public static final int tt_ss_popup_toast_anim = 2131558609;
  
  public static final int tt_wg_insert_dialog = 2131558610;
  
  static {
    // Sets each of the six blank finals exactly once. The order of the lines does not matter
    // because each one assigns a literal.
    AdSdk_NightTheme = 2131558466;
    AdSdk_DefaultTheme = 2131558459;
    AdSdk_BlueTheme = 2131558458;
    AdSdk_RedTheme = 2131558467;
    AdSdk_TransparentTheme = 2131558469;
    AdSdk_TransparentBlueTheme = 2131558468;
  }
}
