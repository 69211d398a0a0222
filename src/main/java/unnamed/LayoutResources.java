/*
 * Exposes the layout resource ids of the account screens and dialogs as int fields, most copied
 * from R.layout when the class is initialized and a few fixed as literals. The copied fields take
 * whatever R.layout holds at run time, while the literal ones are compiled into each caller as
 * written.
 */
package unnamed;

/**
 * Resource class helper. Holds the layout ids used by the account screens.
 */
public final class LayoutResources {
	

	/**
	 * Every field from here to the last one before activity_main is a blank final with no
	 * initializer; the static block below must assign each exactly once, or the class fails to
	 * compile.
	 */
	public static final int account_list_dialog;
	public static final int account_list_item;
	public static final int activity_add_account;
	public static final int checkbox_preference;
	public static final int password_input_view;
	public static final int phone_input_view;
	public static final int sms_code_input_view;
	public static final int auth_login_input_item;
	public static final int auth_login_input_view;
	public static final int view_fragment_qihoo_account_login_view;
	public static final int view_fragment_mobile_register;
	public static final int view_fragment_complete_user_info;
	public static final int view_fragment_sms_phone_login_view;
	public static final int view_fragment_find_pwd;
	public static final int qihoo_account_progress_dialog;
	public static final int qihoo_accounts_country_group_item_view;
	public static final int qihoo_accounts_country_item_view;
	public static final int qihoo_accounts_dialog_do_error;
	public static final int qihoo_accounts_dialog_doing;
	public static final int qihoo_accounts_dialog_prompt;
	public static final int view_fragment_country_select;
	public static final int qihoo_accounts_register_protocol;
	public static final int captcha_input_view;
	public static final int view_fragment_webview;
	public static final int qihoo_account_input_view;
	public static final int custom_dialog;
	public static final int custom_dialog_header;
	public static final int error_dialog_btn_view;
	public static final int prompt_dialog_btn_view;
	public static final int qihoo_accounts_qaet_item;
	public static final int qihoo_accounts_qaet_view;
	public static final int qihoo_accounts_special_top_title;
	public static final int qihoo_accounts_top_title;

	/**
	 * These seven carry literal initializers, so they are compile-time constants that javac
	 * inlines into referencing classes; editing one needs those classes rebuilt, and none is tied
	 * to R.layout, so a regenerated layout id leaves them at the numbers shown.
	 */
	public static final int activity_main = 2130968586;
	public static final int notification_action = 2130968874;
	public static final int notification_action_tombstone = 2130968875;
	public static final int notification_template_custom_big = 2130968876;
	public static final int notification_template_icon_group = 2130968877;
	public static final int notification_template_part_chronometer = 2130968878;
	public static final int notification_template_part_time = 2130968879;
	/**
	 * Runs once at class initialization, pairing each blank final with the R.layout entry of the
	 * same name, e.g. custom_dialog takes R.layout.custom_dialog; the order is free because no
	 * line reads another field.
	 */
	static 
	{
		account_list_dialog= R.layout.account_list_dialog;
		account_list_item= R.layout.account_list_item;
		activity_add_account= R.layout.activity_add_account;
		checkbox_preference= R.layout.checkbox_preference;
		password_input_view= R.layout.password_input_view;
		phone_input_view= R.layout.phone_input_view;
		sms_code_input_view= R.layout.sms_code_input_view;
		auth_login_input_item= R.layout.auth_login_input_item;
		auth_login_input_view= R.layout.auth_login_input_view;
		view_fragment_qihoo_account_login_view= R.layout.view_fragment_qihoo_account_login_view;
		view_fragment_mobile_register= R.layout.view_fragment_mobile_register;
		view_fragment_complete_user_info= R.layout.view_fragment_complete_user_info;
		view_fragment_sms_phone_login_view= R.layout.view_fragment_sms_phone_login_view;
		view_fragment_find_pwd= R.layout.view_fragment_find_pwd;
		qihoo_account_progress_dialog= R.layout.qihoo_account_progress_dialog;
		qihoo_accounts_country_group_item_view= R.layout.qihoo_accounts_country_group_item_view;
		qihoo_accounts_country_item_view= R.layout.qihoo_accounts_country_item_view;
		qihoo_accounts_dialog_do_error= R.layout.qihoo_accounts_dialog_do_error;
		qihoo_accounts_dialog_doing= R.layout.qihoo_accounts_dialog_doing;
		qihoo_accounts_dialog_prompt= R.layout.qihoo_accounts_dialog_prompt;
		view_fragment_country_select= R.layout.view_fragment_country_select;
		qihoo_accounts_register_protocol= R.layout.qihoo_accounts_register_protocol;
		captcha_input_view= R.layout.captcha_input_view;
		view_fragment_webview= R.layout.view_fragment_webview;
		qihoo_account_input_view= R.layout.qihoo_account_input_view;
		custom_dialog= R.layout.custom_dialog;
		custom_dialog_header= R.layout.custom_dialog_header;
		error_dialog_btn_view= R.layout.error_dialog_btn_view;
		prompt_dialog_btn_view= R.layout.prompt_dialog_btn_view;
		qihoo_accounts_qaet_item= R.layout.qihoo_accounts_qaet_item;
		qihoo_accounts_qaet_view= R.layout.qihoo_accounts_qaet_view;
		qihoo_accounts_special_top_title= R.layout.qihoo_accounts_special_top_title;
		// Final assignment; a new blank final needs a matching line in this block, and the literal
		// fields above must not appear here because a final field cannot be assigned twice.
		qihoo_accounts_top_title= R.layout.qihoo_accounts_top_title;
	}

}
