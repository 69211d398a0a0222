/*
 * Holds int identifiers for sizes under readable names, in the same form as the color table. Each
 * field is a static final int set from a literal, so javac inlines the number into every reader,
 * and edits here only reach classes that are recompiled. The numbers run from 2131427338 to
 * 2131427645, all below the lowest color identifier (2131623966), so a size identifier never
 * equals a color identifier.
 */
package unnamed;

/**
 * Unlike the color table, the values here rise in declaration order from first field to last, so
 * they are already sorted for a search by value.
 */
public final class DimenRes {
    public static final int ad_banner_close_container_width = 2131427338;
    public static final int ad_banner_close_margin = 2131427339;
    public static final int ad_banner_close_size = 2131427340;
    public static final int ad_banner_height = 2131427341;
    public static final int ad_banner_splash_close_margin = 2131427342;
    public static final int ad_banner_splash_close_size = 2131427343;
    public static final int ad_banner_splash_image_height = 2131427344;
    public static final int ad_bottom_divider_height = 2131427345;
    public static final int ad_bottom_divider_width = 2131427346;
    public static final int ad_bottom_tip_height = 2131427347;
    public static final int ad_bottom_tip_height_margin = 2131427348;
    public static final int ad_bottom_tip_height_margin_left = 2131427349;
    public static final int ad_bottom_tip_text_margin_left = 2131427350;
    public static final int ad_bottom_tip_text_padding = 2131427351;
    public static final int apullsdk_adcantiner_padding_left = 2131427352;
    public static final int apullsdk_adcantiner_padding_right = 2131427353;
    public static final int apullsdk_cantiner_padding_left = 2131427354;
    public static final int apullsdk_cantiner_padding_right = 2131427355;
    public static final int apullsdk_common_font_size_e = 2131427356;
    public static final int apullsdk_dimen_8dp = 2131427357;
    /**
     * Values rise by one along each run of names but jump between some runs. apullsdk_dimen_8dp is
     * 2131427357 and color_ads_arrow_height is 2131427370, so an identifier cannot be found by
     * offset from a neighbour.
     */
    public static final int color_ads_arrow_height = 2131427370;
    public static final int color_ads_arrow_margin = 2131427371;
    public static final int color_ads_arrow_width = 2131427372;
    public static final int color_ads_bg_radio = 2131427373;
    public static final int color_ads_download_margin = 2131427374;
    public static final int color_ads_height = 2131427375;
    public static final int color_ads_height_margin = 2131427376;
    public static final int color_ads_height_margin_top = 2131427377;
    public static final int color_ads_progress_bar = 2131427378;
    public static final int color_ads_progress_bar_margin = 2131427379;
    public static final int color_ads_red_radio = 2131427380;
    public static final int color_ads_tips_margin = 2131427381;
    public static final int color_text_progress_bar_width = 2131427382;
    public static final int color_text_progress_margin = 2131427383;
    public static final int color_text_progress_width = 2131427384;
    public static final int common_15sp = 2131427385;
    public static final int common_divider_width = 2131427390;
    public static final int common_font_size_c = 2131427391;
    public static final int common_font_size_f = 2131427395;
    public static final int container_padding_left = 2131427409;
    public static final int container_padding_right = 2131427410;
    /**
     * The numbers in names such as dimen_5dp and dimen_8dp are not the stored values. Those fields
     * hold 2131427434 and 2131427435, one apart, so arithmetic on the fields says nothing about
     * the sizes the names mention.
     */
    public static final int dimen_5dp = 2131427434;
    public static final int dimen_8dp = 2131427435;
    public static final int news_portal_title_bar_text = 2131427512;
    public static final int news_titlebar_height = 2131427514;
    public static final int tt_video_container_maxheight = 2131427635;
    public static final int tt_video_container_minheight = 2131427636;
    public static final int tt_video_cover_padding_horizon = 2131427637;
    public static final int tt_video_cover_padding_vertical = 2131427638;
    public static final int videoinfo_videoheight = 2131427645;
};
