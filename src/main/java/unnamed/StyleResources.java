/*
 * Holds named int constants, one per line, with no methods or state. The 47 fields are in ASCII
 * name order and take every value from 2131558490 to 2131558536 without gaps, a range separate
 * from the values in StringResources.
 */
package unnamed;

public final class StyleResources {
	/**
	 * Every name shares the Newssdk_ prefix, and the capitalized suffixes sort first. A field's
	 * value is 2131558490 plus its position, so Newssdk_RedTheme at position 13 is 2131558503.
	 */
	public static final int Newssdk_AppTheme = 2131558490;

	public static final int Newssdk_BlueTheme = 2131558491;

	public static final int Newssdk_DefaultTheme = 2131558492;

	public static final int Newssdk_NewsComment = 2131558493;

	public static final int Newssdk_NewsFromIcon = 2131558494;

	public static final int Newssdk_NewsImgNum = 2131558495;

	public static final int Newssdk_NewsSource = 2131558496;

	public static final int Newssdk_NewsTime = 2131558497;

	public static final int Newssdk_NewsTitle = 2131558498;

	public static final int Newssdk_NewsType = 2131558499;

	public static final int Newssdk_NightTheme = 2131558500;

	public static final int Newssdk_ProgressBar_Mini = 2131558501;

	public static final int Newssdk_ProgressBar_WebView = 2131558502;

	public static final int Newssdk_RedTheme = 2131558503;

	public static final int Newssdk_SimpleProgressDialog = 2131558504;

	public static final int Newssdk_TransparentBlueTheme = 2131558505;

	public static final int Newssdk_TransparentTheme = 2131558506;

	public static final int Newssdk_Widget_GifView = 2131558507;

	/**
	 * The lowercase suffixes begin here at position 18 (2131558508), continuing one apart from
	 * Newssdk_Widget_GifView.
	 */
	public static final int Newssdk_anim_share_dialog = 2131558508;

	public static final int Newssdk_app_info_body_margin = 2131558509;

	public static final int Newssdk_browser_popwindow_anim_style_right = 2131558510;

	public static final int Newssdk_common_dialog = 2131558511;

	public static final int Newssdk_common_divider_line = 2131558512;

	public static final int Newssdk_dialog_fullscreen = 2131558513;

	public static final int Newssdk_essay_content = 2131558514;

	public static final int Newssdk_essay_image_list_btn = 2131558515;

	public static final int Newssdk_essay_image_list_comment = 2131558516;

	public static final int Newssdk_essay_image_list_repost = 2131558517;

	public static final int Newssdk_essay_title = 2131558518;

	public static final int Newssdk_popwindow_anim_style_left = 2131558519;

	public static final int Newssdk_progressbar_text = 2131558520;

	public static final int Newssdk_record_item_title = 2131558521;

	public static final int Newssdk_share_dialog_button_cancel = 2131558522;

	/**
	 * The three icon fields are consecutive, 2131558523 to 2131558525, ordered by their trailing
	 * digit.
	 */
	public static final int Newssdk_share_dialog_button_icon1 = 2131558523;

	public static final int Newssdk_share_dialog_button_icon2 = 2131558524;

	public static final int Newssdk_share_dialog_button_icon3 = 2131558525;

	public static final int Newssdk_share_dialog_button_layout = 2131558526;

	public static final int Newssdk_share_dialog_button_text = 2131558527;

	public static final int Newssdk_share_item = 2131558528;

	public static final int Newssdk_share_item_2 = 2131558529;

	public static final int Newssdk_style_common_list_desc_light = 2131558530;

	public static final int Newssdk_style_common_list_title_light = 2131558531;

	public static final int Newssdk_style_progress_bar = 2131558532;

	public static final int Newssdk_theme_title_blue = 2131558533;

	public static final int Newssdk_theme_title_green = 2131558534;

	public static final int Newssdk_theme_title_white = 2131558535;

	/**
	 * The last field is position 46, so 2131558490 + 46 = 2131558536. Adding a field changes no
	 * existing value, because each value is its own literal.
	 */
	public static final int Newssdk_wrap = 2131558536;
}
