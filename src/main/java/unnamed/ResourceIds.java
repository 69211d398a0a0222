/*
 * Holds two kinds of static constants, with no methods: int[] tables of ids, and int index
 * constants whose name prefix names the table they point into, followed by a short tail of aliases
 * copied from ResourceIds3 and StringResources. A value is found by taking a table, say
 * CirclePageIndicator, and indexing it with the constant of the same prefix, here
 * CirclePageIndicator_pageColor (4), which lands on 2130772062. An index has meaning only against
 * its own table, because the same name or the same id can sit at different positions in different
 * tables. The one rule tying members together is that each index constant must equal the position
 * of its id in its table.
 */
package unnamed;

//生成的资源文件
public class ResourceIds {

    /**
     * The only index into AcountEditText, a one-entry table, so 0 is its sole valid value. The
     * pairing of constant and table is by name prefix alone; nothing in the code checks it, so the
     * prefix must keep the exact spelling AcountEditText.
     */
    public static final int AcountEditText_qihoo_accounts_is_night_mode = 0;

    /**
     * AdSDKAttr constants are listed by name, not by value, so the table order must be read from
     * the numbers: scene 0, subscene 1, channel 2, refer_scene 3, up to clean_cache_time 19.
     * Twenty constants cover 0 through 19 with no gap, one for each entry of the twenty-entry
     * AdSDKAttr table.
     */
    public static final int AdSDKAttr_newssdk_auto_refresh_time = 18;

    public static final int AdSDKAttr_newssdk_channel = 2;

    public static final int AdSDKAttr_newssdk_clean_cache_time = 19;

    public static final int AdSDKAttr_newssdk_custom_stype = 16;

    public static final int AdSDKAttr_newssdk_custom_view_width = 14;

    public static final int AdSDKAttr_newssdk_enable_inview_searchbar = 8;

    public static final int AdSDKAttr_newssdk_enable_no_image_mode = 13;

    public static final int AdSDKAttr_newssdk_enable_pull_to_refresh = 7;

    public static final int AdSDKAttr_newssdk_force_hide_ignore_button = 9;

    public static final int AdSDKAttr_newssdk_force_ignore_padding = 15;

    public static final int AdSDKAttr_newssdk_force_jump_video_detail = 10;

    public static final int AdSDKAttr_newssdk_force_show_fullscreen = 12;

    public static final int AdSDKAttr_newssdk_force_show_on_top = 11;

    public static final int AdSDKAttr_newssdk_refer_scene = 3;

    public static final int AdSDKAttr_newssdk_refer_subscene = 4;

    /**
     * Slot 0 reads 2130771982, the first entry of AdSDKAttr. NewsSDKAttr opens with the same id,
     * and NewsSDKAttr_newssdk_scene is likewise 0.
     */
    public static final int AdSDKAttr_newssdk_scene = 0;

    public static final int AdSDKAttr_newssdk_scene_theme = 6;

    public static final int AdSDKAttr_newssdk_scene_title_pos = 5;

    public static final int AdSDKAttr_newssdk_subscene = 1;

    public static final int AdSDKAttr_newssdk_support_return_home = 17;

    /**
     * AdSDKTheme indexes run from 0 to 40, one for each entry of the 41-entry table. The same
     * names with the NewsSDKTheme prefix carry the same numbers, because NewsSDKTheme begins with
     * the same 41 ids in the same order. For example, portal_bg_color is 8 under both prefixes,
     * and both tables hold 2130772010 at position 8.
     */
    public static final int AdSDKTheme_newssdk_apull_app_ad = 15;

    public static final int AdSDKTheme_newssdk_apull_app_secord_level = 14;

    public static final int AdSDKTheme_newssdk_apull_app_title = 13;

    public static final int AdSDKTheme_newssdk_common_bottom_layout_bg = 4;

    public static final int AdSDKTheme_newssdk_common_font_color = 0;

    public static final int AdSDKTheme_newssdk_common_font_color_hasread = 1;

    public static final int AdSDKTheme_newssdk_common_font_color_second_level = 2;

    public static final int AdSDKTheme_newssdk_common_ignore_bg = 5;

    public static final int AdSDKTheme_newssdk_common_ignore_bottom = 7;

    public static final int AdSDKTheme_newssdk_common_ignore_top = 6;

    public static final int AdSDKTheme_newssdk_common_imager_loader_default_bg_color = 3;

    public static final int AdSDKTheme_newssdk_just_read_bg_color = 12;

    public static final int AdSDKTheme_newssdk_just_read_font_color = 11;

    /**
     * Index 34 gives 2130772036 in both AdSDKTheme and NewsSDKTheme. The related
     * NewsSDKTheme_newssdk_local_select_city_icon is at 84, outside the shared part, so it has no
     * AdSDKTheme counterpart.
     */
    public static final int AdSDKTheme_newssdk_local_select_city_text_color = 34;

    public static final int AdSDKTheme_newssdk_news_card_care_bg = 19;

    public static final int AdSDKTheme_newssdk_news_card_care_divider = 18;

    public static final int AdSDKTheme_newssdk_news_card_divider = 16;

    public static final int AdSDKTheme_newssdk_news_card_title = 17;

    public static final int AdSDKTheme_newssdk_news_ignore_pop = 21;

    public static final int AdSDKTheme_newssdk_news_native_webview_ad_divider = 40;

    public static final int AdSDKTheme_newssdk_news_native_webview_adapter_bg = 35;

    public static final int AdSDKTheme_newssdk_news_native_webview_apull_divider = 39;

    public static final int AdSDKTheme_newssdk_news_native_webview_tag_title_divider = 37;

    public static final int AdSDKTheme_newssdk_news_native_webview_tag_title_divider_force = 38;

    public static final int AdSDKTheme_newssdk_news_native_webview_tag_title_text = 36;

    public static final int AdSDKTheme_newssdk_news_search_key_bg = 23;

    public static final int AdSDKTheme_newssdk_news_search_key_text = 22;

    /**
     * The webview title slots keep a fixed order: root_bg 25, title_bg 26, divider0 to divider2 at
     * 27 to 29, left_button 30, close_button 31, right_button 32 and title_text 33. ApullSDKTheme
     * reuses these names with its own order and ids.
     */
    public static final int AdSDKTheme_newssdk_news_webview_root_bg = 25;

    public static final int AdSDKTheme_newssdk_news_webview_title_bg = 26;

    public static final int AdSDKTheme_newssdk_news_webview_title_close_button = 31;

    public static final int AdSDKTheme_newssdk_news_webview_title_divider0 = 27;

    public static final int AdSDKTheme_newssdk_news_webview_title_divider1 = 28;

    public static final int AdSDKTheme_newssdk_news_webview_title_divider2 = 29;

    public static final int AdSDKTheme_newssdk_news_webview_title_left_button = 30;

    public static final int AdSDKTheme_newssdk_news_webview_title_right_button = 32;

    public static final int AdSDKTheme_newssdk_news_webview_title_text = 33;

    public static final int AdSDKTheme_newssdk_news_zhongmei_add_stroke = 20;

    public static final int AdSDKTheme_newssdk_portal_bg_color = 8;

    public static final int AdSDKTheme_newssdk_sub_cahnnel_all_divider_color = 24;

    public static final int AdSDKTheme_newssdk_tip_bg_color = 10;

    public static final int AdSDKTheme_newssdk_tip_font_color = 9;

    /**
     * ApullSDKTheme is a nine-entry table with its own ids. Its root_bg at 0 reads 2130772043,
     * while AdSDKTheme_newssdk_news_webview_root_bg at 25 reads 2130772027. The names match but
     * the slot and the id do not, so an AdSDKTheme index must never be used against this table.
     */
    public static final int ApullSDKTheme_apullsdk_news_webview_root_bg = 0;

    public static final int ApullSDKTheme_apullsdk_news_webview_title_bg = 1;

    public static final int ApullSDKTheme_apullsdk_news_webview_title_close_button = 7;

    public static final int ApullSDKTheme_apullsdk_news_webview_title_divider0 = 2;

    public static final int ApullSDKTheme_apullsdk_news_webview_title_divider1 = 3;

    public static final int ApullSDKTheme_apullsdk_news_webview_title_divider2 = 4;

    /**
     * Within ApullSDKTheme the title text comes before the buttons: text 5, left_button 6,
     * close_button 7, right_button 8. This differs from the AdSDKTheme order, where the buttons
     * come before the text.
     */
    public static final int ApullSDKTheme_apullsdk_news_webview_title_left_button = 6;

    public static final int ApullSDKTheme_apullsdk_news_webview_title_right_button = 8;

    public static final int ApullSDKTheme_apullsdk_news_webview_title_text = 5;

    /**
     * Apullsdk_AutoRotate and AutoRotate share the layout enable 0 and rotate_CW 1, but they hold
     * different ids: 2130772052 and 2130772053 against 2130772054 and 2130772055. Each pair of
     * constants must therefore stay with its own table.
     */
    public static final int Apullsdk_AutoRotate_autoRotateEnable = 0;

    public static final int Apullsdk_AutoRotate_rotate_CW = 1;

    /**
     * These constants carry a newssdk_ infix that the table name AutoRotate lacks. The prefix
     * before that infix is what ties them to the AutoRotate table.
     */
    public static final int AutoRotate_newssdk_autoRotateEnable = 0;

    public static final int AutoRotate_newssdk_rotate_CW = 1;

    /**
     * showRight is 0 and showBottom is 1, the reverse of the name order. The listing order never
     * tells you the slot; only the value does.
     */
    public static final int BorderAttrs_showBottom = 1;

    public static final int BorderAttrs_showRight = 0;

    /**
     * BoundedView, ButtonCompat, CustomTheme and several later tables have a single entry, so
     * their lone constant is 0. Any other index falls outside the array and raises
     * ArrayIndexOutOfBoundsException.
     */
    public static final int BoundedView_maxWidth = 0;

    public static final int ButtonCompat_buttonColor = 0;

    /**
     * dontUseSummaryAsTitle is 0 and drawDivider is 1 in the two-entry ChromeSwitchPreference
     * table.
     */
    public static final int ChromeSwitchPreference_dontUseSummaryAsTitle = 0;

    public static final int ChromeSwitchPreference_drawDivider = 1;

    /**
     * CirclePageIndicator mixes two ranges of ids. Slots 0 and 1 (android_orientation,
     * android_background) hold 16842948 and 16842964, which sort below every 2130… id, so the
     * android_-prefixed constants take the lowest indexes. centered (2) and strokeWidth (3) hold
     * 2130771968 and 2130771975, ids that LinePageIndicator also uses at its positions 1 and 3.
     */
    public static final int CirclePageIndicator_android_background = 1;

    public static final int CirclePageIndicator_android_orientation = 0;

    public static final int CirclePageIndicator_centered = 2;

    public static final int CirclePageIndicator_pageColor = 4;

    public static final int CirclePageIndicator_radius = 5;

    public static final int CirclePageIndicator_snap = 6;

    public static final int CirclePageIndicator_strokeWidth = 3;

    /**
     * Five slots run from max 0 to Inside_Interval 4. The mixed capitalisation in Paint_Width,
     * Paint_Color and Inside_Interval is part of each name and must be matched exactly.
     */
    public static final int CircleProgressBar_Inside_Interval = 4;

    public static final int CircleProgressBar_Paint_Color = 3;

    public static final int CircleProgressBar_Paint_Width = 2;

    public static final int CircleProgressBar_fill = 1;

    public static final int CircleProgressBar_max = 0;

    /**
     * Colours come in selected/unselected pairs: the default pair at 0/1, night at 2/3 and skin at
     * 4/5, with circle_width 6 and padding_width 7 after them. Each night slot is its default slot
     * plus 2, and each skin slot its default plus 4; for example, selected_skin is 0 + 4.
     */
    public static final int CircularPageIndicator_cpi_circle_width = 6;

    public static final int CircularPageIndicator_cpi_padding_width = 7;

    public static final int CircularPageIndicator_cpi_selected_color = 0;

    public static final int CircularPageIndicator_cpi_selected_color_night = 2;

    public static final int CircularPageIndicator_cpi_selected_color_skin = 4;

    public static final int CircularPageIndicator_cpi_unselected_color = 1;

    public static final int CircularPageIndicator_cpi_unselected_color_night = 3;

    public static final int CircularPageIndicator_cpi_unselected_color_skin = 5;

    /**
     * strokeColor 0 and strokeSize 1 index the two-entry CircularProgressView table.
     */
    public static final int CircularProgressView_cp_strokeColor = 0;

    public static final int CircularProgressView_cp_strokeSize = 1;

    /**
     * CoordinatorLayout_Layout is a seven-entry table separate from CoordinatorLayout.
     * android_layout_gravity at 0 reads 16842931, then come behavior 1, anchor 2, keyline 3,
     * anchorGravity 4, insetEdge 5 and dodgeInsetEdges 6.
     */
    public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;

    public static final int CoordinatorLayout_Layout_layout_anchor = 2;

    public static final int CoordinatorLayout_Layout_layout_anchorGravity = 4;

    public static final int CoordinatorLayout_Layout_layout_behavior = 1;

    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 6;

    public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;

    public static final int CoordinatorLayout_Layout_layout_keyline = 3;

    /**
     * keylines and statusBarBackground index the two-entry CoordinatorLayout table. Used against
     * CoordinatorLayout_Layout they would read layout_gravity or layout_behavior instead.
     */
    public static final int CoordinatorLayout_keylines = 0;

    public static final int CoordinatorLayout_statusBarBackground = 1;

    public static final int CustomTheme_newssdk_gifViewStyle = 0;

    /**
     * Dialog slots run title 0, message 1, button 2 and defaultButton 3, in the order their ids
     * ascend.
     */
    public static final int Dialog_dialogButtonStyle = 2;

    public static final int Dialog_dialogDefaultButtonStyle = 3;

    public static final int Dialog_dialogMessageTextStyle = 1;

    public static final int Dialog_dialogTitleTextStyle = 0;

    public static final int EmptyAlertEditText_alertMessage = 0;

    public static final int FlipViewController_animationBitmapFormat = 1;

    public static final int FlipViewController_orientation = 0;

    /**
     * textAppearance is at 0, padding left, right, top and bottom follow at 1 to 4, and hint comes
     * last at 5.
     */
    public static final int FloatLabelLayout_floatLabelHint = 5;

    public static final int FloatLabelLayout_floatLabelPaddingBottom = 4;

    public static final int FloatLabelLayout_floatLabelPaddingLeft = 1;

    public static final int FloatLabelLayout_floatLabelPaddingRight = 2;

    public static final int FloatLabelLayout_floatLabelPaddingTop = 3;

    public static final int FloatLabelLayout_floatLabelTextAppearance = 0;

    /**
     * Each font property appears twice, android_-prefixed at 0 to 2 and plain at 3 to 5, but in
     * different orders. android_font 0 pairs with font 4, android_fontWeight 1 with fontWeight 5,
     * and android_fontStyle 2 with fontStyle 3. A slot in one group therefore cannot be found by
     * adding 3 to its partner.
     */
    public static final int FontFamilyFont_android_font = 0;

    public static final int FontFamilyFont_android_fontStyle = 2;

    public static final int FontFamilyFont_android_fontWeight = 1;

    public static final int FontFamilyFont_font = 4;

    public static final int FontFamilyFont_fontStyle = 3;

    public static final int FontFamilyFont_fontWeight = 5;

    /**
     * The FontFamily provider slots run authority 0, package 1, query 2, certs 3, fetch strategy 4
     * and fetch timeout 5.
     */
    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 3;

    public static final int FontFamily_fontProviderFetchStrategy = 4;

    public static final int FontFamily_fontProviderFetchTimeout = 5;

    public static final int FontFamily_fontProviderPackage = 1;

    public static final int FontFamily_fontProviderQuery = 2;

    /**
     * gifSource 0 and isOpaque 1 belong to GifTextureView. The three GifView constants that follow
     * index a different three-entry table.
     */
    public static final int GifTextureView_gifSource = 0;

    public static final int GifTextureView_isOpaque = 1;

    public static final int GifView_freezesAnimation = 2;

    public static final int GifView_newssdk_gif = 0;

    public static final int GifView_newssdk_paused = 1;

    /**
     * Three android_ ids come first: fadingEdgeLength 0 reads 16842976, divider 1 reads 16843049
     * and requiresFadingEdge 2 reads 16843685. The table's own dividerWidth is last at 3.
     */
    public static final int HorizontalListView_android_divider = 1;

    public static final int HorizontalListView_android_fadingEdgeLength = 0;

    public static final int HorizontalListView_android_requiresFadingEdge = 2;

    public static final int HorizontalListView_dividerWidth = 3;

    /**
     * url is 0 and imitateWebLink is 1 in HyperlinkPreference. LearnMorePreference, next, has one
     * slot.
     */
    public static final int HyperlinkPreference_imitateWebLink = 1;

    public static final int HyperlinkPreference_url = 0;

    public static final int LearnMorePreference_helpContext = 0;

    /**
     * background 0 reads 16842964, the same id found at slot 1 of CirclePageIndicator, slot 2 of
     * TitlePageIndicator, and slot 0 of QihooAccountView, TitleView and UnderlinePageIndicator.
     * Because one id sits at different positions, each table needs its own constant.
     */
    public static final int LinePageIndicator_android_background = 0;

    public static final int LinePageIndicator_centered = 1;

    public static final int LinePageIndicator_gapWidth = 6;

    public static final int LinePageIndicator_lineWidth = 5;

    /**
     * This slot reads 2130771973. The same id is TitlePageIndicator_selectedColor at 3 and
     * UnderlinePageIndicator_selectedColor at 1.
     */
    public static final int LinePageIndicator_selectedColor = 2;

    public static final int LinePageIndicator_strokeWidth = 3;

    public static final int LinePageIndicator_unselectedColor = 4;

    /**
     * Loading's first two ids come from the low 21307719xx range: 2130771970 for duration1 (0) and
     * 2130771974 for src (1). src1 (2) and clockdirection (3) are ids of Loading's own.
     */
    public static final int Loading_clockdirection = 3;

    public static final int Loading_duration1 = 0;

    public static final int Loading_src = 1;

    public static final int Loading_src1 = 2;

    public static final int MaxHeightListView_maxHeight = 0;

    /**
     * minWidth 0 comes before minHeight 1 because its id 16843071 is lower than 16843072.
     * externalRouteEnabledDrawable follows at 2.
     */
    public static final int MediaRouteButton_android_minHeight = 1;

    public static final int MediaRouteButton_android_minWidth = 0;

    public static final int MediaRouteButton_externalRouteEnabledDrawable = 2;

    public static final int MenuCellView_cell_text = 0;

    /**
     * column 0 and row 1 index the two-entry MenuGridTextView table, not MenuGrid, even though the
     * names are alike.
     */
    public static final int MenuGridTextView_newssdk_grild_text_column = 0;

    public static final int MenuGridTextView_newssdk_grild_text_row = 1;

    /**
     * MenuGrid and NewssdkMenuGrid share one slot layout: space 0, space_mid 1, column 2, row 3,
     * paddingLeft 4, paddingRight 5. Their tables hold different ids, so the numbers carry over
     * between them but the tables do not.
     */
    public static final int MenuGrid_column = 2;

    public static final int MenuGrid_paddingLeft = 4;

    public static final int MenuGrid_paddingRight = 5;

    public static final int MenuGrid_row = 3;

    public static final int MenuGrid_space = 0;

    public static final int MenuGrid_space_mid = 1;

    /**
     * Repeats the AdSDKAttr numbering exactly, and NewsSDKAttr holds the same twenty ids in the
     * same order. NewsSDKAttr_newssdk_channel (2) and AdSDKAttr_newssdk_channel (2) both read
     * 2130771984. A change to either set of constants has to be made to both.
     */
    public static final int NewsSDKAttr_newssdk_auto_refresh_time = 18;

    public static final int NewsSDKAttr_newssdk_channel = 2;

    public static final int NewsSDKAttr_newssdk_clean_cache_time = 19;

    public static final int NewsSDKAttr_newssdk_custom_stype = 16;

    public static final int NewsSDKAttr_newssdk_custom_view_width = 14;

    public static final int NewsSDKAttr_newssdk_enable_inview_searchbar = 8;

    public static final int NewsSDKAttr_newssdk_enable_no_image_mode = 13;

    public static final int NewsSDKAttr_newssdk_enable_pull_to_refresh = 7;

    public static final int NewsSDKAttr_newssdk_force_hide_ignore_button = 9;

    public static final int NewsSDKAttr_newssdk_force_ignore_padding = 15;

    public static final int NewsSDKAttr_newssdk_force_jump_video_detail = 10;

    public static final int NewsSDKAttr_newssdk_force_show_fullscreen = 12;

    public static final int NewsSDKAttr_newssdk_force_show_on_top = 11;

    public static final int NewsSDKAttr_newssdk_refer_scene = 3;

    public static final int NewsSDKAttr_newssdk_refer_subscene = 4;

    public static final int NewsSDKAttr_newssdk_scene = 0;

    public static final int NewsSDKAttr_newssdk_scene_theme = 6;

    public static final int NewsSDKAttr_newssdk_scene_title_pos = 5;

    public static final int NewsSDKAttr_newssdk_subscene = 1;

    public static final int NewsSDKAttr_newssdk_support_return_home = 17;

    /**
     * Indexes 0 to 40 repeat AdSDKTheme, while 41 to 84 exist only in NewsSDKTheme. For n of 41 or
     * more the id is 2130772135 + (n − 41); for example, webview_progress_drawable at 81 reads
     * 2130772175.
     */
    public static final int NewsSDKTheme_newssdk_apull_app_ad = 15;

    public static final int NewsSDKTheme_newssdk_apull_app_secord_level = 14;

    public static final int NewsSDKTheme_newssdk_apull_app_title = 13;

    /**
     * The white icon slots sit together: bury 57, favorite 58, comment 59, share 60, likes 61 and
     * videoshare 62.
     */
    public static final int NewsSDKTheme_newssdk_bury_normal_white = 57;

    /**
     * The channel_edit slots run from 63 to 74 in an order unrelated to their names:
     * font_color_select_dis 63, font_color_dis 64, font_color_select 65, font_color 66, tip_color
     * 67, edit_btn_bg 68, bg 69, item_bg 70, item_bg_more 71, item_close 72, page_close 73, add
     * 74.
     */
    public static final int NewsSDKTheme_newssdk_channel_edit_add = 74;

    public static final int NewsSDKTheme_newssdk_channel_edit_bg = 69;

    public static final int NewsSDKTheme_newssdk_channel_edit_edit_btn_bg = 68;

    public static final int NewsSDKTheme_newssdk_channel_edit_font_color = 66;

    public static final int NewsSDKTheme_newssdk_channel_edit_font_color_dis = 64;

    public static final int NewsSDKTheme_newssdk_channel_edit_font_color_select = 65;

    public static final int NewsSDKTheme_newssdk_channel_edit_font_color_select_dis = 63;

    public static final int NewsSDKTheme_newssdk_channel_edit_item_bg = 70;

    public static final int NewsSDKTheme_newssdk_channel_edit_item_bg_more = 71;

    public static final int NewsSDKTheme_newssdk_channel_edit_item_close = 72;

    public static final int NewsSDKTheme_newssdk_channel_edit_page_close = 73;

    public static final int NewsSDKTheme_newssdk_channel_edit_tip_color = 67;

    public static final int NewsSDKTheme_newssdk_common_bottom_layout_bg = 4;

    public static final int NewsSDKTheme_newssdk_common_font_color = 0;

    public static final int NewsSDKTheme_newssdk_common_font_color_hasread = 1;

    public static final int NewsSDKTheme_newssdk_common_font_color_second_level = 2;

    public static final int NewsSDKTheme_newssdk_common_ignore_bg = 5;

    public static final int NewsSDKTheme_newssdk_common_ignore_bottom = 7;

    public static final int NewsSDKTheme_newssdk_common_ignore_top = 6;

    public static final int NewsSDKTheme_newssdk_common_imager_loader_default_bg_color = 3;

    public static final int NewsSDKTheme_newssdk_favorite_normal_white = 58;

    public static final int NewsSDKTheme_newssdk_icon_comment_white = 59;

    public static final int NewsSDKTheme_newssdk_icon_share_normal_white = 60;

    public static final int NewsSDKTheme_newssdk_icon_videoshare_white = 62;

    /**
     * The just_read slots are split. bg_color 12 and font_color 11 fall in the shared 0 to 40
     * part, while fonta 50, fontb 51, bg_drawable 52, text_bg_color 53 and the refresh drawables
     * at 54 to 56 exist only here and would be out of range for AdSDKTheme.
     */
    public static final int NewsSDKTheme_newssdk_just_read_bg_color = 12;

    public static final int NewsSDKTheme_newssdk_just_read_bg_drawable = 52;

    public static final int NewsSDKTheme_newssdk_just_read_font_color = 11;

    public static final int NewsSDKTheme_newssdk_just_read_fonta_color = 50;

    public static final int NewsSDKTheme_newssdk_just_read_fontb_color = 51;

    public static final int NewsSDKTheme_newssdk_just_read_refresh_drawable = 54;

    public static final int NewsSDKTheme_newssdk_just_read_refresha_drawable = 55;

    public static final int NewsSDKTheme_newssdk_just_read_refreshb_drawable = 56;

    public static final int NewsSDKTheme_newssdk_just_read_text_bg_color = 53;

    public static final int NewsSDKTheme_newssdk_likes_normal_white = 61;

    /**
     * listview_divider 48 and listview_divider_video 49 sit between the title group and the
     * just_read drawables.
     */
    public static final int NewsSDKTheme_newssdk_listview_divider = 48;

    public static final int NewsSDKTheme_newssdk_listview_divider_video = 49;

    /**
     * 84 is the last slot of the 85-entry table. An id appended to NewsSDKTheme would take index
     * 85.
     */
    public static final int NewsSDKTheme_newssdk_local_select_city_icon = 84;

    public static final int NewsSDKTheme_newssdk_local_select_city_text_color = 34;

    public static final int NewsSDKTheme_newssdk_media_news_19_icon = 83;

    public static final int NewsSDKTheme_newssdk_news_card_care_bg = 19;

    public static final int NewsSDKTheme_newssdk_news_card_care_divider = 18;

    public static final int NewsSDKTheme_newssdk_news_card_divider = 16;

    public static final int NewsSDKTheme_newssdk_news_card_title = 17;

    /**
     * The comment_info slots are tip_color 78, bg 79 and adapter_bg 80. The video header group
     * just before them is adapter_bg 75, title_text 76 and divider 77.
     */
    public static final int NewsSDKTheme_newssdk_news_comment_info_adapter_bg = 80;

    public static final int NewsSDKTheme_newssdk_news_comment_info_bg = 79;

    public static final int NewsSDKTheme_newssdk_news_comment_info_tip_color = 78;

    public static final int NewsSDKTheme_newssdk_news_ignore_pop = 21;

    public static final int NewsSDKTheme_newssdk_news_native_webview_ad_divider = 40;

    public static final int NewsSDKTheme_newssdk_news_native_webview_adapter_bg = 35;

    public static final int NewsSDKTheme_newssdk_news_native_webview_apull_divider = 39;

    public static final int NewsSDKTheme_newssdk_news_native_webview_tag_title_divider = 37;

    public static final int NewsSDKTheme_newssdk_news_native_webview_tag_title_divider_force = 38;

    public static final int NewsSDKTheme_newssdk_news_native_webview_tag_title_text = 36;

    public static final int NewsSDKTheme_newssdk_news_search_key_bg = 23;

    public static final int NewsSDKTheme_newssdk_news_search_key_text = 22;

    public static final int NewsSDKTheme_newssdk_news_video_adapter_bg = 75;

    public static final int NewsSDKTheme_newssdk_news_video_header_divider = 77;

    public static final int NewsSDKTheme_newssdk_news_video_header_title_text = 76;

    public static final int NewsSDKTheme_newssdk_news_webview_root_bg = 25;

    public static final int NewsSDKTheme_newssdk_news_webview_title_bg = 26;

    public static final int NewsSDKTheme_newssdk_news_webview_title_close_button = 31;

    public static final int NewsSDKTheme_newssdk_news_webview_title_divider0 = 27;

    public static final int NewsSDKTheme_newssdk_news_webview_title_divider1 = 28;

    public static final int NewsSDKTheme_newssdk_news_webview_title_divider2 = 29;

    public static final int NewsSDKTheme_newssdk_news_webview_title_left_button = 30;

    public static final int NewsSDKTheme_newssdk_news_webview_title_right_button = 32;

    public static final int NewsSDKTheme_newssdk_news_webview_title_text = 33;

    public static final int NewsSDKTheme_newssdk_news_zhongmei_add_stroke = 20;

    public static final int NewsSDKTheme_newssdk_portal_bg_color = 8;

    public static final int NewsSDKTheme_newssdk_sub_cahnnel_all_divider_color = 24;

    public static final int NewsSDKTheme_newssdk_tip_bg_color = 10;

    public static final int NewsSDKTheme_newssdk_tip_font_color = 9;

    /**
     * The title group opens the NewsSDKTheme-only part: font_select 41, font_normal 42, bg 43,
     * edit_bg 44, edit_add_img 45, divider 46 and second_level_text 47.
     */
    public static final int NewsSDKTheme_newssdk_title_bg_color = 43;

    public static final int NewsSDKTheme_newssdk_title_divider_color = 46;

    public static final int NewsSDKTheme_newssdk_title_edit_add_img = 45;

    public static final int NewsSDKTheme_newssdk_title_edit_bg = 44;

    public static final int NewsSDKTheme_newssdk_title_font_normal_color = 42;

    public static final int NewsSDKTheme_newssdk_title_font_select_color = 41;

    public static final int NewsSDKTheme_newssdk_title_second_level_text_color = 47;

    /**
     * The two progress drawables are 81 (webview) and 82 (videoplayer). media_news_19_icon at 83
     * follows them.
     */
    public static final int NewsSDKTheme_newssdk_videoplayer_progress_drawable = 82;

    public static final int NewsSDKTheme_newssdk_webview_progress_drawable = 81;

    public static final int NewssdkMenuGrid_newssdk_column = 2;

    public static final int NewssdkMenuGrid_newssdk_paddingLeft = 4;

    public static final int NewssdkMenuGrid_newssdk_paddingRight = 5;

    public static final int NewssdkMenuGrid_newssdk_row = 3;

    public static final int NewssdkMenuGrid_newssdk_space = 0;

    public static final int NewssdkMenuGrid_newssdk_space_mid = 1;

    /**
     * maxChildWidth is 0 and maxChildHeight is 1, width before height.
     */
    public static final int PaddedFrameLayout_maxChildHeight = 1;

    public static final int PaddedFrameLayout_maxChildWidth = 0;

    /**
     * Nineteen slots, 0 to 18, match nineteen ids. The drawable slots are not contiguous:
     * ptrDrawable 6, Start 7 and End 8, then Top 17 and Bottom 18 at the end. Treating the
     * drawable group as one range would pull in unrelated slots.
     */
    public static final int PullToRefresh_ptrAdapterViewBackground = 16;

    public static final int PullToRefresh_ptrAnimationStyle = 12;

    public static final int PullToRefresh_ptrDrawable = 6;

    public static final int PullToRefresh_ptrDrawableBottom = 18;

    public static final int PullToRefresh_ptrDrawableEnd = 8;

    public static final int PullToRefresh_ptrDrawableStart = 7;

    public static final int PullToRefresh_ptrDrawableTop = 17;

    public static final int PullToRefresh_ptrHeaderBackground = 1;

    public static final int PullToRefresh_ptrHeaderSubTextColor = 3;

    public static final int PullToRefresh_ptrHeaderTextAppearance = 10;

    public static final int PullToRefresh_ptrHeaderTextColor = 2;

    public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;

    /**
     * ptrMode sits at 4, after the header background and colour slots at 1 to 3 and before
     * ptrShowIndicator at 5.
     */
    public static final int PullToRefresh_ptrMode = 4;

    public static final int PullToRefresh_ptrOverScroll = 9;

    public static final int PullToRefresh_ptrRefreshableViewBackground = 0;

    public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;

    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;

    public static final int PullToRefresh_ptrShowIndicator = 5;

    public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;

    /**
     * QihooAccountCheckBox, QihooAccountProgressBar and QihooAccountView each hold a single
     * android_ id, so each of their constants is 0.
     */
    public static final int QihooAccountCheckBox_android_drawableLeft = 0;

    public static final int QihooAccountProgressBar_android_indeterminateDrawable = 0;

    /**
     * textColor 0 reads 16842904, textColorHint 1 reads 16842906, text 2 reads 16843087 and hint 3
     * reads 16843088; the rising ids, not the names, set the order. 16842904 is also slot 1 of
     * TitlePageIndicator, and 16843087 is slot 2 of TitleView.
     */
    public static final int QihooAccountTextView_android_hint = 3;

    public static final int QihooAccountTextView_android_text = 2;

    public static final int QihooAccountTextView_android_textColor = 0;

    public static final int QihooAccountTextView_android_textColorHint = 1;

    /**
     * QihooAccountThemeAttr has 65 ids, and its constants fill every index from 0 to 64. Names
     * that share a word do not share a slot: passive_qq 2, but_icon_qq 31 and icon_qq 34 are three
     * separate entries.
     */
    public static final int QihooAccountThemeAttr_but_icon_qq = 31;

    public static final int QihooAccountThemeAttr_but_icon_weibo = 32;

    public static final int QihooAccountThemeAttr_but_icon_weixin = 33;

    /**
     * Index 0 reads 2130772206. For any n from 0 to 64 the entry is 2130772206 + n, since the
     * table's ids are consecutive.
     */
    public static final int QihooAccountThemeAttr_captcha_bound_color = 0;

    public static final int QihooAccountThemeAttr_icon_prompt = 48;

    public static final int QihooAccountThemeAttr_icon_qq = 34;

    public static final int QihooAccountThemeAttr_icon_warning = 35;

    public static final int QihooAccountThemeAttr_icon_weibo = 36;

    public static final int QihooAccountThemeAttr_icon_weixin = 37;

    public static final int QihooAccountThemeAttr_qihoo_account_passive_auth_login_text_color = 5;

    public static final int QihooAccountThemeAttr_qihoo_account_view_bg = 53;

    public static final int QihooAccountThemeAttr_qihoo_accounts_auth_last_login_text_color = 7;

    public static final int QihooAccountThemeAttr_qihoo_accounts_auth_login_text_color = 6;

    public static final int QihooAccountThemeAttr_qihoo_accounts_auto_complete_input_bg = 52;

    public static final int QihooAccountThemeAttr_qihoo_accounts_btn_top_back_normal = 38;

    public static final int QihooAccountThemeAttr_qihoo_accounts_captcha = 39;

    public static final int QihooAccountThemeAttr_qihoo_accounts_checkbox_selector = 61;

    public static final int QihooAccountThemeAttr_qihoo_accounts_contry_list_divider = 27;

    public static final int QihooAccountThemeAttr_qihoo_accounts_country_group_bg = 26;

    public static final int QihooAccountThemeAttr_qihoo_accounts_country_group_title_color = 28;

    public static final int QihooAccountThemeAttr_qihoo_accounts_country_info_color = 24;

    public static final int QihooAccountThemeAttr_qihoo_accounts_country_info_zone_color = 25;

    public static final int QihooAccountThemeAttr_qihoo_accounts_country_item_bg = 54;

    public static final int QihooAccountThemeAttr_qihoo_accounts_country_slide_bar_head_color = 30;

    public static final int QihooAccountThemeAttr_qihoo_accounts_country_slide_bar_txt_color = 29;

    public static final int QihooAccountThemeAttr_qihoo_accounts_country_touch_value_bg = 55;

    public static final int QihooAccountThemeAttr_qihoo_accounts_dialog_bg = 56;

    public static final int QihooAccountThemeAttr_qihoo_accounts_dialog_content_color = 11;

    public static final int QihooAccountThemeAttr_qihoo_accounts_dialog_title_color = 9;

    public static final int QihooAccountThemeAttr_qihoo_accounts_error_dialog_btn_txt_color = 51;

    public static final int QihooAccountThemeAttr_qihoo_accounts_error_dialog_split_line = 57;

    public static final int QihooAccountThemeAttr_qihoo_accounts_error_dialog_split_line_color = 8;

    public static final int QihooAccountThemeAttr_qihoo_accounts_has_registed_color = 10;

    public static final int QihooAccountThemeAttr_qihoo_accounts_input_bg = 12;

    public static final int QihooAccountThemeAttr_qihoo_accounts_input_delete = 40;

    public static final int QihooAccountThemeAttr_qihoo_accounts_input_hint_color = 15;

    public static final int QihooAccountThemeAttr_qihoo_accounts_input_popup_bg = 49;

    public static final int QihooAccountThemeAttr_qihoo_accounts_input_text = 13;

    public static final int QihooAccountThemeAttr_qihoo_accounts_main = 1;

    public static final int QihooAccountThemeAttr_qihoo_accounts_main_btn_bg = 58;

    public static final int QihooAccountThemeAttr_qihoo_accounts_main_btn_border_bg = 59;

    public static final int QihooAccountThemeAttr_qihoo_accounts_main_btn_text_color = 20;

    public static final int QihooAccountThemeAttr_qihoo_accounts_passive_qq = 2;

    public static final int QihooAccountThemeAttr_qihoo_accounts_passive_wechat = 3;

    public static final int QihooAccountThemeAttr_qihoo_accounts_passive_weibo = 4;

    public static final int QihooAccountThemeAttr_qihoo_accounts_password = 41;

    public static final int QihooAccountThemeAttr_qihoo_accounts_password_hide = 42;

    public static final int QihooAccountThemeAttr_qihoo_accounts_password_show = 43;

    public static final int QihooAccountThemeAttr_qihoo_accounts_popup_item_text_color = 14;

    public static final int QihooAccountThemeAttr_qihoo_accounts_progress_bar_bg = 60;

    public static final int QihooAccountThemeAttr_qihoo_accounts_protocol_color = 22;

    public static final int QihooAccountThemeAttr_qihoo_accounts_protocol_text_color = 21;

    public static final int QihooAccountThemeAttr_qihoo_accounts_register_label_color = 23;

    public static final int QihooAccountThemeAttr_qihoo_accounts_sms = 44;

    public static final int QihooAccountThemeAttr_qihoo_accounts_title_split_line = 50;

    public static final int QihooAccountThemeAttr_qihoo_accounts_top_sub_title = 19;

    public static final int QihooAccountThemeAttr_qihoo_accounts_top_title = 18;

    public static final int QihooAccountThemeAttr_qihoo_accounts_top_title_exit = 45;

    public static final int QihooAccountThemeAttr_qihoo_accounts_zhang_hao = 46;

    public static final int QihooAccountThemeAttr_qihoo_accounts_zone_show_color = 16;

    public static final int QihooAccountThemeAttr_qihoo_accounts_zone_split_line_color = 17;

    /**
     * The selection_urlbar trio takes the top three slots, left 62, icon 63 and right 64, so 64 is
     * the largest valid index for this table.
     */
    public static final int QihooAccountThemeAttr_selection_urlbar_icon = 63;

    public static final int QihooAccountThemeAttr_selection_urlbar_left = 62;

    public static final int QihooAccountThemeAttr_selection_urlbar_right = 64;

    public static final int QihooAccountThemeAttr_srk_icon_user = 47;

    public static final int QihooAccountView_android_background = 0;

    /**
     * Slots run corner 0, then topLeft 1, topRight 2, bottomLeft 3, bottomRight 4, with isCircle 5
     * last. RoundRectImageView uses the same numbers 0 to 4, with corn_radius at 0.
     */
    public static final int RcLayout_corner = 0;

    public static final int RcLayout_cornerBottomLeft = 3;

    public static final int RcLayout_cornerBottomRight = 4;

    public static final int RcLayout_cornerTopLeft = 1;

    public static final int RcLayout_cornerTopRight = 2;

    public static final int RcLayout_isCircle = 5;

    /**
     * orientation 0 reads 16842948, the id at CirclePageIndicator slot 0, and
     * descendantFocusability is 1. After them come layoutManager 2, spanCount 3, reverseLayout 4,
     * stackFromEnd 5 and fastScrollEnabled 6, then the vertical drawables (7, 8) before the
     * horizontal ones (9, 10).
     */
    public static final int RecyclerView_android_descendantFocusability = 1;

    public static final int RecyclerView_android_orientation = 0;

    public static final int RecyclerView_fastScrollEnabled = 6;

    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 9;

    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 10;

    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 7;

    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 8;

    public static final int RecyclerView_layoutManager = 2;

    public static final int RecyclerView_reverseLayout = 4;

    public static final int RecyclerView_spanCount = 3;

    public static final int RecyclerView_stackFromEnd = 5;

    /**
     * cornerRadius is 0 and roundedCorners is 1 in the two-entry RoundCornImageView table.
     */
    public static final int RoundCornImageView_cornerRadius = 0;

    public static final int RoundCornImageView_roundedCorners = 1;

    public static final int RoundRectImageView_bottomLeftRadius = 3;

    public static final int RoundRectImageView_bottomRightRadius = 4;

    public static final int RoundRectImageView_corn_radius = 0;

    public static final int RoundRectImageView_topLeftRadius = 1;

    public static final int RoundRectImageView_topRightRadius = 2;

    /**
     * android_scaleType takes slot 0, so the corner group here starts one higher than in RcLayout:
     * riv_corner_radius 1, top_left 2, top_right 3, bottom_left 4, bottom_right 5. Border width
     * and colour follow at 6 and 7.
     */
    public static final int RoundedImageView_android_scaleType = 0;

    public static final int RoundedImageView_riv_border_color = 7;

    public static final int RoundedImageView_riv_border_width = 6;

    public static final int RoundedImageView_riv_corner_radius = 1;

    public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;

    public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;

    public static final int RoundedImageView_riv_corner_radius_top_left = 2;

    public static final int RoundedImageView_riv_corner_radius_top_right = 3;

    /**
     * mutate_background is 8 and oval is 9, and the tile modes fill 10 to 12. 12 is the last index
     * of this 13-entry table.
     */
    public static final int RoundedImageView_riv_mutate_background = 8;

    public static final int RoundedImageView_riv_oval = 9;

    public static final int RoundedImageView_riv_tile_mode = 10;

    public static final int RoundedImageView_riv_tile_mode_x = 11;

    public static final int RoundedImageView_riv_tile_mode_y = 12;

    /**
     * showLine is 0, select_icon 1 and select_text 2.
     */
    public static final int SelectEngineAttrs_select_icon = 1;

    public static final int SelectEngineAttrs_select_text = 2;

    public static final int SelectEngineAttrs_showLine = 0;

    /**
     * Twenty-two slots, 0 to 21: toLeftOf 0, toRightOf 1, above 2, below 3, the align edges 4 to
     * 7, the align centres 8 to 10, the alignParent edges 11 to 14, centerInParent 15,
     * centerHorizontal 16, centerVertical 17, relativeWidth 18, relativeHeight 19, widthWeight 20
     * and heightWeight 21.
     */
    public static final int SpringLayout_Layout_layout_above = 2;

    public static final int SpringLayout_Layout_layout_alignBottom = 7;

    public static final int SpringLayout_Layout_layout_alignCenter = 8;

    public static final int SpringLayout_Layout_layout_alignCenterHorizontally = 9;

    public static final int SpringLayout_Layout_layout_alignCenterVertically = 10;

    public static final int SpringLayout_Layout_layout_alignLeft = 4;

    public static final int SpringLayout_Layout_layout_alignParentBottom = 14;

    public static final int SpringLayout_Layout_layout_alignParentLeft = 11;

    public static final int SpringLayout_Layout_layout_alignParentRight = 13;

    public static final int SpringLayout_Layout_layout_alignParentTop = 12;

    public static final int SpringLayout_Layout_layout_alignRight = 6;

    public static final int SpringLayout_Layout_layout_alignTop = 5;

    public static final int SpringLayout_Layout_layout_below = 3;

    public static final int SpringLayout_Layout_layout_centerHorizontal = 16;

    public static final int SpringLayout_Layout_layout_centerInParent = 15;

    public static final int SpringLayout_Layout_layout_centerVertical = 17;

    public static final int SpringLayout_Layout_layout_heightWeight = 21;

    public static final int SpringLayout_Layout_layout_relativeHeight = 19;

    public static final int SpringLayout_Layout_layout_relativeWidth = 18;

    public static final int SpringLayout_Layout_layout_toLeftOf = 0;

    public static final int SpringLayout_Layout_layout_toRightOf = 1;

    public static final int SpringLayout_Layout_layout_widthWeight = 20;

    /**
     * In SpringLayout height comes first, minHeight 0 and minWidth 1. That is the reverse of the
     * width-first order in SpringLayout_Layout and PaddedFrameLayout.
     */
    public static final int SpringLayout_minHeight = 0;

    public static final int SpringLayout_minWidth = 1;

    public static final int TintedImage_tint = 0;

    /**
     * Three android_ slots come first, in id order: textSize 0, textColor 1, background 2.
     * selectedColor 3 follows with the shared id 2130771973, then the table's own entries at 4 to
     * 14.
     */
    public static final int TitlePageIndicator_android_background = 2;

    public static final int TitlePageIndicator_android_textColor = 1;

    public static final int TitlePageIndicator_android_textSize = 0;

    public static final int TitlePageIndicator_clipPadding = 4;

    /**
     * The footer slots are footerColor 5, LineHeight 6, IndicatorStyle 7, IndicatorHeight 8,
     * IndicatorUnderlinePadding 9 and footerPadding 10. clipPadding 4 sits just before them.
     */
    public static final int TitlePageIndicator_footerColor = 5;

    public static final int TitlePageIndicator_footerIndicatorHeight = 8;

    public static final int TitlePageIndicator_footerIndicatorStyle = 7;

    public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;

    public static final int TitlePageIndicator_footerLineHeight = 6;

    public static final int TitlePageIndicator_footerPadding = 10;

    public static final int TitlePageIndicator_linePosition = 11;

    public static final int TitlePageIndicator_selectedBold = 12;

    public static final int TitlePageIndicator_selectedColor = 3;

    public static final int TitlePageIndicator_titlePadding = 13;

    public static final int TitlePageIndicator_topPadding = 14;

    /**
     * background 0, src 1 and text 2 each read an android_ id; text's 16843087 also appears at
     * QihooAccountTextView slot 2.
     */
    public static final int TitleView_android_background = 0;

    public static final int TitleView_android_src = 1;

    public static final int TitleView_android_text = 2;

    /**
     * background 0 and selectedColor 1 use ids shared with other indicators. fades 2, fadeDelay 3
     * and fadeLength 4 are the table's own.
     */
    public static final int UnderlinePageIndicator_android_background = 0;

    public static final int UnderlinePageIndicator_fadeDelay = 3;

    public static final int UnderlinePageIndicator_fadeLength = 4;

    public static final int UnderlinePageIndicator_fades = 2;

    public static final int UnderlinePageIndicator_selectedColor = 1;

    public static final int ViewPagerIndicator_vpiActivityTabPageIndicatorNightStyle = 8;

    public static final int ViewPagerIndicator_vpiActivityTabPageIndicatorStyle = 7;

    public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;

    public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;

    public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;

    public static final int ViewPagerIndicator_vpiTabPageIndicatorNightStyle = 5;

    public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;

    public static final int ViewPagerIndicator_vpiTabPageIndicatorThemeStyle = 6;

    public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;

    public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 9;

    public static final int checkboxstyle_type = 0;

    /**
     * Fourteen slots, 0 to 13, that cannot be worked out from the number in the name: g1 to g6
     * take 0 to 5, g8 takes 6, g10 to g14 take 7 to 11, gc1 is 12 and gc10 is 13.
     */
    public static final int color_declare_styleable_g10_s = 7;

    public static final int color_declare_styleable_g11_s = 8;

    public static final int color_declare_styleable_g12_s = 9;

    public static final int color_declare_styleable_g13_s = 10;

    public static final int color_declare_styleable_g14_s = 11;

    public static final int color_declare_styleable_g1_s = 0;

    public static final int color_declare_styleable_g2_s = 1;

    public static final int color_declare_styleable_g3_s = 2;

    public static final int color_declare_styleable_g4_s = 3;

    public static final int color_declare_styleable_g5_s = 4;

    public static final int color_declare_styleable_g6_s = 5;

    public static final int color_declare_styleable_g8_s = 6;

    public static final int color_declare_styleable_gc10_s = 13;

    public static final int color_declare_styleable_gc1_s = 12;

    /**
     * Twenty-five slots. main_bg is 0, the color_-named slots fill 1 to 16 in no order set by
     * their names, and the other names take 17 to 24. color_9e9e9e (1) and color_9e9e9e_1 (2) are
     * distinct entries.
     */
    public static final int nightMode_color_00be3c = 8;

    public static final int nightMode_color_2dc558 = 12;

    public static final int nightMode_color_424242 = 5;

    public static final int nightMode_color_757575 = 4;

    public static final int nightMode_color_9e9e9e = 1;

    public static final int nightMode_color_9e9e9e_1 = 2;

    public static final int nightMode_color_a1a1a1 = 15;

    public static final int nightMode_color_bfbfbf = 10;

    public static final int nightMode_color_d1d1d1 = 9;

    public static final int nightMode_color_e5e5e5 = 6;

    public static final int nightMode_color_e6e6e6 = 14;

    public static final int nightMode_color_eeeeee = 3;

    public static final int nightMode_color_f6f6f6 = 13;

    public static final int nightMode_color_f9f9f9 = 7;

    public static final int nightMode_color_fff229 = 16;

    public static final int nightMode_color_ffffff = 11;

    public static final int nightMode_common_bg = 17;

    public static final int nightMode_custom_dialog_bg = 22;

    public static final int nightMode_green_btn_bg = 21;

    public static final int nightMode_img_alpha = 24;

    public static final int nightMode_line = 18;

    public static final int nightMode_main_bg = 0;

    public static final int nightMode_scrollbar_style = 23;

    public static final int nightMode_skin_tool_bar_back = 20;

    public static final int nightMode_text_color = 19;

    /**
     * Lowercase roundedimageview is a three-entry table apart from RoundedImageView: thickness 0,
     * inside colour 1, outside colour 2.
     */
    public static final int roundedimageview_border_inside_color = 1;

    public static final int roundedimageview_border_outside_color = 2;

    public static final int roundedimageview_border_thickness = 0;

    public static final int skin_skinful = 0;

    /**
     * The tables begin here. Every table lists its ids in ascending order, and the index constants
     * above record positions within them. Inserting an id shifts every later entry by one, so each
     * constant at or past that point must grow by one to keep reading the same id.
     */
    public static final int[] AcountEditText = {2130771981};

    /**
     * Twenty consecutive ids, so position n holds 2130771982 + n; for example, channel (2) reads
     * 2130771984.
     */
    public static final int[] AdSDKAttr = {2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987,
            2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996,
            2130771997, 2130771998, 2130771999, 2130772000, 2130772001};

    /**
     * Forty-one consecutive ids, so position n holds 2130772002 + n; portal_bg_color (8) reads
     * 2130772010.
     */
    public static final int[] AdSDKTheme = {2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007,
            2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016,
            2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025,
            2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034,
            2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042};

    /**
     * Nine consecutive ids starting at 2130772043, none shared with AdSDKTheme.
     */
    public static final int[] ApullSDKTheme = {2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048,
            2130772049, 2130772050, 2130772051};

    public static final int[] Apullsdk_AutoRotate = {2130772052, 2130772053};

    public static final int[] AutoRotate = {2130772054, 2130772055};

    public static final int[] BorderAttrs = {2130772056, 2130772057};

    public static final int[] BoundedView = {2130772058};

    public static final int[] ButtonCompat = {2130772059};

    public static final int[] ChromeSwitchPreference = {2130772060, 2130772061};

    /**
     * Two low ids come first, then 2130771968 and 2130771975, which LinePageIndicator also holds,
     * then the table's own three ids, 2130772062 to 2130772064.
     */
    public static final int[] CirclePageIndicator = {16842948, 16842964, 2130771968, 2130771975, 2130772062, 2130772063,
            2130772064};

    public static final int[] CircleProgressBar = {2130772065, 2130772066, 2130772067, 2130772068, 2130772069};

    public static final int[] CircularPageIndicator = {2130772070, 2130772071, 2130772072, 2130772073, 2130772074,
            2130772075, 2130772076, 2130772077};

    public static final int[] CircularProgressView = {2130772078, 2130772079};

    public static final int[] CoordinatorLayout = {2130772080, 2130772081};

    /**
     * One low id at position 0, then six consecutive ids from 2130772082, matching constants 0 to
     * 6.
     */
    public static final int[] CoordinatorLayout_Layout = {16842931, 2130772082, 2130772083, 2130772084, 2130772085,
            2130772086, 2130772087};

    public static final int[] CustomTheme = {2130772088};

    public static final int[] Dialog = {2130772089, 2130772090, 2130772091, 2130772092};

    public static final int[] EmptyAlertEditText = {2130772093};

    public static final int[] FlipViewController = {2130772094, 2130772095};

    public static final int[] FloatLabelLayout = {2130772096, 2130772097, 2130772098, 2130772099, 2130772100, 2130772101};

    public static final int[] FontFamily = {2130772102, 2130772103, 2130772104, 2130772105, 2130772106, 2130772107};

    /**
     * The three low ids at positions 0 to 2 are what the android_ constants point at. The three
     * consecutive ids after them serve the plain-named constants.
     */
    public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130772108, 2130772109, 2130772110};

    public static final int[] GifTextureView = {2130772111, 2130772112};

    public static final int[] GifView = {2130772113, 2130772114, 2130772115};

    public static final int[] HorizontalListView = {16842976, 16843049, 16843685, 2130772116};

    public static final int[] HyperlinkPreference = {2130772117, 2130772118};

    public static final int[] LearnMorePreference = {2130772119};

    /**
     * 16842964, 2130771968, 2130771973 and 2130771975 also appear in other tables. 2130771980,
     * 2130772120 and 2130772121 appear only here.
     */
    public static final int[] LinePageIndicator = {16842964, 2130771968, 2130771973, 2130771975, 2130771980, 2130772120,
            2130772121};

    /**
     * Two low ids (2130771970, 2130771974) come before Loading's own 2130772122 and 2130772123,
     * which keeps the ascending order.
     */
    public static final int[] Loading = {2130771970, 2130771974, 2130772122, 2130772123};

    public static final int[] MaxHeightListView = {2130772124};

    public static final int[] MediaRouteButton = {16843071, 16843072, 2130772125};

    public static final int[] MenuCellView = {2130772126};

    public static final int[] MenuGrid = {2130772127, 2130772128, 2130772129, 2130772130, 2130772131, 2130772132};

    public static final int[] MenuGridTextView = {2130772133, 2130772134};

    /**
     * A separate array holding the same twenty values as AdSDKAttr. Each initializer creates its
     * own array object, so the two are not the same reference even though every element matches.
     */
    public static final int[] NewsSDKAttr = {2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987,
            2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996,
            2130771997, 2130771998, 2130771999, 2130772000, 2130772001};

    /**
     * The first 41 values equal AdSDKTheme. The run then jumps from 2130772042 to 2130772135 and
     * continues without gaps to 2130772178, for 85 entries in all.
     */
    public static final int[] NewsSDKTheme = {2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007,
            2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016,
            2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025,
            2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034,
            2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772135,
            2130772136, 2130772137, 2130772138, 2130772139, 2130772140, 2130772141, 2130772142, 2130772143, 2130772144,
            2130772145, 2130772146, 2130772147, 2130772148, 2130772149, 2130772150, 2130772151, 2130772152, 2130772153,
            2130772154, 2130772155, 2130772156, 2130772157, 2130772158, 2130772159, 2130772160, 2130772161, 2130772162,
            2130772163, 2130772164, 2130772165, 2130772166, 2130772167, 2130772168, 2130772169, 2130772170, 2130772171,
            2130772172, 2130772173, 2130772174, 2130772175, 2130772176, 2130772177, 2130772178};

    public static final int[] NewssdkMenuGrid = {2130772179, 2130772180, 2130772181, 2130772182, 2130772183, 2130772184};

    public static final int[] PaddedFrameLayout = {2130772185, 2130772186};

    /**
     * Nineteen consecutive ids from 2130772187, so ptrMode (4) reads 2130772191.
     */
    public static final int[] PullToRefresh = {2130772187, 2130772188, 2130772189, 2130772190, 2130772191, 2130772192,
            2130772193, 2130772194, 2130772195, 2130772196, 2130772197, 2130772198, 2130772199, 2130772200, 2130772201,
            2130772202, 2130772203, 2130772204, 2130772205};

    public static final int[] QihooAccountCheckBox = {16843119};

    public static final int[] QihooAccountProgressBar = {16843067};

    public static final int[] QihooAccountTextView = {16842904, 16842906, 16843087, 16843088};

    /**
     * Sixty-five consecutive ids from 2130772206 to 2130772270, one per QihooAccountThemeAttr
     * constant.
     */
    public static final int[] QihooAccountThemeAttr = {2130772206, 2130772207, 2130772208, 2130772209, 2130772210,
            2130772211, 2130772212, 2130772213, 2130772214, 2130772215, 2130772216, 2130772217, 2130772218, 2130772219,
            2130772220, 2130772221, 2130772222, 2130772223, 2130772224, 2130772225, 2130772226, 2130772227, 2130772228,
            2130772229, 2130772230, 2130772231, 2130772232, 2130772233, 2130772234, 2130772235, 2130772236, 2130772237,
            2130772238, 2130772239, 2130772240, 2130772241, 2130772242, 2130772243, 2130772244, 2130772245, 2130772246,
            2130772247, 2130772248, 2130772249, 2130772250, 2130772251, 2130772252, 2130772253, 2130772254, 2130772255,
            2130772256, 2130772257, 2130772258, 2130772259, 2130772260, 2130772261, 2130772262, 2130772263, 2130772264,
            2130772265, 2130772266, 2130772267, 2130772268, 2130772269, 2130772270};

    public static final int[] QihooAccountView = {16842964};

    public static final int[] RcLayout = {2130772271, 2130772272, 2130772273, 2130772274, 2130772275, 2130772276};

    /**
     * Two low ids, then nine consecutive ids from 2130772277, giving eleven slots, 0 to 10.
     */
    public static final int[] RecyclerView = {16842948, 16842993, 2130772277, 2130772278, 2130772279, 2130772280,
            2130772281, 2130772282, 2130772283, 2130772284, 2130772285};

    public static final int[] RoundCornImageView = {2130772286, 2130772287};

    public static final int[] RoundRectImageView = {2130772288, 2130772289, 2130772290, 2130772291, 2130772292};

    /**
     * One low id, then twelve consecutive ids from 2130772293, giving indexes 0 to 12.
     */
    public static final int[] RoundedImageView = {16843037, 2130772293, 2130772294, 2130772295, 2130772296, 2130772297,
            2130772298, 2130772299, 2130772300, 2130772301, 2130772302, 2130772303, 2130772304};

    public static final int[] SelectEngineAttrs = {2130772305, 2130772306, 2130772307};

    public static final int[] SpringLayout = {2130772308, 2130772309};

    /**
     * Twenty-two consecutive ids, so position n holds 2130772310 + n.
     */
    public static final int[] SpringLayout_Layout = {2130772310, 2130772311, 2130772312, 2130772313, 2130772314,
            2130772315, 2130772316, 2130772317, 2130772318, 2130772319, 2130772320, 2130772321, 2130772322, 2130772323,
            2130772324, 2130772325, 2130772326, 2130772327, 2130772328, 2130772329, 2130772330, 2130772331};

    public static final int[] TintedImage = {2130772332};

    /**
     * Fifteen entries: three low ids, the shared 2130771973, then eleven consecutive ids from
     * 2130772333.
     */
    public static final int[] TitlePageIndicator = {16842901, 16842904, 16842964, 2130771973, 2130772333, 2130772334,
            2130772335, 2130772336, 2130772337, 2130772338, 2130772339, 2130772340, 2130772341, 2130772342, 2130772343};

    public static final int[] TitleView = {16842964, 16843033, 16843087};

    public static final int[] UnderlinePageIndicator = {16842964, 2130771973, 2130772344, 2130772345, 2130772346};

    public static final int[] ViewPagerIndicator = {2130772347, 2130772348, 2130772349, 2130772350, 2130772351,
            2130772352, 2130772353, 2130772354, 2130772355, 2130772356};

    public static final int[] checkboxstyle = {2130772357};

    /**
     * Fourteen consecutive ids, one for each color_declare_styleable constant.
     */
    public static final int[] color_declare_styleable = {2130772358, 2130772359, 2130772360, 2130772361, 2130772362,
            2130772363, 2130772364, 2130772365, 2130772366, 2130772367, 2130772368, 2130772369, 2130772370, 2130772371};

    /**
     * Twenty-five consecutive ids from 2130772372; img_alpha (24) reads 2130772396.
     */
    public static final int[] nightMode = {2130772372, 2130772373, 2130772374, 2130772375, 2130772376, 2130772377,
            2130772378, 2130772379, 2130772380, 2130772381, 2130772382, 2130772383, 2130772384, 2130772385, 2130772386,
            2130772387, 2130772388, 2130772389, 2130772390, 2130772391, 2130772392, 2130772393, 2130772394, 2130772395,
            2130772396};

    public static final int[] roundedimageview = {2130772397, 2130772398, 2130772399};

    public static final int[] skin = {2130772400};

    /* View ids and a string that the news containers look up through this class; the values are those of ResourceIds3 and StringResources. */
    public static final int btn5_container_8002 = ResourceIds3.btn5_container_8002;
    /**
     * Unlike the constants above, each alias copies the same-named field of ResourceIds3, so its
     * number is set there. Renaming or removing that field stops this class from compiling.
     */
    public static final int card_media_btn = ResourceIds3.card_media_btn;
    public static final int card_media_desc = ResourceIds3.card_media_desc;
    public static final int card_media_image = ResourceIds3.card_media_image;
    public static final int card_media_name = ResourceIds3.card_media_name;
    public static final int card_media_root = ResourceIds3.card_media_root;
    public static final int card_media_tag = ResourceIds3.card_media_tag;
    /**
     * huajiao_title_28, huajiao_image_28A and news_root_layout_28 share the 28 suffix.
     * news_root_layout_8001 to 8003 pair by suffix with sport_container_8001, btn5_container_8002
     * and top_container_8003.
     */
    public static final int huajiao_image_28A = ResourceIds3.huajiao_image_28A;
    public static final int huajiao_look_count = ResourceIds3.huajiao_look_count;
    public static final int huajiao_title_28 = ResourceIds3.huajiao_title_28;
    public static final int media_divider = ResourceIds3.media_divider;
    public static final int media_icon = ResourceIds3.media_icon;
    public static final int media_name = ResourceIds3.media_name;
    public static final int media_ptitle = ResourceIds3.media_ptitle;
    public static final int media_root_layout = ResourceIds3.media_root_layout;
    public static final int media_time = ResourceIds3.media_time;
    public static final int media_update_count = ResourceIds3.media_update_count;
    public static final int news_mark_bottom_divider_view = ResourceIds3.news_mark_bottom_divider_view;
    public static final int news_mark_content_layout = ResourceIds3.news_mark_content_layout;
    public static final int news_mark_title_tv = ResourceIds3.news_mark_title_tv;
    public static final int news_mark_top_divider_view = ResourceIds3.news_mark_top_divider_view;
    public static final int news_root_layout_28 = ResourceIds3.news_root_layout_28;
    public static final int news_root_layout_8001 = ResourceIds3.news_root_layout_8001;
    public static final int news_root_layout_8002 = ResourceIds3.news_root_layout_8002;
    public static final int news_root_layout_8003 = ResourceIds3.news_root_layout_8003;
    public static final int sport_container_8001 = ResourceIds3.sport_container_8001;
    public static final int top_container_8003 = ResourceIds3.top_container_8003;
    /**
     * The one alias not taken from ResourceIds3: its value comes from the same-named field of
     * StringResources, so any change to it is made in that class.
     */
    public static final int newssdk_webview_scheme_app_refuse = StringResources.newssdk_webview_scheme_app_refuse;
}
