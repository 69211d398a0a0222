/*
 * Exposes the view ids of the account screens as int fields in two forms. Most are blank finals
 * that the static block copies from the matching R.id entries when this class is initialized, so
 * they take whatever value R.id holds at run time. A few blank finals are assigned fixed numbers
 * in that same block. The rest carry literal initializers at their declaration and never touch R.
 * Nothing is computed, and no field can change after class initialization.
 */
package unnamed;

/**
 * Resource class helper. Holds the view ids used by the account screens.
 */
public final class IdResources {

	/**
	 * Blank final: it has no initializer here and gets its value in the static block below, so it
	 * is not a compile-time constant, and other classes read it at run time instead of having a
	 * number inlined into them.
	 */
	public static final int blank_raw;

	/**
	 * Each field from here down to the five input-layout ids is a blank final too; Java requires
	 * every one to be assigned exactly once in the static initializer, so a new field declared
	 * here without a matching assignment there will not compile.
	 */
	public static final int auth_login_icon;
	public static final int auth_login_text;
	public static final int auth_login_input_layout;
	public static final int country_code_layout;
	public static final int qihoo_accounts_phone_label;
	public static final int add_accounts_dialog_btn_layout;
	public static final int add_accounts_dialog_error_message_text;
	public static final int protocol_layout;
	public static final int protocol_checkbox;
	public static final int protocol_content;
	public static final int qihoo_accounts_captcha;
	public static final int qihoo_accounts_captcha_del;
	public static final int qihoo_accounts_auto_complete_input;
	public static final int qihoo_accounts_auto_complete_delete;
	public static final int dialog_rotate_text;
	public static final int qihoo_accounts_dialog_prompt_message;
	public static final int qihoo_accounts_drop_down_text;
	public static final int qihoo_accounts_forget_pwd;
	public static final int qihoo_accounts_input_view_layout;
	public static final int qihoo_accounts_text_layout;
	public static final int qihoo_accounts_zhang_hao;
	public static final int qihoo_accounts_password;
	public static final int qihoo_accounts_password_del;
	public static final int qihoo_accounts_password_img;
	public static final int qihoo_accounts_phone_et;
	public static final int qihoo_accounts_phone_del;
	public static final int qihoo_accounts_country_group_name;
	public static final int qihoo_accounts_country_name;
	public static final int qihoo_accounts_dialog_cancel;
	public static final int qihoo_accounts_dialog_close;
	public static final int qihoo_accounts_dialog_ok;
	public static final int qihoo_accounts_list;
	public static final int qihoo_accounts_other_accounts_login;
	public static final int qihoo_accounts_sso_login_name;
	public static final int qihoo_accounts_translucent_view;
	public static final int qihoo_accounts_linear_layout_content;
	public static final int qihoo_accounts_captcha_img;
	public static final int qihoo_accounts_sms_code;
	public static final int qihoo_accounts_sms_del;
	public static final int qihoo_accounts_send_sms_code;
	public static final int login_btn;
	public static final int other_way_btn;
	public static final int reset_pwd_btn;
	public static final int register_btn;
	public static final int account_login_btn;
	public static final int qihoo_accounts_sms_login;
	public static final int qihoo_accounts_bind_phone_jump;
	public static final int qihoo_accounts_register_link;
	public  static final int qihoo_accounts_select_country_list;
	public  static final int qihoo_accounts_webview_view;
	public static final int special_title_layout;
	public static final int qihoo_account_container_view;
	public static final int side_bar;

	/**
	 * Title-bar ids form one group; each assignment below names R.id with the same identifier, so
	 * renaming a field here means editing both its assignment line and the R.id entry it reads.
	 */
	public static final int qihoo_accounts_special_sub_title;
	public static final int qihoo_accounts_special_title;
	public static final int qihoo_accounts_special_title_background;
	public static final int qihoo_accounts_top_close_img;
	public static final int qihoo_accounts_top_loading;
	public static final int qihoo_accounts_top_right;
	public static final int qihoo_accounts_top_title_layout;
	public static final int qihoo_accounts_top_back;
	public static final int qihoo_accounts_top_title;

	public static final int touch_char;

	public static final int web_view;

	/**
	 * These five are still blank finals read at run time, but the static block gives them fixed
	 * numbers rather than R.id entries, so a change to R leaves them as they are.
	 */
	public static final int qihoo_accounts_country_code;
	public static final int qihoo_accounts_layout_captcha;
	public static final int qihoo_accounts_layout_password;
	public static final int qihoo_accounts_phone_input_layout;
	public static final int qihoo_accounts_sms_code_input_layout;

	/**
	 * From here on each field has a literal initializer, which makes it a compile-time constant:
	 * javac copies the number into every class that references it, so editing a value here takes
	 * effect in those classes only after they are recompiled, and none of these values come from
	 * R.
	 */
	public static final int action_container = 2131756829;
	public static final int action_divider = 2131756839;
	public static final int action_image = 2131756830;
	public static final int action_text = 2131756831;
	public static final int actions = 2131756840;
	public static final int all = 2131755076;
	public static final int async = 2131755082;
	public static final int blocking = 2131755083;
	public static final int bottom = 2131755061;
	/**
	 * The literals are not in declaration order, e.g. button1 is 2131755596 while buttonPanel is
	 * 2131755592 and button2 is 2131755593, so code must not assume related views have consecutive
	 * or sorted ids.
	 */
	public static final int button1 = 2131755596;
	public static final int button2 = 2131755593;
	public static final int button3 = 2131755594;
	public static final int buttonPanel = 2131755592;
	public static final int center = 2131755062;
	public static final int center_horizontal = 2131755063;
	public static final int center_vertical = 2131755064;
	public static final int checkBox = 2131755539;
	public static final int chronometer = 2131756837;
	public static final int clip_horizontal = 2131755065;
	public static final int clip_vertical = 2131755066;
	public static final int close = 2131755609;
	public static final int custom = 2131755591;
	/**
	 * Unlike dialog_rotate_text, which is read from R.id at class initialization, this id is a
	 * fixed literal, so the two are set by different mechanisms even though they name views with
	 * related names.
	 */
	public static final int dialog_rotate_layout = 2131756875;
	public static final int email_register_btn = 2131757216;
	public static final int end = 2131755073;
	public static final int fill = 2131755067;
	public static final int fill_horizontal = 2131755068;
	public static final int fill_vertical = 2131755069;
	public static final int forever = 2131755084;
	public static final int icon = 2131755608;
	public static final int icon_group = 2131756841;
	public static final int imageView = 2131755538;
	public static final int info = 2131756838;
	public static final int italic = 2131755085;
	public static final int left = 2131755070;
	public static final int left_label = 2131756852;
	public static final int line = 2131755540;
	public static final int line1 = 2131755022;
	public static final int line3 = 2131755023;
	public static final int none = 2131755075;
	public static final int normal = 2131755086;
	public static final int notification_background = 2131756832;
	public static final int notification_main_column = 2131756834;
	public static final int notification_main_column_container = 2131756833;
	public static final int progressBar = 2131756868;
	/**
	 * The literal ids in this stretch sit beside related fields that come from R.id; for example
	 * the captcha input field above is filled from R.id in the static block, while the captcha
	 * label here is the literal 2131755487 fixed at compile time.
	 */
	public static final int qihoo_accounts_auth_last_login = 2131755463;
	public static final int qihoo_accounts_captcha_label = 2131755487;
	public static final int qihoo_accounts_dialog_root_view = 2131756871;
	public static final int qihoo_accounts_dialog_split_line = 2131756873;
	public static final int qihoo_accounts_login_btn = 2131755107;
	public static final int qihoo_accounts_password_label = 2131756846;
	public static final int qihoo_accounts_sms_label = 2131757014;
	public static final int qihoo_accounts_zhang_hao_label = 2131756866;
	public static final int right = 2131755071;
	public static final int right_icon = 2131755909;
	public static final int right_side = 2131756835;
	public static final int root = 2131755588;
	public static final int setting_item = 2131755536;
	public static final int start = 2131755074;
	public static final int summary = 2131755537;
	public static final int tag_transition_group = 2131755055;
	public static final int text = 2131755056;
	public static final int text2 = 2131755057;
	public static final int time = 2131756836;
	public static final int title = 2131755059;
	public static final int title_header = 2131755589;
	public static final int top = 2131755072;
	public static final int wrapper = 2131755590;

	static {
		// Runs once, when the class is initialized, and gives each blank final declared above its
		// only value; the order of the assignments does not matter because no line reads another
		// field of this class.
		blank_raw = R.id.blank_raw;
		auth_login_icon = R.id.auth_login_icon;
		auth_login_text = R.id.auth_login_text;
		auth_login_input_layout = R.id.auth_login_input_layout;
		country_code_layout = R.id.country_code_layout;
		qihoo_accounts_phone_label = R.id.qihoo_accounts_phone_label;
		add_accounts_dialog_btn_layout = R.id.add_accounts_dialog_btn_layout;
		add_accounts_dialog_error_message_text = R.id.add_accounts_dialog_error_message_text;
		protocol_layout = R.id.protocol_layout;
		protocol_checkbox = R.id.protocol_checkbox;
		protocol_content = R.id.protocol_content;
		qihoo_accounts_captcha = R.id.qihoo_accounts_captcha;
		qihoo_accounts_captcha_del = R.id.qihoo_accounts_captcha_del;
		qihoo_accounts_auto_complete_input = R.id.qihoo_accounts_auto_complete_input;
		qihoo_accounts_auto_complete_delete = R.id.qihoo_accounts_auto_complete_delete;
		dialog_rotate_text = R.id.dialog_rotate_text;
		qihoo_accounts_dialog_prompt_message = R.id.qihoo_accounts_dialog_prompt_message;
		qihoo_accounts_drop_down_text = R.id.qihoo_accounts_drop_down_text;
		qihoo_accounts_forget_pwd = R.id.qihoo_accounts_forget_pwd;
		qihoo_accounts_input_view_layout = R.id.qihoo_accounts_input_view_layout;
		qihoo_accounts_text_layout = R.id.qihoo_accounts_text_layout;
		qihoo_accounts_zhang_hao = R.id.qihoo_accounts_zhang_hao;
		qihoo_accounts_password = R.id.qihoo_accounts_password;
		qihoo_accounts_password_del = R.id.qihoo_accounts_password_del;
		qihoo_accounts_password_img = R.id.qihoo_accounts_password_img;
		qihoo_accounts_phone_et = R.id.qihoo_accounts_phone_et;
		qihoo_accounts_phone_del = R.id.qihoo_accounts_phone_del;
		qihoo_accounts_country_group_name = R.id.qihoo_accounts_country_group_name;
		qihoo_accounts_country_name = R.id.qihoo_accounts_country_name;
		qihoo_accounts_dialog_cancel = R.id.qihoo_accounts_dialog_cancel;
		qihoo_accounts_dialog_close = R.id.qihoo_accounts_dialog_close;
		qihoo_accounts_dialog_ok = R.id.qihoo_accounts_dialog_ok;
		qihoo_accounts_list = R.id.qihoo_accounts_list;
		qihoo_accounts_other_accounts_login = R.id.qihoo_accounts_other_accounts_login;
		qihoo_accounts_sso_login_name = R.id.qihoo_accounts_sso_login_name;
		qihoo_accounts_translucent_view = R.id.qihoo_accounts_translucent_view;
		qihoo_accounts_linear_layout_content = R.id.qihoo_accounts_linear_layout_content;
		qihoo_accounts_captcha_img = R.id.qihoo_accounts_captcha_img;
		qihoo_accounts_sms_code = R.id.qihoo_accounts_sms_code;
		qihoo_accounts_sms_del = R.id.qihoo_accounts_sms_del;
		qihoo_accounts_send_sms_code = R.id.qihoo_accounts_send_sms_code;
		login_btn = R.id.login_btn;
		other_way_btn = R.id.other_way_btn;
		reset_pwd_btn = R.id.reset_pwd_btn;
		register_btn = R.id.register_btn;
		account_login_btn= R.id.account_login_btn;
		qihoo_accounts_sms_login = R.id.qihoo_accounts_sms_login;
		qihoo_accounts_bind_phone_jump = R.id.qihoo_accounts_bind_phone_jump;
		qihoo_accounts_register_link = R.id.qihoo_accounts_register_link;
		qihoo_accounts_select_country_list = R.id.qihoo_accounts_select_country_list;
		qihoo_accounts_webview_view = R.id.qihoo_accounts_webview_view;
		special_title_layout = R.id.special_title_layout;
		qihoo_account_container_view = R.id.qihoo_account_container_view;
		side_bar = R.id.side_bar;
		qihoo_accounts_special_sub_title = R.id.qihoo_accounts_special_sub_title;
		qihoo_accounts_special_title = R.id.qihoo_accounts_special_title;
		qihoo_accounts_special_title_background = R.id.qihoo_accounts_special_title_background;
		qihoo_accounts_top_close_img = R.id.qihoo_accounts_top_close_img;
		qihoo_accounts_top_loading = R.id.qihoo_accounts_top_loading;
		qihoo_accounts_top_right = R.id.qihoo_accounts_top_right;
		qihoo_accounts_top_title_layout = R.id.qihoo_accounts_top_title_layout;
		qihoo_accounts_top_back = R.id.qihoo_accounts_top_back;
		qihoo_accounts_top_title = R.id.qihoo_accounts_top_title;
		touch_char = R.id.touch_char;
		web_view = R.id.web_view;
		// Fixed numbers instead of R.id references, e.g. qihoo_accounts_country_code becomes
		// 2131756855 whatever R.id holds; because the assignment happens here and not at the
		// declaration, callers still read the field at run time rather than inlining it.
		qihoo_accounts_country_code = 2131756855;
		qihoo_accounts_layout_captcha = 2131755486;
		qihoo_accounts_layout_password = 2131756845;
		qihoo_accounts_phone_input_layout = 2131756851;
		// Last assignment in the block; an added blank final needs its own line here, while a
		// field that already has a literal initializer must not be assigned here, since a final
		// field can be assigned only once.
		qihoo_accounts_sms_code_input_layout = 2131757013;

	}

}
