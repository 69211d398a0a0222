/*
 * Holds named int values as public static final fields, with no methods and no other state.
 * Callers read a field by name and pass the number on, and nothing here checks it. Some fields get
 * their value from a literal at the declaration and others from a static block. That choice
 * decides whether another class copies the number in when it is compiled, or reads it from this
 * class at run time.
 */
package unnamed;

/** Dimension resource ids. */
public final class DimenIds {
	/**
	 * This field has no initializer, so the Java language requires the static block below to
	 * assign it exactly once. That also makes it not a constant variable: a class that reads it
	 * causes DimenIds to be initialized and fetches 2131427362 at run time, and it cannot use the
	 * field as a switch case label.
	 */
	public static final int cantiner_padding_left;
	static {
	    // The block assigns only the field declared just above it. Dropping the assignment leaves
	    // an unassigned blank final, and the class stops compiling.
	    cantiner_padding_left = 2131427362;
	}
	public static final int cantiner_padding_right;
	static {
	    cantiner_padding_right = 2131427363;
	}
	public static final int share_more_scroll_size;
	static {
	    share_more_scroll_size = 2131427329;
	}
	/**
	 * A literal at the declaration makes this field and every field written the same way a
	 * compile-time constant. A caller gets 2131427388 copied in when it is compiled and may use
	 * the field as a case label. If the number changes here, that caller keeps the old number
	 * until it is recompiled.
	 */
	public static final int common_dialog_bg_radius = 2131427388;
	public static final int common_divider_width = 2131427390;
	public static final int common_15sp = 2131427385;
	public static final int common_titlebar_content_height = 2131427403;
	public static final int common_titlebar_center_left_img_size = 2131427402;
	public static final int common_btn_bar_height = 2131427387;
	public static final int common_list_row_padding_lr = 2131427400;
	public static final int common_list_row_height_1 = 2131427398;
	public static final int common_list_row_height_3 = 2131427399;
	public static final int common_font_size_c = 2131427391;
	public static final int common_font_size_d_dp = 2131427393;
	public static final int common_font_size_d = 2131427392;
	public static final int common_font_size_e = 2131427394;
	public static final int common_font_size_f_dp = 2131427396;
	/**
	 * This field is block-assigned, while its neighbours common_font_size_e and common_font_size_g
	 * are not. So it is the one in its group that a switch cannot use as a case label.
	 */
	public static final int common_font_size_f;
	static {
	    common_font_size_f = 2131427395;
	}
	public static final int common_font_size_g = 2131427397;
	public static final int common_pop_bg_radius = 2131427401;
	public static final int common_btn_bar2_height = 2131427386;
	public static final int horizontal_pop_item_height;
	static {
	    horizontal_pop_item_height = 2131427480;
	}
	public static final int new_header_pull_top_margin;
	static {
	    new_header_pull_top_margin = 2131427508;
	}
	/**
	 * Each field is or is not a constant because of its own declaration, not its position. This
	 * one is a constant even though the fields on both sides of it are block-assigned.
	 */
	public static final int new_header_pull_bottom_margin = 2131427507;
	public static final int new_header_release_top_margin;
	static {
	    new_header_release_top_margin = 2131427509;
	}
	public static final int news_portal_title_bar_text;
	static {
	    news_portal_title_bar_text = 2131427512;
	}
	public static final int news_portal_title_bar_text_focus = 2131427513;
	public static final int news_portal_title_bar_interval = 2131427511;
	public static final int news_titlebar_height = 2131427514;
	public static final int no_image_title_line_space_4_t = 2131427515;
	public static final int no_image_top_margin;
	static {
	    no_image_top_margin = 2131427516;
	}
	public static final int no_image_top_margin_4_t;
	static {
	    no_image_top_margin_4_t = 2131427517;
	}
	public static final int pop_item_width = 2131427531;
	public static final int pop_item_height;
	static {
	    pop_item_height = 2131427530;
	}
	public static final int rl_select_city;
	static {
	    rl_select_city = 2131427598;
	}
	public static final int round_corner_radius = 2131427599;
	public static final int settings_font_thumb_size = 2131427622;
	public static final int videoad_titleheight = 2131427644;
	public static final int videoinfo_videoheight;
	static {
	    videoinfo_videoheight = 2131427645;
	}
	public static final int vp_ad_business_desc_size = 2131427646;
	public static final int vp_ad_business_icon_height = 2131427647;
	public static final int vp_ad_business_icon_width = 2131427648;
	public static final int vp_ad_business_text_click_size = 2131427649;
	public static final int vp_ad_container_height;
	static {
	    vp_ad_container_height = 2131427650;
	}
	public static final int vp_ad_download_app_desc_size = 2131427651;
	public static final int vp_ad_download_app_divider_size = 2131427652;
	public static final int vp_ad_download_app_icon_size = 2131427653;
	public static final int vp_ad_download_app_name_size = 2131427654;
	public static final int vp_ad_download_app_text_click_size = 2131427655;
	public static final int vp_ad_download_main_text_click_size = 2131427656;
	public static final int vp_ad_padding = 2131427657;
	public static final int vp_ad_padding_inner = 2131427658;
	public static final int iv_zmt_head_logo_size = 2131427486;
	public static final int dimen_5dp = 2131427434;
}
