/*
 * Holds named int values as public static final fields, with no methods. Most fields are blank
 * finals, each assigned in its own static block. When the class is first initialized, these blocks
 * run in the order they are written. The rest carry a literal at the declaration and are
 * compile-time constants. The split matters to any other class that uses these numbers in a
 * switch, or that is compiled separately from this one.
 */
package unnamed;

/** Layout resource ids. */
public final class LayoutIds2 {
	/**
	 * This is a blank final assigned in the block below, so it is not a constant expression. A
	 * case LayoutIds2.horizontal_popup_window_news label in another class would not compile. Such
	 * a caller has to compare the value with if/else or look it up in a map. It reads 2130968712
	 * from this class at run time.
	 */
	public static final int horizontal_popup_window_news;
	static {
	    // When another class first reads any block-assigned field, LayoutIds2 is initialized, and
	    // every static block runs in order before the value comes back. None of the blocks can
	    // throw, because each one only stores an int literal.
	    horizontal_popup_window_news = 2130968712;
	}
	/**
	 * The JVM initializes a class once, under its initialization lock. So a thread in another
	 * class that reads a block-assigned field sees its assigned value and never the default 0.
	 */
	public static final int light_seek_bar_container;
	static {
	    light_seek_bar_container = 2130968718;
	}
	public static final int default_loading_footer;
	static {
	    default_loading_footer = 2130968654;
	}
	public static final int detail_page_webview_item;
	static {
	    detail_page_webview_item = 2130968655;
	}
	public static final int font_seek_bar_container;
	static {
	    font_seek_bar_container = 2130968687;
	}
	public static final int newsdetail_commentlist;
	static {
	    newsdetail_commentlist = 2130968731;
	}
	public static final int newssdk_common_dialog;
	static {
	    newssdk_common_dialog = 2130968746;
	}
	public static final int newssdk_common_titlebar;
	static {
	    newssdk_common_titlebar = 2130968747;
	}
	public static final int newssdk_container_big_image;
	static {
	    newssdk_container_big_image = 2130968748;
	}
	public static final int newssdk_container_card_gallery;
	static {
	    newssdk_container_card_gallery = 2130968749;
	}
	public static final int newssdk_container_card_media;
	static {
	    newssdk_container_card_media = 2130968750;
	}
	public static final int newssdk_container_card_pic;
	static {
	    newssdk_container_card_pic = 2130968751;
	}
	public static final int newssdk_container_interest;
	static {
	    newssdk_container_interest = 2130968752;
	}
	public static final int newssdk_container_mark;
	static {
	    newssdk_container_mark = 2130968753;
	}
	/**
	 * The number at the end of a field name does not enter its value. For example,
	 * newssdk_container_news_23 is 2130968767 and newssdk_container_news_26 is 2130968768. A value
	 * cannot be worked out from the name, so each one must be read from its field.
	 */
	public static final int newssdk_container_news_10;
	static {
	    newssdk_container_news_10 = 2130968754;
	}
	public static final int newssdk_container_news_11;
	static {
	    newssdk_container_news_11 = 2130968755;
	}
	public static final int newssdk_container_news_12;
	static {
	    newssdk_container_news_12 = 2130968756;
	}
	public static final int newssdk_container_news_13;
	static {
	    newssdk_container_news_13 = 2130968757;
	}
	public static final int newssdk_container_news_14;
	static {
	    newssdk_container_news_14 = 2130968758;
	}
	public static final int newssdk_container_news_15;
	static {
	    newssdk_container_news_15 = 2130968759;
	}
	public static final int newssdk_container_news_16;
	static {
	    newssdk_container_news_16 = 2130968760;
	}
	public static final int newssdk_container_news_17;
	static {
	    newssdk_container_news_17 = 2130968761;
	}
	public static final int newssdk_container_news_18;
	static {
	    newssdk_container_news_18 = 2130968762;
	}
	public static final int newssdk_container_news_19;
	static {
	    newssdk_container_news_19 = 2130968763;
	}
	public static final int newssdk_container_news_20;
	static {
	    newssdk_container_news_20 = 2130968764;
	}
	public static final int newssdk_container_news_21;
	static {
	    newssdk_container_news_21 = 2130968765;
	}
	public static final int newssdk_container_news_22;
	static {
	    newssdk_container_news_22 = 2130968766;
	}
	public static final int newssdk_container_news_23;
	static {
	    newssdk_container_news_23 = 2130968767;
	}
	public static final int newssdk_container_news_26;
	static {
	    newssdk_container_news_26 = 2130968768;
	}
	public static final int newssdk_container_news_28;
	static {
	    newssdk_container_news_28 = 2130968769;
	}
	public static final int newssdk_container_news_29;
	static {
	    newssdk_container_news_29 = 2130968770;
	}
	/**
	 * Here the name ends in 3001 but the value is 2130968771, one above newssdk_container_news_29.
	 * This is another case where the name says nothing about the number.
	 */
	public static final int newssdk_container_news_3001;
	static {
	    newssdk_container_news_3001 = 2130968771;
	}
	public static final int newssdk_container_news_3002;
	static {
	    newssdk_container_news_3002 = 2130968772;
	}
	public static final int newssdk_container_news_nzt;
	static {
	    newssdk_container_news_nzt = 2130968773;
	}
	public static final int newssdk_container_news_relate;
	static {
	    newssdk_container_news_relate = 2130968774;
	}
	public static final int newssdk_container_news_relate2;
	static {
	    newssdk_container_news_relate2 = 2130968775;
	}
	public static final int newssdk_container_no_image;
	static {
	    newssdk_container_no_image = 2130968776;
	}
	public static final int newssdk_container_push_top_8002;
	static {
	    newssdk_container_push_top_8002 = 2130968777;
	}
	public static final int newssdk_container_right_image;
	static {
	    newssdk_container_right_image = 2130968778;
	}
	public static final int newssdk_container_top_8001;
	static {
	    newssdk_container_top_8001 = 2130968779;
	}
	public static final int newssdk_container_top_8002;
	static {
	    newssdk_container_top_8002 = 2130968780;
	}
	public static final int newssdk_container_top_8003;
	static {
	    newssdk_container_top_8003 = 2130968781;
	}
	public static final int newssdk_container_triple_image;
	static {
	    newssdk_container_triple_image = 2130968783;
	}
	public static final int newssdk_dialog_comment_input;
	static {
	    newssdk_dialog_comment_input = 2130968788;
	}
	public static final int newssdk_dialog_comment_operation;
	static {
	    newssdk_dialog_comment_operation = 2130968789;
	}
	public static final int newssdk_dialog_image_operation;
	static {
	    newssdk_dialog_image_operation = 2130968791;
	}
	public static final int newssdk_image_dialog;
	static {
	    newssdk_image_dialog = 2130968792;
	}
	/**
	 * These three fields carry literals at the declaration, so they are compile-time constants.
	 * Compiling a caller copies a number such as 2130968793 into it, and a switch may use the
	 * field as a case label. A changed number reaches that caller only after the caller is
	 * recompiled.
	 */
	public static final int newssdk_interest_category_row = 2130968793;
	public static final int newssdk_interest_tag_row_three = 2130968794;
	public static final int newssdk_interest_tag_row_two = 2130968795;
	public static final int newssdk_layout_carecard;
	static {
	    newssdk_layout_carecard = 2130968796;
	}
	public static final int newssdk_layout_commentlistview_header;
	static {
	    newssdk_layout_commentlistview_header = 2130968797;
	}
	public static final int newssdk_layout_dislike_title;
	static {
	    newssdk_layout_dislike_title = 2130968798;
	}
	public static final int newssdk_layout_dislike_toast_window;
	static {
	    newssdk_layout_dislike_toast_window = 2130968799;
	}
	public static final int newssdk_layout_follow_guide;
	static {
	    newssdk_layout_follow_guide = 2130968800;
	}
	public static final int newssdk_layout_ignore;
	static {
	    newssdk_layout_ignore = 2130968801;
	}
	public static final int newssdk_layout_ignore_reason_item;
	static {
	    newssdk_layout_ignore_reason_item = 2130968802;
	}
	public static final int newssdk_layout_ignore_small;
	static {
	    newssdk_layout_ignore_small = 2130968803;
	}
	public static final int newssdk_layout_listview;
	static {
	    newssdk_layout_listview = 2130968804;
	}
	public static final int newssdk_layout_listview_footer;
	static {
	    newssdk_layout_listview_footer = 2130968805;
	}
	public static final int newssdk_layout_listview_header;
	static {
	    newssdk_layout_listview_header = 2130968806;
	}
	public static final int newssdk_layout_listview_header2;
	static {
	    newssdk_layout_listview_header2 = 2130968807;
	}
	public static final int newssdk_layout_listview_local;
	static {
	    newssdk_layout_listview_local = 2130968808;
	}
	/**
	 * This field is a constant even though it sits among block-assigned fields. A caller can
	 * switch on it but not on newssdk_layout_listview_local or newssdk_layout_listview_zhongmei
	 * next to it.
	 */
	public static final int newssdk_layout_listview_pop = 2130968809;
	public static final int newssdk_layout_listview_zhongmei;
	static {
	    newssdk_layout_listview_zhongmei = 2130968810;
	}
	public static final int newssdk_layout_return_home;
	static {
	    newssdk_layout_return_home = 2130968812;
	}
	public static final int newssdk_layout_secord_level_search;
	static {
	    newssdk_layout_secord_level_search = 2130968813;
	}
	public static final int newssdk_layout_textview_image;
	static {
	    newssdk_layout_textview_image = 2130968814;
	}
	public static final int newssdk_layout_webview;
	static {
	    newssdk_layout_webview = 2130968815;
	}
	public static final int newssdk_listview_footer;
	static {
	    newssdk_listview_footer = 2130968816;
	}
	public static final int newssdk_local_change_location;
	static {
	    newssdk_local_change_location = 2130968817;
	}
	public static final int newssdk_local_header;
	static {
	    newssdk_local_header = 2130968818;
	}
	public static final int newssdk_local_header_weather;
	static {
	    newssdk_local_header_weather = 2130968819;
	}
	public static final int newssdk_native_webview;
	static {
	    newssdk_native_webview = 2130968820;
	}
	public static final int newssdk_new_channel_guide_tip;
	static {
	    newssdk_new_channel_guide_tip = 2130968822;
	}
	public static final int newssdk_news_channel_edit_item;
	static {
	    newssdk_news_channel_edit_item = 2130968823;
	}
	public static final int newssdk_news_novel_card;
	static {
	    newssdk_news_novel_card = 2130968824;
	}
	public static final int newssdk_news_portal_title_item;
	static {
	    newssdk_news_portal_title_item = 2130968825;
	}
	public static final int newssdk_page_ad_webview;
	static {
	    newssdk_page_ad_webview = 2130968826;
	}
	public static final int newssdk_page_channel_editor;
	static {
	    newssdk_page_channel_editor = 2130968827;
	}
	public static final int newssdk_page_city_list;
	static {
	    newssdk_page_city_list = 2130968828;
	}
	/**
	 * This is a constant field, so changing its number here does not update callers that are
	 * already compiled.
	 */
	public static final int newssdk_page_demo = 2130968829;
	public static final int newssdk_page_interest_subscribe;
	static {
	    newssdk_page_interest_subscribe = 2130968830;
	}
	public static final int newssdk_page_news_imagelist;
	static {
	    newssdk_page_news_imagelist = 2130968831;
	}
	public static final int newssdk_page_news_native_webview = 2130968832;
	public static final int newssdk_page_news_portal_view;
	static {
	    newssdk_page_news_portal_view = 2130968833;
	}
	public static final int newssdk_page_news_webview;
	static {
	    newssdk_page_news_webview = 2130968834;
	}
	public static final int newssdk_page_news_webview_attentionpop;
	static {
	    newssdk_page_news_webview_attentionpop = 2130968835;
	}
	public static final int newssdk_page_sub_channel;
	static {
	    newssdk_page_sub_channel = 2130968836;
	}
	public static final int newssdk_resolve_list_item;
	static {
	    newssdk_resolve_list_item = 2130968837;
	}
	public static final int newssdk_screen_lock_detailpage;
	static {
	    newssdk_screen_lock_detailpage = 2130968838;
	}
	public static final int newssdk_screen_lock_listpage;
	static {
	    newssdk_screen_lock_listpage = 2130968839;
	}
	public static final int newssdk_screen_lock_settingpage;
	static {
	    newssdk_screen_lock_settingpage = 2130968840;
	}
	public static final int newssdk_screenlock_video_fs_view;
	static {
	    newssdk_screenlock_video_fs_view = 2130968841;
	}
	public static final int newssdk_second_level_channel_text;
	static {
	    newssdk_second_level_channel_text = 2130968842;
	}
	public static final int newssdk_setting_dialog_popupwindow;
	static {
	    newssdk_setting_dialog_popupwindow = 2130968843;
	}
	public static final int newssdk_share_cut_image;
	static {
	    newssdk_share_cut_image = 2130968844;
	}
	public static final int newssdk_share_cut_pop;
	static {
	    newssdk_share_cut_pop = 2130968845;
	}
	public static final int newssdk_share_dialog2;
	static {
	    newssdk_share_dialog2 = 2130968846;
	}
	/**
	 * This field and the one below are constants, while newssdk_share_dialog2 above and
	 * newssdk_share_more_pop below are read at run time.
	 */
	public static final int newssdk_share_dialog_popupwindow = 2130968847;
	public static final int newssdk_share_dialog_popupwindow_onlyshare = 2130968848;
	public static final int newssdk_share_more_pop;
	static {
	    newssdk_share_more_pop = 2130968849;
	}
	public static final int newssdk_stock_container;
	static {
	    newssdk_stock_container = 2130968850;
	}
	public static final int newssdk_stock_item = 2130968851;
	public static final int newssdk_text_share_pop;
	static {
	    newssdk_text_share_pop = 2130968852;
	}
	public static final int newssdk_tip_dragdown;
	static {
	    newssdk_tip_dragdown = 2130968853;
	}
	public static final int newssdk_top_btn5_card;
	static {
	    newssdk_top_btn5_card = 2130968854;
	}
	public static final int newssdk_top_icon_card_mini;
	static {
	    newssdk_top_icon_card_mini = 2130968855;
	}
	public static final int newssdk_top_sport_card;
	static {
	    newssdk_top_sport_card = 2130968856;
	}
	public static final int newssdk_view_comment_item = 2130968857;
	public static final int newssdk_view_comment_item2;
	static {
	    newssdk_view_comment_item2 = 2130968858;
	}
	public static final int newssdk_view_commentbar = 2130968859;
	public static final int newssdk_view_relate_morefooter;
	static {
	    newssdk_view_relate_morefooter = 2130968861;
	}
	public static final int newssdk_view_relate_nomore;
	static {
	    newssdk_view_relate_nomore = 2130968862;
	}
	public static final int newssdk_view_tagtitle;
	static {
	    newssdk_view_tagtitle = 2130968863;
	}
	public static final int newssdk_view_tagtitle_margin;
	static {
	    newssdk_view_tagtitle_margin = 2130968864;
	}
	public static final int newssdk_view_video_playend;
	static {
	    newssdk_view_video_playend = 2130968865;
	}
	public static final int newssdk_view_videoinfo_header;
	static {
	    newssdk_view_videoinfo_header = 2130968866;
	}
	public static final int newssdk_view_videorelate_item;
	static {
	    newssdk_view_videorelate_item = 2130968867;
	}
	public static final int newssdk_view_videoseekprogress = 2130968868;
	public static final int newssdk_view_volumelayout = 2130968869;
	public static final int newssdk_vp_ad;
	static {
	    newssdk_vp_ad = 2130968870;
	}
	public static final int newssdk_webview_photosdialog;
	static {
	    newssdk_webview_photosdialog = 2130968871;
	}
	public static final int settings_share_dialog;
	static {
	    settings_share_dialog = 2130968925;
	}
	public static final int videosdk_page_news_portal_view;
	static {
	    videosdk_page_news_portal_view = 2130968976;
	}
	/**
	 * Declaration order says nothing about numeric order. After 2130968976 above, this field holds
	 * 2130968872, and the next four hold 2130968784 to 2130968787. The fields at the top of the
	 * class are out of order in the same way.
	 */
	public static final int newssdk_widget_videoplay = 2130968872;
	public static final int newssdk_container_tt_news_1601 = 2130968784;
	public static final int newssdk_container_tt_news_1602 = 2130968785;
	public static final int newssdk_container_tt_news_1603 = 2130968786;
	public static final int newssdk_container_tt_news_1604 = 2130968787;
	public static final int newssdk_dialog_commentprogress = 2130968790;
	/**
	 * Block assignment starts again here. These fields follow the same run-time rules as the
	 * earlier blank finals and cannot be used as case labels.
	 */
	public static final int newssdk_activity_commentlist;
	static {
	    newssdk_activity_commentlist = 2130968734;
	}
	public static final int newssdk_activity_videoinfo;
	static {
	    newssdk_activity_videoinfo = 2130968735;
	}
	public static final int newssdk_ad_news_bottom_wrapper;
	static {
	    newssdk_ad_news_bottom_wrapper = 2130968736;
	}
	public static final int newssdk_layout_net_error_or_nodata = 2130968811;
	public static final int newssdk_nativeweb_header = 2130968821;
	/**
	 * This field is block-assigned, while newssdk_layout_net_error_or_nodata and
	 * newssdk_nativeweb_header just above are constants. A switch covering all three would have to
	 * leave this one out.
	 */
	public static final int newssdk_checkbox_preference;
	static {
	    newssdk_checkbox_preference = 2130968743;
	}
	public static final int newssdk_view_commentbar2 = 2130968860;
	public static final int newssdk_city_list_header_item;
	static {
	    newssdk_city_list_header_item = 2130968744;
	}
	public static final int newssdk_city_list_item;
	static {
	    newssdk_city_list_item = 2130968745;
	}
	public static final int newssdk_bottom_text_share_view;
	static {
	    newssdk_bottom_text_share_view = 2130968737;
	}
	public static final int newssdk_browser_pop_item;
	static {
	    newssdk_browser_pop_item = 2130968738;
	}
	public static final int newssdk_browser_popup_window;
	static {
	    newssdk_browser_popup_window = 2130968739;
	}
	public static final int newssdk_card_gallery;
	static {
	    newssdk_card_gallery = 2130968740;
	}
	public static final int newssdk_card_media;
	static {
	    newssdk_card_media = 2130968741;
	}
	public static final int newssdk_card_pic;
	static {
	    // This is the last static block in the class, so it runs last when the class is
	    // initialized. Like every other block here, it must assign its field exactly once or the
	    // class no longer compiles.
	    newssdk_card_pic = 2130968742;
	}
}
