/*
 * Republishes drawable resource ids as public static final int fields, each copied from the field
 * of the same name in R.drawable. With no import, R resolves to a type in package unnamed. There
 * are no methods, no instance state and no logic: callers read a field and pass the id on to
 * whatever loads it. If R.drawable's fields are constant variables, each field here is one too and
 * javac inlines its value into callers, so a new R requires recompiling them; otherwise the values
 * are read once, when this class initializes on first field access. Day, night, trans, skin and
 * theme variants are independent fields that only the caller chooses between.
 */
package unnamed;

/**
 * Final with no declared constructor, so Java supplies a public no-argument one; an instance gains
 * nothing because every member is static. Each initializer names a member of R.drawable, so a
 * field added here compiles only if R.drawable has a member of that name. Removing or renaming a
 * field breaks every source file that reads it. No value is checked, so a 0 or a repeated id in R
 * is passed on unchanged.
 */
public final class DrawableResources2 {

    /**
     * The three card_arrow fields end in _night, _normal and _trans. The plain form is spelled
     * _normal rather than _day, so code that builds a partner name by swapping a _day suffix for
     * _night finds nothing in this group.
     */
    public static final int card_arrow_night = R.drawable.card_arrow_night;
    public static final int card_arrow_normal = R.drawable.card_arrow_normal;
    public static final int card_arrow_trans = R.drawable.card_arrow_trans;
    /**
     * The base id has no suffix and only a _night form is added, the same shape as common_cursor
     * and common_gray_btn_bg below. A caller picks between the two itself, since nothing here
     * reads a mode.
     */
    public static final int channel_edit_btn_bg = R.drawable.channel_edit_btn_bg;
    public static final int channel_edit_btn_bg_night = R.drawable.channel_edit_btn_bg_night;
    /**
     * The suffixes _d and _n are all that tells these two apart. scrollbar_shape_d and
     * scrollbar_shape_n near the end use the same pair, which a lookup keyed on _day or _night
     * would not match.
     */
    public static final int checkbox_circle_d = R.drawable.checkbox_circle_d;
    public static final int checkbox_circle_n = R.drawable.checkbox_circle_n;
    /**
     * A _day/_night pair with no unsuffixed field, so a caller always has to name one of the two.
     * The same holds for common_blackback, common_next, common_selected and common_unselected.
     */
    public static final int comment_input_bg_day = R.drawable.comment_input_bg_day;
    public static final int comment_input_bg_night = R.drawable.comment_input_bg_night;
    public static final int common_blackback_day = R.drawable.common_blackback_day;
    public static final int common_blackback_night = R.drawable.common_blackback_night;
    /**
     * common_channel_add has three forms, _day, _night and _trans, as does common_close below.
     * Each form is its own field, and none is derived from another.
     */
    public static final int common_channel_add_day = R.drawable.common_channel_add_day;
    public static final int common_channel_add_night = R.drawable.common_channel_add_night;
    public static final int common_channel_add_trans = R.drawable.common_channel_add_trans;

    /**
     * Switching a view from _day to _trans means reading a different field; changing one of these
     * three ids in R leaves the other two untouched.
     */
    public static final int common_close_day = R.drawable.common_close_day;
    public static final int common_close_night = R.drawable.common_close_night;
    public static final int common_close_trans = R.drawable.common_close_trans;

    /**
     * common_cursor and its _night partner are separate from newssdk_text_cursor further down; the
     * three fields hold independent ids.
     */
    public static final int common_cursor = R.drawable.common_cursor;
    public static final int common_cursor_night = R.drawable.common_cursor_night;

    public static final int common_gray_btn_bg = R.drawable.common_gray_btn_bg;
    public static final int common_gray_btn_bg_night = R.drawable.common_gray_btn_bg_night;

    /**
     * common_next has only _day and _night, unlike common_close just above, so a three-way choice
     * that includes _trans has no field to land on for this pair.
     */
    public static final int common_next_day = R.drawable.common_next_day;
    public static final int common_next_night = R.drawable.common_next_night;

    /**
     * common_shadow_bottom sits between the selected and unselected pairs but has no day or night
     * form; declaration order groups by name prefix, not by variant set.
     */
    public static final int common_selected_day = R.drawable.common_selected_day;
    public static final int common_selected_night = R.drawable.common_selected_night;
    public static final int common_shadow_bottom = R.drawable.common_shadow_bottom;

    public static final int common_unselected_day = R.drawable.common_unselected_day;
    public static final int common_unselected_night = R.drawable.common_unselected_night;


    /**
     * default_loading_more_progress has no variant forms and is the single default_ field.
     */
    public static final int default_loading_more_progress = R.drawable.default_loading_more_progress;


    /**
     * In these two selector ids, night sits in the middle of the name, as in
     * dialog_list_item_night_selector, so appending _night to dialog_list_item_selector gives a
     * name that is not declared.
     */
    public static final int dialog_list_item_night_selector = R.drawable.dialog_list_item_night_selector;
    public static final int dialog_list_item_selector = R.drawable.dialog_list_item_selector;

    /**
     * Eleven day fields (an unsuffixed one plus _1 to _10) are listed in string order, not numeric
     * order: day, day_1, day_10, day_2 and so on. Code that lists them in the written order, or
     * sorted by name, puts day_10 at index 2 counting from 0, so position cannot stand for the
     * number without an explicit mapping.
     */
    public static final int favorite_star_day = R.drawable.favorite_star_day;
    public static final int favorite_star_day_1 = R.drawable.favorite_star_day_1;
    public static final int favorite_star_day_10 = R.drawable.favorite_star_day_10;
    public static final int favorite_star_day_2 = R.drawable.favorite_star_day_2;
    public static final int favorite_star_day_3 = R.drawable.favorite_star_day_3;
    public static final int favorite_star_day_4 = R.drawable.favorite_star_day_4;
    public static final int favorite_star_day_5 = R.drawable.favorite_star_day_5;
    public static final int favorite_star_day_6 = R.drawable.favorite_star_day_6;
    public static final int favorite_star_day_7 = R.drawable.favorite_star_day_7;
    public static final int favorite_star_day_8 = R.drawable.favorite_star_day_8;
    public static final int favorite_star_day_9 = R.drawable.favorite_star_day_9;
    /**
     * The night block mirrors the day block one for one, with the same numbers in the same string
     * order, so night_10 again comes third, after the unsuffixed night field and night_1.
     */
    public static final int favorite_star_night = R.drawable.favorite_star_night;
    public static final int favorite_star_night_1 = R.drawable.favorite_star_night_1;
    public static final int favorite_star_night_10 = R.drawable.favorite_star_night_10;
    public static final int favorite_star_night_2 = R.drawable.favorite_star_night_2;
    public static final int favorite_star_night_3 = R.drawable.favorite_star_night_3;
    public static final int favorite_star_night_4 = R.drawable.favorite_star_night_4;
    public static final int favorite_star_night_5 = R.drawable.favorite_star_night_5;
    public static final int favorite_star_night_6 = R.drawable.favorite_star_night_6;
    public static final int favorite_star_night_7 = R.drawable.favorite_star_night_7;
    public static final int favorite_star_night_8 = R.drawable.favorite_star_night_8;
    public static final int favorite_star_night_9 = R.drawable.favorite_star_night_9;

    /**
     * Seven bases, column_collect, column_collected, column_comment, column_share, comments_like,
     * comments_liked and scrollcontrol, each have exactly one _day and one _night field, fourteen
     * ids in all. collect and collected, and like and liked, are separate ids, so moving between
     * them means reading a different field.
     */
    public static final int feed_detail_column_collect_day = R.drawable.feed_detail_column_collect_day;
    public static final int feed_detail_column_collect_night = R.drawable.feed_detail_column_collect_night;
    public static final int feed_detail_column_collected_day = R.drawable.feed_detail_column_collected_day;
    public static final int feed_detail_column_collected_night = R.drawable.feed_detail_column_collected_night;
    public static final int feed_detail_column_comment_day = R.drawable.feed_detail_column_comment_day;
    public static final int feed_detail_column_comment_night = R.drawable.feed_detail_column_comment_night;
    public static final int feed_detail_column_share_day = R.drawable.feed_detail_column_share_day;
    public static final int feed_detail_column_share_night = R.drawable.feed_detail_column_share_night;
    public static final int feed_detail_comments_like_day = R.drawable.feed_detail_comments_like_day;
    public static final int feed_detail_comments_like_night = R.drawable.feed_detail_comments_like_night;
    public static final int feed_detail_comments_liked_day = R.drawable.feed_detail_comments_liked_day;
    public static final int feed_detail_comments_liked_night = R.drawable.feed_detail_comments_liked_night;
    public static final int feed_detail_scrollcontrol_day = R.drawable.feed_detail_scrollcontrol_day;
    public static final int feed_detail_scrollcontrol_night = R.drawable.feed_detail_scrollcontrol_night;

    /**
     * topmore and feed_search each add a _skin form beside _day and _night. Among the feed_
     * fields, _skin appears only on these two bases.
     */
    public static final int feed_detail_topmore_day = R.drawable.feed_detail_topmore_day;
    public static final int feed_detail_topmore_night = R.drawable.feed_detail_topmore_night;
    public static final int feed_detail_topmore_skin = R.drawable.feed_detail_topmore_skin;
    public static final int feed_search_day = R.drawable.feed_search_day;
    public static final int feed_search_night = R.drawable.feed_search_night;
    public static final int feed_search_skin = R.drawable.feed_search_skin;

    /**
     * The thumb pair carries a digit after the variant, _day3 and _night3, so a match on a
     * trailing _day or _night misses both. No thumb field exists without the 3.
     */
    public static final int font_adjuster_thumb_day3 = R.drawable.font_adjuster_thumb_day3;
    public static final int font_adjuster_thumb_night3 = R.drawable.font_adjuster_thumb_night3;
    /**
     * font_seek_drawable_bg has no night partner here, while font_settings_small pairs with
     * font_settings_small_night.
     */
    public static final int font_seek_drawable_bg = R.drawable.font_seek_drawable_bg;
    public static final int font_settings_large = R.drawable.font_settings_large;
    public static final int font_settings_larg_night = R.drawable.font_settings_larg_night;
    public static final int font_settings_small = R.drawable.font_settings_small;
    public static final int font_settings_small_night = R.drawable.font_settings_small_night;

    /**
     * 不感兴趣
     */
    public static final int ignore_item_bg = R.drawable.ignore_item_bg;
    /**
     * Night partner of ignore_item_bg; both are plain ids with nothing here choosing between them.
     * in_the_editor below is single.
     */
    public static final int ignore_item_bg_night = R.drawable.ignore_item_bg_night;
    public static final int in_the_editor = R.drawable.in_the_editor;

    /**
     * Four light_seek bases, drawable, drawable_bg, drawable_bg_disable and drawable_disable, each
     * have a _night copy, eight ids in all. Where disable and night combine, _night comes last, as
     * in light_seek_drawable_bg_disable_night, so a name built as base plus _disable plus _night
     * matches.
     */
    public static final int light_seek_drawable = R.drawable.light_seek_drawable;
    public static final int light_seek_drawable_bg = R.drawable.light_seek_drawable_bg;
    public static final int light_seek_drawable_bg_disable = R.drawable.light_seek_drawable_bg_disable;
    public static final int light_seek_drawable_bg_disable_night = R.drawable.light_seek_drawable_bg_disable_night;
    public static final int light_seek_drawable_bg_night = R.drawable.light_seek_drawable_bg_night;
    public static final int light_seek_drawable_disable = R.drawable.light_seek_drawable_disable;
    public static final int light_seek_drawable_disable_night = R.drawable.light_seek_drawable_disable_night;
    public static final int light_seek_drawable_night = R.drawable.light_seek_drawable_night;
    /**
     * light_settings_large and light_settings_small each pair with a _night field, four ids, and
     * share nothing with the font_settings fields above despite the parallel names.
     */
    public static final int light_settings_large = R.drawable.light_settings_large;
    public static final int light_settings_large_night = R.drawable.light_settings_large_night;
    public static final int light_settings_small = R.drawable.light_settings_small;
    public static final int light_settings_small_night = R.drawable.light_settings_small_night;

    /**
     * Eight header bases, left, left_bottom, left_top, right, right_top, bottom, top and view_bg,
     * each come in three forms, unsuffixed, _night and _theme, twenty-four ids in all. There is no
     * list_header_right_bottom in any form, so a loop over four corners finds only three. The
     * order is not alphabetical: left_night follows left_bottom_theme, and bottom comes after
     * right_top.
     */
    public static final int list_header_left = R.drawable.list_header_left;
    public static final int list_header_left_bottom = R.drawable.list_header_left_bottom;
    public static final int list_header_left_bottom_night = R.drawable.list_header_left_bottom_night;
    public static final int list_header_left_bottom_theme = R.drawable.list_header_left_bottom_theme;
    public static final int list_header_left_night = R.drawable.list_header_left_night;
    public static final int list_header_left_theme = R.drawable.list_header_left_theme;
    public static final int list_header_left_top = R.drawable.list_header_left_top;
    public static final int list_header_left_top_night = R.drawable.list_header_left_top_night;
    public static final int list_header_left_top_theme = R.drawable.list_header_left_top_theme;
    public static final int list_header_right = R.drawable.list_header_right;
    public static final int list_header_right_night = R.drawable.list_header_right_night;
    public static final int list_header_right_theme = R.drawable.list_header_right_theme;
    public static final int list_header_right_top = R.drawable.list_header_right_top;
    public static final int list_header_right_top_night = R.drawable.list_header_right_top_night;
    public static final int list_header_right_top_theme = R.drawable.list_header_right_top_theme;
    public static final int list_header_bottom = R.drawable.list_header_bottom;
    public static final int list_header_bottom_night = R.drawable.list_header_bottom_night;
    public static final int list_header_bottom_theme = R.drawable.list_header_bottom_theme;
    public static final int list_header_top = R.drawable.list_header_top;
    public static final int list_header_top_night = R.drawable.list_header_top_night;
    public static final int list_header_top_theme = R.drawable.list_header_top_theme;
    public static final int list_header_view_bg = R.drawable.list_header_view_bg;
    public static final int list_header_view_bg_night = R.drawable.list_header_view_bg_night;
    public static final int list_header_view_bg_theme = R.drawable.list_header_view_bg_theme;

    /**
     * my_bar is the only my_ field and has no variants.
     */
    public static final int my_bar = R.drawable.my_bar;

    /**
     * Base, _night and _skin, the same three forms as feed_detail_topmore; no _day or _trans form
     * exists for this background.
     */
    public static final int news_portal_title_bar_pop_bg = R.drawable.news_portal_title_bar_pop_bg;
    public static final int news_portal_title_bar_pop_bg_night = R.drawable.news_portal_title_bar_pop_bg_night;
    public static final int news_portal_title_bar_pop_bg_skin = R.drawable.news_portal_title_bar_pop_bg_skin;

    /**
     * Three prefix spellings occur in this class, news_sdk_, newsdk_ and newssdk_, each on
     * different fields. A search by one spelling misses the others; for example,
     * newsdk_followguide_tips_top sits apart from the newssdk_followguide_ fields.
     */
    public static final int news_sdk_novel_books = R.drawable.news_sdk_novel_books;
    public static final int news_sdk_novel_more = R.drawable.news_sdk_novel_more;
    /**
     * newsdk_bg_rect_green pairs with a _dark form rather than _night, and _dark appears nowhere
     * else in the class.
     */
    public static final int newsdk_bg_rect_green = R.drawable.newsdk_bg_rect_green;
    public static final int newsdk_bg_rect_green_dark = R.drawable.newsdk_bg_rect_green_dark;
    /**
     * newsdk_bg_webview_dislike_toast_window is a separate id from newssdk_webview_dislike_toast
     * further down. They differ in both prefix and name, and nothing here links their values.
     */
    public static final int newsdk_bg_webview_dislike_toast_window = R.drawable.newsdk_bg_webview_dislike_toast_window;
    public static final int newsdk_bg_webview_tucao_input = R.drawable.newsdk_bg_webview_tucao_input;
    public static final int newsdk_default_avatar = R.drawable.newsdk_default_avatar;
    public static final int newsdk_dislike_finish_bg = R.drawable.newsdk_dislike_finish_bg;

    public static final int newsdk_followguide_tips_top = R.drawable.newsdk_followguide_tips_top;

    /**
     * The two newsdk_webview fields, the pop arrow and the attention background, have no night
     * forms; newsdk_webview_page_default_logo below is likewise single.
     */
    public static final int newsdk_webview_attention_pop_arrow = R.drawable.newsdk_webview_attention_pop_arrow;
    public static final int newsdk_webview_page_attention_bg = R.drawable.newsdk_webview_page_attention_bg;

    public static final int newsdk_webview_page_default_logo = R.drawable.newsdk_webview_page_default_logo;

    /**
     * The two newssdk_app_star fields, gray and light, are separate ids with nothing here tying
     * them together; newssdk_app_atlas_icon shares only the prefix with them.
     */
    public static final int newssdk_app_atlas_icon = R.drawable.newssdk_app_atlas_icon;
    public static final int newssdk_app_star_gray = R.drawable.newssdk_app_star_gray;
    public static final int newssdk_app_star_light = R.drawable.newssdk_app_star_light;

    /**
     * Four appdetail ids, two of them loading-named (webview_loading and webview_loading_icon),
     * kept apart; a caller that needs both reads both.
     */
    public static final int newssdk_appdetail_common_title_icon_bg = R.drawable.newssdk_appdetail_common_title_icon_bg;
    public static final int newssdk_appdetail_progress_horizontal_appinfo_score = R.drawable.newssdk_appdetail_progress_horizontal_appinfo_score;
    public static final int newssdk_appdetail_webview_loading = R.drawable.newssdk_appdetail_webview_loading;
    public static final int newssdk_appdetail_webview_loading_icon = R.drawable.newssdk_appdetail_webview_loading_icon;

    /**
     * Distinct from newssdk_title_arraw_down further down; the two share no value through this
     * class.
     */
    public static final int newssdk_arrawdown = R.drawable.newssdk_arrawdown;
    public static final int newssdk_arrow_select_city = R.drawable.newssdk_arrow_select_city;
    public static final int newssdk_back_button_image_detail = R.drawable.newssdk_back_button_image_detail;

    /**
     * bg_progress and bg_secondprogress are distinct ids. tag and tag_resume each come as base,
     * _night and _trans, six ids, listed in string order, so tag_trans comes last, after
     * tag_resume_trans.
     */
    public static final int newssdk_bg_halftransparent_shape = R.drawable.newssdk_bg_halftransparent_shape;
    public static final int newssdk_bg_local_header_weather_citychang = R.drawable.newssdk_bg_local_header_weather_citychang;
    public static final int newssdk_bg_local_weather_pm25 = R.drawable.newssdk_bg_local_weather_pm25;
    public static final int newssdk_bg_progress = R.drawable.newssdk_bg_progress;
    public static final int newssdk_bg_secondprogress = R.drawable.newssdk_bg_secondprogress;
    public static final int newssdk_bg_tag = R.drawable.newssdk_bg_tag;
    public static final int newssdk_bg_tag_night = R.drawable.newssdk_bg_tag_night;
    public static final int newssdk_bg_tag_resume = R.drawable.newssdk_bg_tag_resume;
    public static final int newssdk_bg_tag_resume_night = R.drawable.newssdk_bg_tag_resume_night;
    public static final int newssdk_bg_tag_resume_trans = R.drawable.newssdk_bg_tag_resume_trans;
    public static final int newssdk_bg_tag_trans = R.drawable.newssdk_bg_tag_trans;

    /**
     * 天气背景
     */
    public static final int newssdk_bg_weather_gradient_day = R.drawable.newssdk_bg_weather_gradient_day;
    /**
     * Night partner of the gradient field above; only these two gradient ids exist, with no _trans
     * or _skin form.
     */
    public static final int newssdk_bg_weather_gradient_night = R.drawable.newssdk_bg_weather_gradient_night;
    /**
     * newssdk_bottom_text_share_bg stands alone; the text_share quote and line fields further down
     * are separate ids.
     */
    public static final int newssdk_bottom_text_share_bg = R.drawable.newssdk_bottom_text_share_bg;

    /**
     * Three single ids with no variants: the browser dialog footer line, browser_night_mode_bg,
     * whose name includes night yet has no day partner, and bury_normal_white.
     */
    public static final int newssdk_browser_custom_dialog_footer_line = R.drawable.newssdk_browser_custom_dialog_footer_line;
    public static final int newssdk_browser_night_mode_bg = R.drawable.newssdk_browser_night_mode_bg;
    public static final int newssdk_bury_normal_white = R.drawable.newssdk_bury_normal_white;

    /**
     * This pair uses _transparent, not the _trans seen elsewhere, so appending _trans to
     * newssdk_card_care_bg gives an undeclared name; container_channel_key_bg below also uses
     * _transparent.
     */
    public static final int newssdk_card_care_bg = R.drawable.newssdk_card_care_bg;
    public static final int newssdk_card_care_bg_transparent = R.drawable.newssdk_card_care_bg_transparent;

    /**
     * card_media_bg comes as base, _night and _skin; card_gallery_item_bottom has no variants.
     */
    public static final int newssdk_card_gallery_item_bottom = R.drawable.newssdk_card_gallery_item_bottom;
    public static final int newssdk_card_media_bg = R.drawable.newssdk_card_media_bg;
    public static final int newssdk_card_media_bg_night = R.drawable.newssdk_card_media_bg_night;
    public static final int newssdk_card_media_bg_skin = R.drawable.newssdk_card_media_bg_skin;

    /**
     * Eight button-background ids: base, _night and _skin, plus the state forms _normal,
     * _selected, _night_normal, _night_selected and _skin_selected. There is no _skin_normal, so
     * composing skin with normal yields a missing name, and the nearest declared field is
     * newssdk_card_media_btn_bg_skin.
     */
    public static final int newssdk_card_media_btn_bg = R.drawable.newssdk_card_media_btn_bg;
    public static final int newssdk_card_media_btn_bg_night = R.drawable.newssdk_card_media_btn_bg_night;
    public static final int newssdk_card_media_btn_bg_night_normal = R.drawable.newssdk_card_media_btn_bg_night_normal;
    public static final int newssdk_card_media_btn_bg_night_selected = R.drawable.newssdk_card_media_btn_bg_night_selected;
    public static final int newssdk_card_media_btn_bg_normal = R.drawable.newssdk_card_media_btn_bg_normal;
    public static final int newssdk_card_media_btn_bg_selected = R.drawable.newssdk_card_media_btn_bg_selected;
    public static final int newssdk_card_media_btn_bg_skin = R.drawable.newssdk_card_media_btn_bg_skin;
    public static final int newssdk_card_media_btn_bg_skin_selected = R.drawable.newssdk_card_media_btn_bg_skin_selected;

    /**
     * care_add and care_added each have a copy ending in 1, and no care_add2 or care_added2 is
     * declared.
     */
    public static final int newssdk_care_add = R.drawable.newssdk_care_add;
    public static final int newssdk_care_add1 = R.drawable.newssdk_care_add1;
    public static final int newssdk_care_added = R.drawable.newssdk_care_added;
    public static final int newssdk_care_added1 = R.drawable.newssdk_care_added1;

    /**
     * Eight channel_edit ids: edit with _blue, _night, _normal_red and _trans forms, plus
     * _divider, red_dot and red_dot2. channel_edit_btn_bg at the top is a separate field with a
     * different prefix.
     */
    public static final int newssdk_channel_edit = R.drawable.newssdk_channel_edit;
    public static final int newssdk_channel_edit_blue = R.drawable.newssdk_channel_edit_blue;
    public static final int newssdk_channel_edit_divider = R.drawable.newssdk_channel_edit_divider;
    public static final int newssdk_channel_edit_night = R.drawable.newssdk_channel_edit_night;
    public static final int newssdk_channel_edit_normal_red = R.drawable.newssdk_channel_edit_normal_red;
    public static final int newssdk_channel_edit_trans = R.drawable.newssdk_channel_edit_trans;
    public static final int newssdk_channel_red_dot = R.drawable.newssdk_channel_red_dot;
    public static final int newssdk_channel_red_dot2 = R.drawable.newssdk_channel_red_dot2;

    /**
     * The b and w collection selectors are two single ids with no night form.
     */
    public static final int newssdk_collection_b_selector = R.drawable.newssdk_collection_b_selector;
    public static final int newssdk_collection_w_selector = R.drawable.newssdk_collection_w_selector;

    /**
     * Seven comment ids: common_normal and common_pressed, progress and progresslayer,
     * right_arrow, zan_selected and zan_selector. zan_selected and zan_selector differ by one
     * letter and are separate ids.
     */
    public static final int newssdk_comment_common_normal = R.drawable.newssdk_comment_common_normal;
    public static final int newssdk_comment_common_pressed = R.drawable.newssdk_comment_common_pressed;
    public static final int newssdk_comment_progress = R.drawable.newssdk_comment_progress;
    public static final int newssdk_comment_progresslayer = R.drawable.newssdk_comment_progresslayer;
    public static final int newssdk_comment_right_arrow = R.drawable.newssdk_comment_right_arrow;
    public static final int newssdk_comment_zan_selected = R.drawable.newssdk_comment_zan_selected;
    public static final int newssdk_comment_zan_selector = R.drawable.newssdk_comment_zan_selector;

    /**
     * common_btn_5 has _disabled and _normal forms but no _pressed, while common_close1 has
     * _normal and _pressed. common_btn_close1 is a further id, not derived from either.
     */
    public static final int newssdk_common_btn_5 = R.drawable.newssdk_common_btn_5;
    public static final int newssdk_common_btn_5_disabled = R.drawable.newssdk_common_btn_5_disabled;
    public static final int newssdk_common_btn_5_normal = R.drawable.newssdk_common_btn_5_normal;
    public static final int newssdk_common_btn_close1 = R.drawable.newssdk_common_btn_close1;
    public static final int newssdk_common_close1_normal = R.drawable.newssdk_common_close1_normal;
    public static final int newssdk_common_close1_pressed = R.drawable.newssdk_common_close1_pressed;

    /**
     * Dialog shapes take four ids, shape and shape_top, each with _night. The three title_bar ids,
     * back, back_white and close, have no night form.
     */
    public static final int newssdk_common_dialog_shape = R.drawable.newssdk_common_dialog_shape;
    public static final int newssdk_common_dialog_shape_night = R.drawable.newssdk_common_dialog_shape_night;
    public static final int newssdk_common_dialog_shape_top = R.drawable.newssdk_common_dialog_shape_top;
    public static final int newssdk_common_dialog_shape_top_night = R.drawable.newssdk_common_dialog_shape_top_night;
    public static final int newssdk_common_title_bar_back = R.drawable.newssdk_common_title_bar_back;
    public static final int newssdk_common_title_bar_back_white = R.drawable.newssdk_common_title_bar_back_white;
    public static final int newssdk_common_title_bar_close = R.drawable.newssdk_common_title_bar_close;

    /**
     * Six key backgrounds: base, _normal, _pressed and _transparent, plus _normal_transparent and
     * _pressed_transparent. State comes before _transparent, so the transparent pressed form is
     * pressed_transparent, not transparent_pressed.
     */
    public static final int newssdk_container_channel_key_bg = R.drawable.newssdk_container_channel_key_bg;
    public static final int newssdk_container_channel_key_bg_normal = R.drawable.newssdk_container_channel_key_bg_normal;
    public static final int newssdk_container_channel_key_bg_normal_transparent = R.drawable.newssdk_container_channel_key_bg_normal_transparent;
    public static final int newssdk_container_channel_key_bg_pressed = R.drawable.newssdk_container_channel_key_bg_pressed;
    public static final int newssdk_container_channel_key_bg_pressed_transparent = R.drawable.newssdk_container_channel_key_bg_pressed_transparent;
    public static final int newssdk_container_channel_key_bg_transparent = R.drawable.newssdk_container_channel_key_bg_transparent;
    public static final int newssdk_down_imgdetails = R.drawable.newssdk_down_imgdetails;
    public static final int newssdk_dragguid_shadow = R.drawable.newssdk_dragguid_shadow;

    /**
     * A base alert icon and a _night icon, with no _day-suffixed form; the base field is the only
     * non-night one.
     */
    public static final int newssdk_export_download_alert_default_icon = R.drawable.newssdk_export_download_alert_default_icon;
    public static final int newssdk_export_download_alert_default_icon_night = R.drawable.newssdk_export_download_alert_default_icon_night;

    /**
     * Four favorite ids: normal, normal_white, pressed and pressed_night. There is no normal_night
     * or pressed_white, so not every state has every colour form.
     */
    public static final int newssdk_favorite_normal = R.drawable.newssdk_favorite_normal;
    public static final int newssdk_favorite_normal_white = R.drawable.newssdk_favorite_normal_white;
    public static final int newssdk_favorite_pressed = R.drawable.newssdk_favorite_pressed;
    public static final int newssdk_favorite_pressed_night = R.drawable.newssdk_favorite_pressed_night;

    /**
     * Five followguide ids, all single: add, bg, cancel, like and tips_bg;
     * newsdk_followguide_tips_top, under another prefix, sits near the top of the class. The
     * gif_move_textpage pair follows with _normal and _pressed.
     */
    public static final int newssdk_followguide_add = R.drawable.newssdk_followguide_add;
    public static final int newssdk_followguide_bg = R.drawable.newssdk_followguide_bg;
    public static final int newssdk_followguide_cancel = R.drawable.newssdk_followguide_cancel;
    public static final int newssdk_followguide_like = R.drawable.newssdk_followguide_like;
    public static final int newssdk_followguide_tips_bg = R.drawable.newssdk_followguide_tips_bg;
    public static final int newssdk_gif_move_textpage_normal = R.drawable.newssdk_gif_move_textpage_normal;
    public static final int newssdk_gif_move_textpage_pressed = R.drawable.newssdk_gif_move_textpage_pressed;

    /**
     * 赞和踩
     */
    public static final int newssdk_hand_down = R.drawable.newssdk_hand_down;
    /**
     * Down and up each come as base, _selected and _selected_night, six ids. There is no plain
     * _night for the unselected base, so only the selected forms have night copies.
     */
    public static final int newssdk_hand_down_selected = R.drawable.newssdk_hand_down_selected;
    public static final int newssdk_hand_down_selected_night = R.drawable.newssdk_hand_down_selected_night;
    public static final int newssdk_hand_up = R.drawable.newssdk_hand_up;
    public static final int newssdk_hand_up_selected = R.drawable.newssdk_hand_up_selected;
    public static final int newssdk_hand_up_selected_night = R.drawable.newssdk_hand_up_selected_night;
    /**
     * The hint backgrounds use two name shapes, hint_bg_black and hint_whitebg, so they are not a
     * base/variant pair by name; input_bg_black and input_whitebg further down follow the same two
     * shapes.
     */
    public static final int newssdk_hint_bg_black = R.drawable.newssdk_hint_bg_black;
    public static final int newssdk_hint_whitebg = R.drawable.newssdk_hint_whitebg;
    public static final int newssdk_huajiao_play = R.drawable.newssdk_huajiao_play;
    /**
     * The ic_ block, in string order, runs from ic_add to zan_selector_night. Variants appear on
     * collection (_selected, _w), progress (_blue, _night), replay (_pressed, _seletor) and
     * zan_selector (_night); the rest are single.
     */
    public static final int newssdk_ic_add = R.drawable.newssdk_ic_add;
    public static final int newssdk_ic_attentioned = R.drawable.newssdk_ic_attentioned;
    public static final int newssdk_ic_cai_selector = R.drawable.newssdk_ic_cai_selector;
    public static final int newssdk_ic_collection = R.drawable.newssdk_ic_collection;
    public static final int newssdk_ic_collection_selected = R.drawable.newssdk_ic_collection_selected;
    public static final int newssdk_ic_collection_w = R.drawable.newssdk_ic_collection_w;
    /**
     * fastback, fastforward and fastdirection_selector are three separate ids; the selector has
     * its own resource id and is not computed from the other two here.
     */
    public static final int newssdk_ic_fastback = R.drawable.newssdk_ic_fastback;
    public static final int newssdk_ic_fastdirection_selector = R.drawable.newssdk_ic_fastdirection_selector;
    public static final int newssdk_ic_fastforward = R.drawable.newssdk_ic_fastforward;
    public static final int newssdk_ic_imginfo_back = R.drawable.newssdk_ic_imginfo_back;
    public static final int newssdk_ic_loading = R.drawable.newssdk_ic_loading;
    /**
     * ic_progress, ic_progress_blue and ic_progress_night match the three progresslayerlist ids
     * further down (base, _blue, _night) in shape only; the two sets are independent fields and
     * can point at different resources.
     */
    public static final int newssdk_ic_progress = R.drawable.newssdk_ic_progress;
    public static final int newssdk_ic_progress_blue = R.drawable.newssdk_ic_progress_blue;
    public static final int newssdk_ic_progress_night = R.drawable.newssdk_ic_progress_night;
    public static final int newssdk_ic_reduce = R.drawable.newssdk_ic_reduce;
    public static final int newssdk_ic_replay = R.drawable.newssdk_ic_replay;
    public static final int newssdk_ic_replay_pressed = R.drawable.newssdk_ic_replay_pressed;
    public static final int newssdk_ic_replay_seletor = R.drawable.newssdk_ic_replay_seletor;
    public static final int newssdk_ic_seekbarthumb = R.drawable.newssdk_ic_seekbarthumb;
    public static final int newssdk_ic_shafa = R.drawable.newssdk_ic_shafa;
    /**
     * switchscreen, toscreen and tosmall are distinct ids, as are videopause and videoplay;
     * toggling between play and pause means reading the other field each time.
     */
    public static final int newssdk_ic_switchscreen = R.drawable.newssdk_ic_switchscreen;
    public static final int newssdk_ic_toscreen = R.drawable.newssdk_ic_toscreen;
    public static final int newssdk_ic_tosmall = R.drawable.newssdk_ic_tosmall;
    public static final int newssdk_ic_videopause = R.drawable.newssdk_ic_videopause;
    public static final int newssdk_ic_videoplay = R.drawable.newssdk_ic_videoplay;
    public static final int newssdk_ic_videoshare = R.drawable.newssdk_ic_videoshare;
    public static final int newssdk_ic_zan_selector = R.drawable.newssdk_ic_zan_selector;
    public static final int newssdk_ic_zan_selector_night = R.drawable.newssdk_ic_zan_selector_night;
    /**
     * add_zhongmei comes in _blue, _night and _white with no base form, so a caller has to name
     * one of the three.
     */
    public static final int newssdk_icon_add_zhongmei_blue = R.drawable.newssdk_icon_add_zhongmei_blue;
    public static final int newssdk_icon_add_zhongmei_night = R.drawable.newssdk_icon_add_zhongmei_night;
    public static final int newssdk_icon_add_zhongmei_white = R.drawable.newssdk_icon_add_zhongmei_white;
    /**
     * close_news_channel comes as base, _night and _skin; icon_close_3 shares only the prefix with
     * it.
     */
    public static final int newssdk_icon_close_3 = R.drawable.newssdk_icon_close_3;
    public static final int newssdk_icon_close_news_channel = R.drawable.newssdk_icon_close_news_channel;
    public static final int newssdk_icon_close_news_channel_night = R.drawable.newssdk_icon_close_news_channel_night;
    public static final int newssdk_icon_close_news_channel_skin = R.drawable.newssdk_icon_close_news_channel_skin;
    /**
     * icon_comment has both _w and _white forms as separate fields. Nothing here makes them hold
     * the same id, so swapping one for the other changes which resource R supplies.
     */
    public static final int newssdk_icon_comment = R.drawable.newssdk_icon_comment;
    public static final int newssdk_icon_comment_w = R.drawable.newssdk_icon_comment_w;
    public static final int newssdk_icon_comment_white = R.drawable.newssdk_icon_comment_white;
    /**
     * ignore_bottom and ignore_top each have base, 2 and _night forms, six ids. The digit joins
     * the name directly, as in ignore_bottom2, while _night takes an underscore.
     */
    public static final int newssdk_icon_ignore_bottom = R.drawable.newssdk_icon_ignore_bottom;
    public static final int newssdk_icon_ignore_bottom2 = R.drawable.newssdk_icon_ignore_bottom2;
    public static final int newssdk_icon_ignore_bottom_night = R.drawable.newssdk_icon_ignore_bottom_night;
    public static final int newssdk_icon_ignore_top = R.drawable.newssdk_icon_ignore_top;
    public static final int newssdk_icon_ignore_top2 = R.drawable.newssdk_icon_ignore_top2;
    public static final int newssdk_icon_ignore_top_night = R.drawable.newssdk_icon_ignore_top_night;
    /**
     * Several loading-named ids exist under different names, such as ic_loading, icon_loading,
     * img_loading and interest_loading, and each is a separate field.
     */
    public static final int newssdk_icon_list_loading_pass = R.drawable.newssdk_icon_list_loading_pass;
    public static final int newssdk_icon_loading = R.drawable.newssdk_icon_loading;
    /**
     * mark_refresh comes as _a, _b and a shared _ab_trans, whose name covers both letters, so
     * there is one trans id for the two.
     */
    public static final int newssdk_icon_mark_refresh_a = R.drawable.newssdk_icon_mark_refresh_a;
    public static final int newssdk_icon_mark_refresh_ab_trans = R.drawable.newssdk_icon_mark_refresh_ab_trans;
    public static final int newssdk_icon_mark_refresh_b = R.drawable.newssdk_icon_mark_refresh_b;

    /**
     * newssdk_icon_net_error and newssdk_neterror further down are distinct fields despite their
     * similar names.
     */
    public static final int newssdk_icon_net_error = R.drawable.newssdk_icon_net_error;

    /**
     * Two tip icons and two play icons, play and play_small. icon_refresh has _day and _night,
     * while titlebar_refresh further down is a single id.
     */
    public static final int newssdk_icon_news_tip_areahot = R.drawable.newssdk_icon_news_tip_areahot;
    public static final int newssdk_icon_news_tip_zhibo = R.drawable.newssdk_icon_news_tip_zhibo;
    public static final int newssdk_icon_play = R.drawable.newssdk_icon_play;
    public static final int newssdk_icon_play_small = R.drawable.newssdk_icon_play_small;
    public static final int newssdk_icon_refresh_day = R.drawable.newssdk_icon_refresh_day;
    public static final int newssdk_icon_refresh_night = R.drawable.newssdk_icon_refresh_night;
    public static final int newssdk_icon_reply = R.drawable.newssdk_icon_reply;
    public static final int newssdk_icon_return_home = R.drawable.newssdk_icon_return_home;
    public static final int newssdk_icon_secord_level_search = R.drawable.newssdk_icon_secord_level_search;
    /**
     * share_normal has a _white form, and share_w exists separately; videoshare has base and
     * _white forms, apart from ic_videoshare in the ic_ block.
     */
    public static final int newssdk_icon_share_normal = R.drawable.newssdk_icon_share_normal;
    public static final int newssdk_icon_share_normal_white = R.drawable.newssdk_icon_share_normal_white;
    public static final int newssdk_icon_share_w = R.drawable.newssdk_icon_share_w;
    public static final int newssdk_icon_videoshare = R.drawable.newssdk_icon_videoshare;
    public static final int newssdk_icon_videoshare_white = R.drawable.newssdk_icon_videoshare_white;

    /**
     * image_dialog_shape has a _night partner like common_dialog_shape; img_faillogo and
     * img_loading are single, and input_bg_black and input_whitebg are separate ids in two name
     * shapes.
     */
    public static final int newssdk_image_dialog_shape = R.drawable.newssdk_image_dialog_shape;
    public static final int newssdk_image_dialog_shape_night = R.drawable.newssdk_image_dialog_shape_night;
    public static final int newssdk_img_faillogo = R.drawable.newssdk_img_faillogo;
    public static final int newssdk_img_loading = R.drawable.newssdk_img_loading;
    public static final int newssdk_input_bg_black = R.drawable.newssdk_input_bg_black;
    public static final int newssdk_input_whitebg = R.drawable.newssdk_input_whitebg;

    /**
     * Twenty-three interest ids. category_bg and tag_bg each have base, _normal and _selected
     * forms with a _night copy of each, six apiece; loading, no_data, refresh and submit_bg are
     * _night pairs; interest_card_bg is single. category_select has no _night copy, and the
     * nearest night name is category_selected_night.
     */
    public static final int newssdk_interest_card_bg = R.drawable.newssdk_interest_card_bg;
    public static final int newssdk_interest_category_bg = R.drawable.newssdk_interest_category_bg;
    public static final int newssdk_interest_category_bg_night = R.drawable.newssdk_interest_category_bg_night;
    public static final int newssdk_interest_category_bg_normal = R.drawable.newssdk_interest_category_bg_normal;
    public static final int newssdk_interest_category_bg_normal_night = R.drawable.newssdk_interest_category_bg_normal_night;
    public static final int newssdk_interest_category_bg_selected = R.drawable.newssdk_interest_category_bg_selected;
    public static final int newssdk_interest_category_bg_selected_night = R.drawable.newssdk_interest_category_bg_selected_night;
    public static final int newssdk_interest_category_select = R.drawable.newssdk_interest_category_select;
    public static final int newssdk_interest_category_selected_night = R.drawable.newssdk_interest_category_selected_night;
    public static final int newssdk_interest_loading = R.drawable.newssdk_interest_loading;
    public static final int newssdk_interest_loading_night = R.drawable.newssdk_interest_loading_night;
    public static final int newssdk_interest_no_data = R.drawable.newssdk_interest_no_data;
    public static final int newssdk_interest_no_data_night = R.drawable.newssdk_interest_no_data_night;
    public static final int newssdk_interest_refresh = R.drawable.newssdk_interest_refresh;
    public static final int newssdk_interest_refresh_night = R.drawable.newssdk_interest_refresh_night;
    public static final int newssdk_interest_submit_bg = R.drawable.newssdk_interest_submit_bg;
    public static final int newssdk_interest_submit_bg_night = R.drawable.newssdk_interest_submit_bg_night;
    public static final int newssdk_interest_tag_bg = R.drawable.newssdk_interest_tag_bg;
    public static final int newssdk_interest_tag_bg_night = R.drawable.newssdk_interest_tag_bg_night;
    public static final int newssdk_interest_tag_bg_normal = R.drawable.newssdk_interest_tag_bg_normal;
    public static final int newssdk_interest_tag_bg_normal_night = R.drawable.newssdk_interest_tag_bg_normal_night;
    public static final int newssdk_interest_tag_bg_selected = R.drawable.newssdk_interest_tag_bg_selected;
    public static final int newssdk_interest_tag_bg_selected_night = R.drawable.newssdk_interest_tag_bg_selected_night;
    /**
     * Two single ids; likes_normal_white has no base or night form.
     */
    public static final int newssdk_large_default_icon = R.drawable.newssdk_large_default_icon;
    public static final int newssdk_likes_normal_white = R.drawable.newssdk_likes_normal_white;

    /**
     * The export arrow uses _day and _night; list_loading_bg uses base, _night and _theme, the
     * same three forms as video_list_loading_bg further down.
     */
    public static final int newssdk_list_item_bottom_export_arrow_day = R.drawable.newssdk_list_item_bottom_export_arrow_day;
    public static final int newssdk_list_item_bottom_export_arrow_night = R.drawable.newssdk_list_item_bottom_export_arrow_night;
    public static final int newssdk_list_loading_bg = R.drawable.newssdk_list_loading_bg;
    public static final int newssdk_list_loading_bg_night = R.drawable.newssdk_list_loading_bg_night;
    public static final int newssdk_list_loading_bg_theme = R.drawable.newssdk_list_loading_bg_theme;
    /**
     * item 之间的横线
     */
    public static final int newssdk_listview_divider = R.drawable.newssdk_listview_divider;
    /**
     * Seven divider ids: the base, gray_wide and video, each with a _trans form, plus video_night.
     * Neither the base divider nor gray_wide has a night form.
     */
    public static final int newssdk_listview_divider_gray_wide = R.drawable.newssdk_listview_divider_gray_wide;
    public static final int newssdk_listview_divider_gray_wide_trans = R.drawable.newssdk_listview_divider_gray_wide_trans;
    public static final int newssdk_listview_divider_trans = R.drawable.newssdk_listview_divider_trans;
    public static final int newssdk_listview_divider_video = R.drawable.newssdk_listview_divider_video;
    public static final int newssdk_listview_divider_video_night = R.drawable.newssdk_listview_divider_video_night;
    public static final int newssdk_listview_divider_video_trans = R.drawable.newssdk_listview_divider_video_trans;
    /**
     * listview_loading_bg is a separate field from list_loading_bg above; scan and scrollbar are
     * single, and scrollbar_shape_d and _n near the end are further separate ids.
     */
    public static final int newssdk_listview_loading_bg = R.drawable.newssdk_listview_loading_bg;
    public static final int newssdk_listview_scan = R.drawable.newssdk_listview_scan;
    public static final int newssdk_listview_scrollbar = R.drawable.newssdk_listview_scrollbar;
    /**
     * The weather arrow icon is single; the numbered weather icons follow it.
     */
    public static final int newssdk_local_weather_arrow_icon = R.drawable.newssdk_local_weather_arrow_icon;

    /**
     * 本地天气
     */
    public static final int newssdk_local_weather_icon0 = R.drawable.newssdk_local_weather_icon0;
    /**
     * Forty-four numbered icons, icon0 to icon43, plus four night copies, for 0, 1, 3 and 13 only;
     * mapping a number such as 2 or 43 to a night icon finds no field. The order is by string, so
     * icon1 is followed by icon10 to icon19, and icon1_night comes after icon19. Code that lists
     * them in the written order cannot use position as the number.
     */
    public static final int newssdk_local_weather_icon0_night = R.drawable.newssdk_local_weather_icon0_night;
    public static final int newssdk_local_weather_icon1 = R.drawable.newssdk_local_weather_icon1;
    public static final int newssdk_local_weather_icon10 = R.drawable.newssdk_local_weather_icon10;
    public static final int newssdk_local_weather_icon11 = R.drawable.newssdk_local_weather_icon11;
    public static final int newssdk_local_weather_icon12 = R.drawable.newssdk_local_weather_icon12;
    public static final int newssdk_local_weather_icon13 = R.drawable.newssdk_local_weather_icon13;
    public static final int newssdk_local_weather_icon13_night = R.drawable.newssdk_local_weather_icon13_night;
    public static final int newssdk_local_weather_icon14 = R.drawable.newssdk_local_weather_icon14;
    public static final int newssdk_local_weather_icon15 = R.drawable.newssdk_local_weather_icon15;
    public static final int newssdk_local_weather_icon16 = R.drawable.newssdk_local_weather_icon16;
    public static final int newssdk_local_weather_icon17 = R.drawable.newssdk_local_weather_icon17;
    public static final int newssdk_local_weather_icon18 = R.drawable.newssdk_local_weather_icon18;
    public static final int newssdk_local_weather_icon19 = R.drawable.newssdk_local_weather_icon19;
    public static final int newssdk_local_weather_icon1_night = R.drawable.newssdk_local_weather_icon1_night;
    public static final int newssdk_local_weather_icon2 = R.drawable.newssdk_local_weather_icon2;
    public static final int newssdk_local_weather_icon20 = R.drawable.newssdk_local_weather_icon20;
    public static final int newssdk_local_weather_icon21 = R.drawable.newssdk_local_weather_icon21;
    public static final int newssdk_local_weather_icon22 = R.drawable.newssdk_local_weather_icon22;
    public static final int newssdk_local_weather_icon23 = R.drawable.newssdk_local_weather_icon23;
    public static final int newssdk_local_weather_icon24 = R.drawable.newssdk_local_weather_icon24;
    public static final int newssdk_local_weather_icon25 = R.drawable.newssdk_local_weather_icon25;
    public static final int newssdk_local_weather_icon26 = R.drawable.newssdk_local_weather_icon26;
    public static final int newssdk_local_weather_icon27 = R.drawable.newssdk_local_weather_icon27;
    public static final int newssdk_local_weather_icon28 = R.drawable.newssdk_local_weather_icon28;
    public static final int newssdk_local_weather_icon29 = R.drawable.newssdk_local_weather_icon29;
    public static final int newssdk_local_weather_icon3 = R.drawable.newssdk_local_weather_icon3;
    public static final int newssdk_local_weather_icon30 = R.drawable.newssdk_local_weather_icon30;
    public static final int newssdk_local_weather_icon31 = R.drawable.newssdk_local_weather_icon31;
    public static final int newssdk_local_weather_icon32 = R.drawable.newssdk_local_weather_icon32;
    public static final int newssdk_local_weather_icon33 = R.drawable.newssdk_local_weather_icon33;
    public static final int newssdk_local_weather_icon34 = R.drawable.newssdk_local_weather_icon34;
    public static final int newssdk_local_weather_icon35 = R.drawable.newssdk_local_weather_icon35;
    public static final int newssdk_local_weather_icon36 = R.drawable.newssdk_local_weather_icon36;
    public static final int newssdk_local_weather_icon37 = R.drawable.newssdk_local_weather_icon37;
    public static final int newssdk_local_weather_icon38 = R.drawable.newssdk_local_weather_icon38;
    public static final int newssdk_local_weather_icon39 = R.drawable.newssdk_local_weather_icon39;
    public static final int newssdk_local_weather_icon3_night = R.drawable.newssdk_local_weather_icon3_night;
    public static final int newssdk_local_weather_icon4 = R.drawable.newssdk_local_weather_icon4;
    public static final int newssdk_local_weather_icon40 = R.drawable.newssdk_local_weather_icon40;
    public static final int newssdk_local_weather_icon41 = R.drawable.newssdk_local_weather_icon41;
    public static final int newssdk_local_weather_icon42 = R.drawable.newssdk_local_weather_icon42;
    public static final int newssdk_local_weather_icon43 = R.drawable.newssdk_local_weather_icon43;
    public static final int newssdk_local_weather_icon5 = R.drawable.newssdk_local_weather_icon5;
    public static final int newssdk_local_weather_icon6 = R.drawable.newssdk_local_weather_icon6;
    public static final int newssdk_local_weather_icon7 = R.drawable.newssdk_local_weather_icon7;
    public static final int newssdk_local_weather_icon8 = R.drawable.newssdk_local_weather_icon8;
    public static final int newssdk_local_weather_icon9 = R.drawable.newssdk_local_weather_icon9;
    /**
     * Three location ids, weather_location_icon, location and location_blue, each single.
     */
    public static final int newssdk_local_weather_location_icon = R.drawable.newssdk_local_weather_location_icon;
    public static final int newssdk_location = R.drawable.newssdk_location;
    public static final int newssdk_location_blue = R.drawable.newssdk_location_blue;

    /**
     * Only the _night form of the location dialog shape exists here; no unsuffixed
     * newssdk_location_dialog_shape is declared.
     */
    public static final int newssdk_location_dialog_shape_night = R.drawable.newssdk_location_dialog_shape_night;

    /**
     * Two lock ids with no variants.
     */
    public static final int newssdk_lock_setting = R.drawable.newssdk_lock_setting;
    public static final int newssdk_lock_slide = R.drawable.newssdk_lock_slide;
    /**
     * 直播tag
     */
    public static final int newssdk_mark_zhibo = R.drawable.newssdk_mark_zhibo;

    /**
     * menu_bg and menu_item_bg each pair a base with a _night form.
     */
    public static final int newssdk_menu_bg = R.drawable.newssdk_menu_bg;
    public static final int newssdk_menu_bg_night = R.drawable.newssdk_menu_bg_night;
    public static final int newssdk_menu_item_bg = R.drawable.newssdk_menu_item_bg;
    public static final int newssdk_menu_item_bg_night = R.drawable.newssdk_menu_item_bg_night;
    /**
     * neterror is a separate field from icon_net_error; the two channel guide ids, tip and
     * tips_bg, are single.
     */
    public static final int newssdk_neterror = R.drawable.newssdk_neterror;
    public static final int newssdk_new_channel_guide_tip = R.drawable.newssdk_new_channel_guide_tip;
    public static final int newssdk_new_channel_guide_tips_bg = R.drawable.newssdk_new_channel_guide_tips_bg;
    /**
     * The channel add background comes in base, _night and _trans, the same set of forms as
     * common_channel_add above but named differently, since the plain form here has no _day.
     */
    public static final int newssdk_news_channel_add_bg = R.drawable.newssdk_news_channel_add_bg;
    public static final int newssdk_news_channel_add_bg_night = R.drawable.newssdk_news_channel_add_bg_night;
    public static final int newssdk_news_channel_add_bg_trans = R.drawable.newssdk_news_channel_add_bg_trans;

    /**
     * 频道管理页面背景
     */
    public static final int newssdk_news_channel_edit_bg = R.drawable.newssdk_news_channel_edit_bg;
    /**
     * Night partner of the edit background above, followed by _shade and _transparent forms; the
     * transparent one uses the long suffix, as card_care_bg_transparent does.
     */
    public static final int newssdk_news_channel_edit_bg_night = R.drawable.newssdk_news_channel_edit_bg_night;
    public static final int newssdk_news_channel_edit_bg_shade = R.drawable.newssdk_news_channel_edit_bg_shade;
    public static final int newssdk_news_channel_edit_bg_transparent = R.drawable.newssdk_news_channel_edit_bg_transparent;
    /**
     * default_fromicon, news_dislike and news_like are single, and separate from newssdk_hand_up
     * and hand_down above.
     */
    public static final int newssdk_news_default_fromicon = R.drawable.newssdk_news_default_fromicon;
    public static final int newssdk_news_dislike = R.drawable.newssdk_news_dislike;
    public static final int newssdk_news_like = R.drawable.newssdk_news_like;

    /**
     * titleView的返回
     */
    public static final int newssdk_news_titlebar_back = R.drawable.newssdk_news_titlebar_back;
    /**
     * back has _detail and _light forms and close has _light; the setting icon comes only as
     * _detail_black and _detail_white, so no plain setting field exists here.
     */
    public static final int newssdk_news_titlebar_back_detail = R.drawable.newssdk_news_titlebar_back_detail;
    public static final int newssdk_news_titlebar_back_light = R.drawable.newssdk_news_titlebar_back_light;
    public static final int newssdk_news_titlebar_close = R.drawable.newssdk_news_titlebar_close;
    public static final int newssdk_news_titlebar_close_light = R.drawable.newssdk_news_titlebar_close_light;
    public static final int newssdk_news_titlebar_setting_detail_black = R.drawable.newssdk_news_titlebar_setting_detail_black;
    public static final int newssdk_news_titlebar_setting_detail_white = R.drawable.newssdk_news_titlebar_setting_detail_white;
    /**
     * The round back arrow, round setting and title attention loading ids are single; title_bg
     * follows on its own.
     */
    public static final int newssdk_newswebview_back_arrow_round = R.drawable.newssdk_newswebview_back_arrow_round;
    public static final int newssdk_newswebview_setting_round = R.drawable.newssdk_newswebview_setting_round;
    public static final int newssdk_newswebview_title_attention_loading = R.drawable.newssdk_newswebview_title_attention_loading;

    public static final int newssdk_newswebview_title_bg = R.drawable.newssdk_newswebview_title_bg;
    /**
     * Two novel tip ids, hot_tip_normal and tip_normal; nzt_bottom is single, while nzt_tag,
     * below, has a _night partner.
     */
    public static final int newssdk_novel_hot_tip_normal = R.drawable.newssdk_novel_hot_tip_normal;
    public static final int newssdk_novel_tip_normal = R.drawable.newssdk_novel_tip_normal;
    public static final int newssdk_nzt_bottom = R.drawable.newssdk_nzt_bottom;

    public static final int newssdk_nzt_tag = R.drawable.newssdk_nzt_tag;

    public static final int newssdk_nzt_tag_night = R.drawable.newssdk_nzt_tag_night;
    /**
     * portal_back_arrow is single and distinct from the titlebar back ids.
     */
    public static final int newssdk_portal_back_arrow = R.drawable.newssdk_portal_back_arrow;


    /**
     * The white checkbox comes as base with _normal and _pressed forms, three ids.
     */
    public static final int newssdk_pref_checkbox_white = R.drawable.newssdk_pref_checkbox_white;
    public static final int newssdk_pref_checkbox_white_normal = R.drawable.newssdk_pref_checkbox_white_normal;
    public static final int newssdk_pref_checkbox_white_pressed = R.drawable.newssdk_pref_checkbox_white_pressed;

    /**
     * progresslayerlist comes in base, _blue and _night; the webview progressbar below spells its
     * forms theme_blue and theme_night instead.
     */
    public static final int newssdk_progresslayerlist = R.drawable.newssdk_progresslayerlist;
    public static final int newssdk_progresslayerlist_blue = R.drawable.newssdk_progresslayerlist_blue;
    public static final int newssdk_progresslayerlist_night = R.drawable.newssdk_progresslayerlist_night;

    /**
     * The recommend close icon is a _day/_night pair with no base.
     */
    public static final int newssdk_recommend_close_day = R.drawable.newssdk_recommend_close_day;
    public static final int newssdk_recommend_close_night = R.drawable.newssdk_recommend_close_night;

    /**
     * rect_black and rect_blue are single, and rect_blue_night further down is a separate field;
     * the two blue ids are not adjacent because the selector names sort between them.
     */
    public static final int newssdk_rect_black = R.drawable.newssdk_rect_black;
    public static final int newssdk_rect_blue = R.drawable.newssdk_rect_blue;

    /**
     * The blue-gray selector pairs with _night, and rect_gray also pairs with _night.
     */
    public static final int newssdk_rect_blue_gray_selector = R.drawable.newssdk_rect_blue_gray_selector;
    public static final int newssdk_rect_blue_gray_selector_night = R.drawable.newssdk_rect_blue_gray_selector_night;
    public static final int newssdk_rect_blue_night = R.drawable.newssdk_rect_blue_night;
    public static final int newssdk_rect_gray = R.drawable.newssdk_rect_gray;
    public static final int newssdk_rect_gray_night = R.drawable.newssdk_rect_gray_night;

    /**
     * Red backgrounds come in four forms: base, 2, _night and _night2. The digit follows _night
     * here, as it follows _day and _night in the font_adjuster thumbs, so a match on a trailing
     * _night misses rect_red_bg_night2.
     */
    public static final int newssdk_rect_red_bg = R.drawable.newssdk_rect_red_bg;
    public static final int newssdk_rect_red_bg2 = R.drawable.newssdk_rect_red_bg2;
    public static final int newssdk_rect_red_bg_night = R.drawable.newssdk_rect_red_bg_night;
    public static final int newssdk_rect_red_bg_night2 = R.drawable.newssdk_rect_red_bg_night2;
    /**
     * search_bg has base, _night and _trans forms; the relate_ad progress pair and report_divider
     * are single.
     */
    public static final int newssdk_rect_search_bg = R.drawable.newssdk_rect_search_bg;
    public static final int newssdk_rect_search_bg_night = R.drawable.newssdk_rect_search_bg_night;
    public static final int newssdk_rect_search_bg_trans = R.drawable.newssdk_rect_search_bg_trans;
    public static final int newssdk_relate_ad_progress = R.drawable.newssdk_relate_ad_progress;
    public static final int newssdk_relate_ad_progress_install = R.drawable.newssdk_relate_ad_progress_install;
    public static final int newssdk_report_divider = R.drawable.newssdk_report_divider;

    /**
     * repost with _normal and _pressed, three ids; setting_button_image below is single.
     */
    public static final int newssdk_repost = R.drawable.newssdk_repost;
    public static final int newssdk_repost_normal = R.drawable.newssdk_repost_normal;
    public static final int newssdk_repost_pressed = R.drawable.newssdk_repost_pressed;

    public static final int newssdk_setting_button_image = R.drawable.newssdk_setting_button_image;
    /**
     * newssdk_shadow, shadow_top and top_shadow further down are three separate ids; shadow_top
     * and top_shadow share words but not a field.
     */
    public static final int newssdk_shadow = R.drawable.newssdk_shadow;
    public static final int newssdk_shadow_top = R.drawable.newssdk_shadow_top;

    /**
     * share_bg has _normal and _selected forms. Fourteen share_button ids follow, one per name:
     * browser, cancel, day, fontsize, link, message, night, qq, qqzone, report, timeline, wechat,
     * weibo and whatsapp. Here _day and _night end the names of two buttons, so stripping either
     * leaves newssdk_share_button, which is not declared.
     */
    public static final int newssdk_share_bg_normal = R.drawable.newssdk_share_bg_normal;
    public static final int newssdk_share_bg_selected = R.drawable.newssdk_share_bg_selected;
    public static final int newssdk_share_button_browser = R.drawable.newssdk_share_button_browser;
    public static final int newssdk_share_button_cancel = R.drawable.newssdk_share_button_cancel;
    public static final int newssdk_share_button_day = R.drawable.newssdk_share_button_day;
    public static final int newssdk_share_button_fontsize = R.drawable.newssdk_share_button_fontsize;
    public static final int newssdk_share_button_link = R.drawable.newssdk_share_button_link;
    public static final int newssdk_share_button_message = R.drawable.newssdk_share_button_message;
    public static final int newssdk_share_button_night = R.drawable.newssdk_share_button_night;
    public static final int newssdk_share_button_qq = R.drawable.newssdk_share_button_qq;
    public static final int newssdk_share_button_qqzone = R.drawable.newssdk_share_button_qqzone;
    public static final int newssdk_share_button_report = R.drawable.newssdk_share_button_report;
    public static final int newssdk_share_button_timeline = R.drawable.newssdk_share_button_timeline;
    public static final int newssdk_share_button_wechat = R.drawable.newssdk_share_button_wechat;
    public static final int newssdk_share_button_weibo = R.drawable.newssdk_share_button_weibo;
    public static final int newssdk_share_button_whatsapp = R.drawable.newssdk_share_button_whatsapp;
    /**
     * The sharedialog block pairs _normal with _pressed for browser, day, fontsize, link, message,
     * night, qq, qqzone, report, text, timeline, wechat, weibo and whatsapp; compared with
     * share_button it has text but no cancel. dragday, dragnight, dragprogress, font_add and
     * font_dec are single.
     */
    public static final int newssdk_sharedialog_browser_normal = R.drawable.newssdk_sharedialog_browser_normal;
    public static final int newssdk_sharedialog_browser_pressed = R.drawable.newssdk_sharedialog_browser_pressed;
    public static final int newssdk_sharedialog_day_normal = R.drawable.newssdk_sharedialog_day_normal;
    public static final int newssdk_sharedialog_day_pressed = R.drawable.newssdk_sharedialog_day_pressed;
    public static final int newssdk_sharedialog_dragday = R.drawable.newssdk_sharedialog_dragday;
    public static final int newssdk_sharedialog_dragnight = R.drawable.newssdk_sharedialog_dragnight;
    public static final int newssdk_sharedialog_dragprogress = R.drawable.newssdk_sharedialog_dragprogress;
    public static final int newssdk_sharedialog_font_add = R.drawable.newssdk_sharedialog_font_add;
    public static final int newssdk_sharedialog_font_dec = R.drawable.newssdk_sharedialog_font_dec;
    public static final int newssdk_sharedialog_fontsize_normal = R.drawable.newssdk_sharedialog_fontsize_normal;
    public static final int newssdk_sharedialog_fontsize_pressed = R.drawable.newssdk_sharedialog_fontsize_pressed;

    /**
     * The link and message pairs continue the _normal/_pressed pattern, each state a separate id.
     */
    public static final int newssdk_sharedialog_link_normal = R.drawable.newssdk_sharedialog_link_normal;
    public static final int newssdk_sharedialog_link_pressed = R.drawable.newssdk_sharedialog_link_pressed;
    public static final int newssdk_sharedialog_message_normal = R.drawable.newssdk_sharedialog_message_normal;
    public static final int newssdk_sharedialog_message_pressed = R.drawable.newssdk_sharedialog_message_pressed;
    public static final int newssdk_sharedialog_night_normal = R.drawable.newssdk_sharedialog_night_normal;
    public static final int newssdk_sharedialog_night_pressed = R.drawable.newssdk_sharedialog_night_pressed;
    public static final int newssdk_sharedialog_qq_normal = R.drawable.newssdk_sharedialog_qq_normal;
    public static final int newssdk_sharedialog_qq_pressed = R.drawable.newssdk_sharedialog_qq_pressed;

    /**
     * The qqzone, report and text pairs follow the same two-state pattern.
     */
    public static final int newssdk_sharedialog_qqzone_normal = R.drawable.newssdk_sharedialog_qqzone_normal;
    public static final int newssdk_sharedialog_qqzone_pressed = R.drawable.newssdk_sharedialog_qqzone_pressed;
    public static final int newssdk_sharedialog_report_normal = R.drawable.newssdk_sharedialog_report_normal;
    public static final int newssdk_sharedialog_report_pressed = R.drawable.newssdk_sharedialog_report_pressed;
    public static final int newssdk_sharedialog_text_normal = R.drawable.newssdk_sharedialog_text_normal;
    public static final int newssdk_sharedialog_text_pressed = R.drawable.newssdk_sharedialog_text_pressed;

    /**
     * The timeline, wechat and weibo pairs, then whatsapp's normal form; its pressed form follows
     * after a blank line and completes the fourteenth pair.
     */
    public static final int newssdk_sharedialog_timeline_normal = R.drawable.newssdk_sharedialog_timeline_normal;
    public static final int newssdk_sharedialog_timeline_pressed = R.drawable.newssdk_sharedialog_timeline_pressed;
    public static final int newssdk_sharedialog_wechat_normal = R.drawable.newssdk_sharedialog_wechat_normal;
    public static final int newssdk_sharedialog_wechat_pressed = R.drawable.newssdk_sharedialog_wechat_pressed;
    public static final int newssdk_sharedialog_weibo_normal = R.drawable.newssdk_sharedialog_weibo_normal;
    public static final int newssdk_sharedialog_weibo_pressed = R.drawable.newssdk_sharedialog_weibo_pressed;
    public static final int newssdk_sharedialog_whatsapp_normal = R.drawable.newssdk_sharedialog_whatsapp_normal;

    public static final int newssdk_sharedialog_whatsapp_pressed = R.drawable.newssdk_sharedialog_whatsapp_pressed;
    /**
     * stock_arrow_right is single; the stock item down and up backgrounds each pair with a _night
     * form.
     */
    public static final int newssdk_stock_arrow_right = R.drawable.newssdk_stock_arrow_right;
    public static final int newssdk_stock_item_down_bg = R.drawable.newssdk_stock_item_down_bg;
    public static final int newssdk_stock_item_down_bg_night = R.drawable.newssdk_stock_item_down_bg_night;
    public static final int newssdk_stock_item_up_bg = R.drawable.newssdk_stock_item_up_bg;
    public static final int newssdk_stock_item_up_bg_night = R.drawable.newssdk_stock_item_up_bg_night;
    /**
     * sub_channel_bg and sub_channel_top_bg are separate single ids.
     */
    public static final int newssdk_sub_channel_bg = R.drawable.newssdk_sub_channel_bg;

    public static final int newssdk_sub_channel_top_bg = R.drawable.newssdk_sub_channel_top_bg;
    /**
     * text_cursor is separate from common_cursor; the share quote and line ids are three singles,
     * with the left and right quotes as distinct fields.
     */
    public static final int newssdk_task_redownload_new = R.drawable.newssdk_task_redownload_new;
    public static final int newssdk_text_cursor = R.drawable.newssdk_text_cursor;
    public static final int newssdk_text_share_left_quote = R.drawable.newssdk_text_share_left_quote;
    public static final int newssdk_text_share_line = R.drawable.newssdk_text_share_line;
    public static final int newssdk_text_share_right_quote = R.drawable.newssdk_text_share_right_quote;

    /**
     * title_arraw comes as down, up and selector, three ids, and the selector has its own resource
     * id rather than being built from the other two.
     */
    public static final int newssdk_title_arraw_down = R.drawable.newssdk_title_arraw_down;
    public static final int newssdk_title_arraw_selector = R.drawable.newssdk_title_arraw_selector;
    public static final int newssdk_title_arraw_up = R.drawable.newssdk_title_arraw_up;
    /**
     * attention and attentioned each come as above and below, each with _night, eight ids; the
     * position comes before _night, as in title_attention_above_night.
     */
    public static final int newssdk_title_attention_above = R.drawable.newssdk_title_attention_above;
    public static final int newssdk_title_attention_above_night = R.drawable.newssdk_title_attention_above_night;
    public static final int newssdk_title_attention_below = R.drawable.newssdk_title_attention_below;
    public static final int newssdk_title_attention_below_night = R.drawable.newssdk_title_attention_below_night;
    public static final int newssdk_title_attentioned_above = R.drawable.newssdk_title_attentioned_above;
    public static final int newssdk_title_attentioned_above_night = R.drawable.newssdk_title_attentioned_above_night;
    public static final int newssdk_title_attentioned_below = R.drawable.newssdk_title_attentioned_below;
    public static final int newssdk_title_attentioned_below_night = R.drawable.newssdk_title_attentioned_below_night;
    /**
     * title_divider and newssdk_view_divider, further down, are separate from the listview
     * dividers.
     */
    public static final int newssdk_title_divider = R.drawable.newssdk_title_divider;

    /**
     * title_edit_bg comes in base, _night and _trans; title_image_cover and title_shadow are
     * single.
     */
    public static final int newssdk_title_edit_bg = R.drawable.newssdk_title_edit_bg;
    public static final int newssdk_title_edit_bg_night = R.drawable.newssdk_title_edit_bg_night;
    public static final int newssdk_title_edit_bg_trans = R.drawable.newssdk_title_edit_bg_trans;
    public static final int newssdk_title_image_cover = R.drawable.newssdk_title_image_cover;

    public static final int newssdk_title_shadow = R.drawable.newssdk_title_shadow;

    /**
     * Title share icons for timeline and wechat, each with _night, four ids, distinct from the
     * share_button and sharedialog fields.
     */
    public static final int newssdk_title_share_timeline = R.drawable.newssdk_title_share_timeline;
    public static final int newssdk_title_share_timeline_night = R.drawable.newssdk_title_share_timeline_night;
    public static final int newssdk_title_share_wechat = R.drawable.newssdk_title_share_wechat;
    public static final int newssdk_title_share_wechat_night = R.drawable.newssdk_title_share_wechat_night;
    /**
     * The titlebar content background pairs with a _night form.
     */
    public static final int newssdk_titlebar_content_bg = R.drawable.newssdk_titlebar_content_bg;
    public static final int newssdk_titlebar_content_bg_night = R.drawable.newssdk_titlebar_content_bg_night;

    /**
     * titlebar_refresh, toast_bg, top_5btn and top_shadow are single ids.
     */
    public static final int newssdk_titlebar_refresh = R.drawable.newssdk_titlebar_refresh;
    public static final int newssdk_toast_bg = R.drawable.newssdk_toast_bg;
    public static final int newssdk_top_5btn = R.drawable.newssdk_top_5btn;
    public static final int newssdk_top_shadow = R.drawable.newssdk_top_shadow;

    /**
     * vdetail_reply_bg is single, and video_bg_21 has no numbered siblings.
     */
    public static final int newssdk_vdetail_reply_bg = R.drawable.newssdk_vdetail_reply_bg;
    public static final int newssdk_video_bg_21 = R.drawable.newssdk_video_bg_21;

    /**
     * video_list_loading_bg comes in base, _night and _theme, the same forms as list_loading_bg;
     * video_reshare comes in base, _pressed and _selector.
     */
    public static final int newssdk_video_list_loading_bg = R.drawable.newssdk_video_list_loading_bg;
    public static final int newssdk_video_list_loading_bg_night = R.drawable.newssdk_video_list_loading_bg_night;
    public static final int newssdk_video_list_loading_bg_theme = R.drawable.newssdk_video_list_loading_bg_theme;
    public static final int newssdk_video_reshare = R.drawable.newssdk_video_reshare;
    public static final int newssdk_video_reshare_pressed = R.drawable.newssdk_video_reshare_pressed;
    public static final int newssdk_video_reshare_selector = R.drawable.newssdk_video_reshare_selector;
    /**
     * The player default shape, view divider, vinfo title loading and the three vp ids are single,
     * with no night forms.
     */
    public static final int newssdk_videoplayer_default_rect_shape = R.drawable.newssdk_videoplayer_default_rect_shape;
    public static final int newssdk_view_divider = R.drawable.newssdk_view_divider;
    public static final int newssdk_vinfo_titleloading = R.drawable.newssdk_vinfo_titleloading;
    public static final int newssdk_vp_ad_close = R.drawable.newssdk_vp_ad_close;
    public static final int newssdk_vp_ad_progress = R.drawable.newssdk_vp_ad_progress;
    public static final int newssdk_vp_app_icon_no_image = R.drawable.newssdk_vp_app_icon_no_image;
    /**
     * webview_dislike_toast is single and distinct from newsdk_bg_webview_dislike_toast_window
     * near the top.
     */
    public static final int newssdk_webview_dislike_toast = R.drawable.newssdk_webview_dislike_toast;

    /**
     * Three photosdialog ids: two icons and one background.
     */
    public static final int newssdk_webview_photosdialog_icon_photos = R.drawable.newssdk_webview_photosdialog_icon_photos;
    public static final int newssdk_webview_photosdialog_icon_takephotos = R.drawable.newssdk_webview_photosdialog_icon_takephotos;
    public static final int newssdk_webview_photosdialog_photos_bg = R.drawable.newssdk_webview_photosdialog_photos_bg;

    /**
     * webview_progressbar comes as base, theme_blue, theme_night and transparent. Night follows
     * theme_ here, so appending _night to the base name gives an undeclared name.
     */
    public static final int newssdk_webview_progressbar = R.drawable.newssdk_webview_progressbar;
    public static final int newssdk_webview_progressbar_theme_blue = R.drawable.newssdk_webview_progressbar_theme_blue;
    public static final int newssdk_webview_progressbar_theme_night = R.drawable.newssdk_webview_progressbar_theme_night;
    public static final int newssdk_webview_progressbar_transparent = R.drawable.newssdk_webview_progressbar_transparent;
    /**
     * zhongmei_bg and zongmei_mengceng are single, and they are separate ids from the
     * icon_add_zhongmei fields above.
     */
    public static final int newssdk_zhongmei_bg = R.drawable.newssdk_zhongmei_bg;
    public static final int newssdk_zongmei_mengceng = R.drawable.newssdk_zongmei_mengceng;
    /**
     * The popup menu background comes in base, _night and _trans; popupwindow_corner_bg pairs with
     * _night, and popupwindow_line is single.
     */
    public static final int popup_menu_bg_top_radius = R.drawable.popup_menu_bg_top_radius;
    public static final int popup_menu_bg_top_radius_night = R.drawable.popup_menu_bg_top_radius_night;
    public static final int popup_menu_bg_top_radius_trans = R.drawable.popup_menu_bg_top_radius_trans;
    public static final int popupwindow_corner_bg = R.drawable.popupwindow_corner_bg;
    public static final int popupwindow_corner_bg_night = R.drawable.popupwindow_corner_bg_night;
    public static final int popupwindow_line = R.drawable.popupwindow_line;

    public static final int scrollbar_shape_d = R.drawable.scrollbar_shape_d;
    public static final int scrollbar_shape_n = R.drawable.scrollbar_shape_n;
    /**
     * share_copy pairs with a _night form; these share_ names carry no newssdk prefix.
     */
    public static final int share_copy = R.drawable.share_copy;
    public static final int share_copy_night = R.drawable.share_copy_night;

    /**
     * share_cut has three companion ids, image_bg, image_logo and image_split, with no night
     * forms. Unprefixed share_ fields overlap in name with newssdk_share_button ones, as share_qq
     * does with newssdk_share_button_qq, but they are separate fields.
     */
    public static final int share_cut = R.drawable.share_cut;
    public static final int share_cut_image_bg = R.drawable.share_cut_image_bg;
    public static final int share_cut_image_logo = R.drawable.share_cut_image_logo;
    public static final int share_cut_image_split = R.drawable.share_cut_image_split;
    /**
     * share_lianxin, share_pengyouquan and share_qq are single, while message and more pair with
     * _night.
     */
    public static final int share_lianxin = R.drawable.share_lianxin;
    public static final int share_message = R.drawable.share_message;
    public static final int share_message_night = R.drawable.share_message_night;
    public static final int share_more = R.drawable.share_more;
    public static final int share_more_night = R.drawable.share_more_night;
    public static final int share_pengyouquan = R.drawable.share_pengyouquan;
    public static final int share_qq = R.drawable.share_qq;
    /**
     * refresh and report each pair with a _night form.
     */
    public static final int share_refresh = R.drawable.share_refresh;
    public static final int share_refresh_night = R.drawable.share_refresh_night;
    public static final int share_report = R.drawable.share_report;
    public static final int share_report_night = R.drawable.share_report_night;

    /**
     * save_local and space are single; settings pairs with _night.
     */
    public static final int share_save_local = R.drawable.share_save_local;
    public static final int share_settings = R.drawable.share_settings;
    public static final int share_settings_night = R.drawable.share_settings_night;
    public static final int share_space = R.drawable.share_space;

    /**
     * The video dislike icon pairs with a _night form.
     */
    public static final int share_video_dislike = R.drawable.share_video_dislike;
    public static final int share_video_dislike_night = R.drawable.share_video_dislike_night;

    /**
     * weibo, weixin, whatsapp and wifi are single ids with no night form, unlike the _night pairs
     * around them.
     */
    public static final int share_weibo = R.drawable.share_weibo;
    public static final int share_weixin = R.drawable.share_weixin;
    public static final int share_whatsapp = R.drawable.share_whatsapp;
    public static final int share_wifi = R.drawable.share_wifi;

    /**
     * The last pair, share_zongmeihao and its _night form; a field added after it still needs a
     * member of the same name in R.drawable to compile.
     */
    public static final int share_zongmeihao = R.drawable.share_zongmeihao;
    public static final int share_zongmeihao_night = R.drawable.share_zongmeihao_night;
}
