/*
 * Maps each name to a fixed int through public static final int fields of a final class that
 * declares nothing else: no methods, no state that changes, and no calls that must come in order.
 * Because each field is a primitive constant with a literal initializer, javac copies the number
 * into every class that reads it, so editing a value here only reaches those callers once they are
 * recompiled too. Names are declared in ASCII order, and the values rise with them except for one
 * entry, which lets a maintainer check a new or edited value against its neighbours.
 */
package unnamed;

/**
 * Holds only constants, so a caller reads a field directly by name. Since every field is a
 * compile-time constant, any of them can serve as a case label in a switch over an int.
 */
public final class StringResourceIds {

    /**
     * No two fields share a value. From here through quc_lang the numbers strictly rise in
     * declaration order. The one out-of-order entry, 2131296256, is below all of them, and the
     * last four fields rise above quc_lang's 2131297773.
     */
    public static final int action_settings = 2131296277;

    /**
     * Values before the qihoo_accounts_ run are spread far apart: 2131296277 on the previous field
     * and 2131296378 here differ by 101, unlike the step of 1 used inside that run.
     */
    public static final int app_name = 2131296378;

    public static final int download_to_local_origin = 2131296845;

    /**
     * The step between neighbours varies with no pattern here: 2131297039 on this field and
     * 2131297100 on the next differ by 61, so no value can be computed from the one before it.
     */
    public static final int hello_world = 2131297039;

    public static final int language = 2131297100;

    /**
     * Starts the qihoo_accounts_ run, which takes consecutive values from 2131297586 upward, one
     * per field in name order, up to qihoo_accounts_not_login at 2131297676. That is 91 values for
     * 91 fields. The only numbers left free inside the whole run are the two skipped ones noted
     * further down, so a field added here by name needs a value from outside the run.
     */
    public static final int qihoo_accounts_auth_360 = 2131297586;

    public static final int qihoo_accounts_auth_cm_login = 2131297587;

    public static final int qihoo_accounts_auth_loading = 2131297588;

    public static final int qihoo_accounts_auth_phone = 2131297589;

    public static final int qihoo_accounts_auth_phone_pwd = 2131297590;

    public static final int qihoo_accounts_auth_qq = 2131297591;

    public static final int qihoo_accounts_auth_sina = 2131297592;

    public static final int qihoo_accounts_auth_wechat = 2131297593;

    public static final int qihoo_accounts_auto_read_license = 2131297594;

    public static final int qihoo_accounts_bind_mobile_btn = 2131297595;

    public static final int qihoo_accounts_bind_phone_complete = 2131297596;

    public static final int qihoo_accounts_bind_phone_jump = 2131297597;

    public static final int qihoo_accounts_bind_phone_title = 2131297598;

    public static final int qihoo_accounts_chang_pwd = 2131297599;

    public static final int qihoo_accounts_confirm_info_hint = 2131297600;

    public static final int qihoo_accounts_default_country_code = 2131297601;

    public static final int qihoo_accounts_default_country_name = 2131297602;

    /**
     * Starts the dialog_ sub-group, which runs through qihoo_accounts_dialog_opt_succ. It covers
     * 2131297603 to 2131297649, 47 consecutive values for 47 fields, so the numbers follow the
     * names with no hole.
     */
    public static final int qihoo_accounts_dialog_doing_commit = 2131297603;

    public static final int qihoo_accounts_dialog_doing_loading = 2131297604;

    public static final int qihoo_accounts_dialog_doing_login = 2131297605;

    public static final int qihoo_accounts_dialog_doing_register = 2131297606;

    public static final int qihoo_accounts_dialog_doing_send = 2131297607;

    public static final int qihoo_accounts_dialog_doing_send_again = 2131297608;

    public static final int qihoo_accounts_dialog_doing_verify_bind_mobile = 2131297609;

    public static final int qihoo_accounts_dialog_error_active_title = 2131297610;

    public static final int qihoo_accounts_dialog_error_bad_data = 2131297611;

    public static final int qihoo_accounts_dialog_error_btn_cancel = 2131297612;

    public static final int qihoo_accounts_dialog_error_btn_cancel_active = 2131297613;

    public static final int qihoo_accounts_dialog_error_btn_cancel_login_active = 2131297614;

    public static final int qihoo_accounts_dialog_error_btn_cancel_reg = 2131297615;

    public static final int qihoo_accounts_dialog_error_btn_confirm = 2131297616;

    public static final int qihoo_accounts_dialog_error_btn_confirm_active = 2131297617;

    public static final int qihoo_accounts_dialog_error_btn_confirm_continue_bind = 2131297618;

    public static final int qihoo_accounts_dialog_error_btn_confirm_continue_register = 2131297619;

    public static final int qihoo_accounts_dialog_error_btn_confirm_login_active = 2131297620;

    public static final int qihoo_accounts_dialog_error_btn_confirm_reg = 2131297621;

    public static final int qihoo_accounts_dialog_error_btn_find_pwd = 2131297622;

    public static final int qihoo_accounts_dialog_error_btn_get_dynamic_pwd = 2131297623;

    public static final int qihoo_accounts_dialog_error_btn_get_dynamic_repeat = 2131297624;

    public static final int qihoo_accounts_dialog_error_btn_sms_login = 2131297625;

    public static final int qihoo_accounts_dialog_error_connect_timeout = 2131297626;

    public static final int qihoo_accounts_dialog_error_content_bind_mobile = 2131297627;

    public static final int qihoo_accounts_dialog_error_email_reg_title = 2131297628;

    public static final int qihoo_accounts_dialog_error_empty_captcha = 2131297629;

    public static final int qihoo_accounts_dialog_error_http_error = 2131297630;

    public static final int qihoo_accounts_dialog_error_login_title = 2131297631;

    public static final int qihoo_accounts_dialog_error_message_active = 2131297632;

    public static final int qihoo_accounts_dialog_error_message_default = 2131297633;

    public static final int qihoo_accounts_dialog_error_mobile_reg_title = 2131297634;

    public static final int qihoo_accounts_dialog_error_no_captcha = 2131297635;

    public static final int qihoo_accounts_dialog_error_no_network = 2131297636;

    public static final int qihoo_accounts_dialog_error_out_of_valid_time = 2131297637;

    /**
     * Declaration order is by name, not by how the _first and _last texts pair up. This _first
     * value, 2131297638, sits next to the _last values 2131297639 and 2131297640, while the mobile
     * _first field is 2131297641. A _last id therefore cannot be derived by adding 1 to a _first
     * id in general.
     */
    public static final int qihoo_accounts_dialog_error_reg_email_message_default_first = 2131297638;

    public static final int qihoo_accounts_dialog_error_reg_message_default_last = 2131297639;

    public static final int qihoo_accounts_dialog_error_reg_message_prompt_last = 2131297640;

    public static final int qihoo_accounts_dialog_error_reg_mobile_message_default_first = 2131297641;

    public static final int qihoo_accounts_dialog_error_remind = 2131297642;

    public static final int qihoo_accounts_dialog_error_ssl_exception = 2131297643;

    public static final int qihoo_accounts_dialog_error_title_bind_mobile = 2131297644;

    public static final int qihoo_accounts_dialog_error_title_forget_pwd = 2131297645;

    public static final int qihoo_accounts_dialog_error_trans_data = 2131297646;

    public static final int qihoo_accounts_dialog_error_trans_timeout = 2131297647;

    public static final int qihoo_accounts_dialog_error_up_reg_cannot_send = 2131297648;

    public static final int qihoo_accounts_dialog_opt_succ = 2131297649;

    public static final int qihoo_accounts_email_code_null = 2131297650;

    public static final int qihoo_accounts_email_input_hint = 2131297651;

    public static final int qihoo_accounts_findpwd_by_mobile_hint = 2131297652;

    public static final int qihoo_accounts_findpwd_by_mobile_reset = 2131297653;

    public static final int qihoo_accounts_findpwd_by_other = 2131297654;

    public static final int qihoo_accounts_findpwd_valid_phone = 2131297655;

    public static final int qihoo_accounts_goto_login = 2131297656;

    public static final int qihoo_accounts_image_captcha_error = 2131297657;

    public static final int qihoo_accounts_image_captcha_hint = 2131297658;

    public static final int qihoo_accounts_image_captcha_null = 2131297659;

    public static final int qihoo_accounts_last_login = 2131297660;

    public static final int qihoo_accounts_later_login = 2131297661;

    public static final int qihoo_accounts_later_modify = 2131297662;

    public static final int qihoo_accounts_leak_pwd = 2131297663;

    public static final int qihoo_accounts_leak_pwd_limit = 2131297664;

    public static final int qihoo_accounts_login_account_360_hint = 2131297665;

    public static final int qihoo_accounts_login_account_hint = 2131297666;

    public static final int qihoo_accounts_login_btn_text = 2131297667;

    public static final int qihoo_accounts_login_comp = 2131297668;

    public static final int qihoo_accounts_login_error_active_email = 2131297669;

    public static final int qihoo_accounts_login_error_captcha = 2131297670;

    public static final int qihoo_accounts_login_forget_password = 2131297671;

    public static final int qihoo_accounts_login_password_hint = 2131297672;

    /**
     * Here, unlike the reg_ pairs above, the _first and _last fields are adjacent by name and by
     * value: 2131297673 and 2131297674.
     */
    public static final int qihoo_accounts_login_pwd_error_first = 2131297673;

    public static final int qihoo_accounts_login_pwd_error_last = 2131297674;

    public static final int qihoo_accounts_login_top_title = 2131297675;

    /**
     * Last value before the first gap: 2131297676 here and 2131297678 on the next field, so
     * 2131297677 is held by no field of this class.
     */
    public static final int qihoo_accounts_not_login = 2131297676;

    /**
     * Resumes the consecutive run. 2131297678 through 2131297727 gives 50 values for the 50 fields
     * ending at qihoo_accounts_sms_verify_phone_hit.
     */
    public static final int qihoo_accounts_plant_auth_cancel = 2131297678;

    public static final int qihoo_accounts_qq_not_installed = 2131297679;

    public static final int qihoo_accounts_qrcode_expire = 2131297680;

    public static final int qihoo_accounts_qrcode_lack_user_info = 2131297681;

    public static final int qihoo_accounts_qrcode_re_scan = 2131297682;

    public static final int qihoo_accounts_quick_login_360 = 2131297683;

    public static final int qihoo_accounts_quick_login_default_title = 2131297684;

    public static final int qihoo_accounts_quick_login_phone = 2131297685;

    public static final int qihoo_accounts_quick_login_phone_pwd = 2131297686;

    public static final int qihoo_accounts_quick_login_qq = 2131297687;

    public static final int qihoo_accounts_quick_login_sina = 2131297688;

    public static final int qihoo_accounts_quick_login_wechat = 2131297689;

    public static final int qihoo_accounts_register_btn_text = 2131297690;

    /**
     * Another adjacent _first and _last pair: 2131297691 here and 2131297692 next, both in the
     * same consecutive run.
     */
    public static final int qihoo_accounts_register_down_sms_captcha_send_time_first = 2131297691;

    public static final int qihoo_accounts_register_down_sms_captcha_send_time_last = 2131297692;

    public static final int qihoo_accounts_register_email = 2131297693;

    public static final int qihoo_accounts_register_email_active_tips = 2131297694;

    public static final int qihoo_accounts_register_email_commit = 2131297695;

    public static final int qihoo_accounts_register_email_input_hint = 2131297696;

    public static final int qihoo_accounts_register_email_tips = 2131297697;

    public static final int qihoo_accounts_register_error_license = 2131297698;

    public static final int qihoo_accounts_register_license = 2131297699;

    public static final int qihoo_accounts_register_license2 = 2131297700;

    public static final int qihoo_accounts_register_link_end = 2131297701;

    public static final int qihoo_accounts_register_link_first = 2131297702;

    public static final int qihoo_accounts_register_phone = 2131297703;

    public static final int qihoo_accounts_register_toast_check_protocol = 2131297704;

    public static final int qihoo_accounts_register_top_title = 2131297705;

    public static final int qihoo_accounts_register_up_sms_tips = 2131297706;

    public static final int qihoo_accounts_register_up_sms_tips_first = 2131297707;

    public static final int qihoo_accounts_register_up_sms_tips_last = 2131297708;

    public static final int qihoo_accounts_scan_confirm_login = 2131297709;

    public static final int qihoo_accounts_scan_login = 2131297710;

    public static final int qihoo_accounts_sec_way_verify_fail = 2131297711;

    public static final int qihoo_accounts_sec_way_verify_title = 2131297712;

    public static final int qihoo_accounts_sec_ways_login_email = 2131297713;

    public static final int qihoo_accounts_sec_ways_mobile = 2131297714;

    public static final int qihoo_accounts_sec_ways_next = 2131297715;

    public static final int qihoo_accounts_sec_ways_sec_email = 2131297716;

    public static final int qihoo_accounts_sec_ways_title = 2131297717;

    public static final int qihoo_accounts_select_country_common = 2131297718;

    public static final int qihoo_accounts_select_countrys = 2131297719;

    public static final int qihoo_accounts_select_countrys_top_title = 2131297720;

    public static final int qihoo_accounts_sms_code_input_hint_mobile = 2131297721;

    public static final int qihoo_accounts_sms_code_null = 2131297722;

    public static final int qihoo_accounts_sms_code_send = 2131297723;

    public static final int qihoo_accounts_sms_login_to_account_login = 2131297724;

    public static final int qihoo_accounts_sms_verify_login = 2131297725;

    public static final int qihoo_accounts_sms_verify_login_item = 2131297726;

    /**
     * 2131297727 here and 2131297729 on the next field leave 2131297728 unused. This is the second
     * and last gap in the qihoo_accounts_ run.
     */
    public static final int qihoo_accounts_sms_verify_phone_hit = 2131297727;

    /**
     * The final stretch of the run, 2131297729 through 2131297768, gives 40 values for the 40
     * fields ending at qihoo_accounts_wx_not_installed.
     */
    public static final int qihoo_accounts_sso_account_login = 2131297729;

    public static final int qihoo_accounts_sso_list_title = 2131297730;

    public static final int qihoo_accounts_sso_other_account_login = 2131297731;

    public static final int qihoo_accounts_tips_last_login_360 = 2131297732;

    /**
     * The capitals in this name put it before qihoo_accounts_tips_last_login_phone in ASCII order,
     * because 'P' (0x50) sorts before 'p' (0x70). Java names are case-sensitive, so the two are
     * separate fields, and this one's 2131297733 still lies between its neighbours, so name order
     * and value order agree here.
     */
    public static final int qihoo_accounts_tips_last_login_Phone_Pwd = 2131297733;

    public static final int qihoo_accounts_tips_last_login_phone = 2131297734;

    public static final int qihoo_accounts_tips_last_login_qq = 2131297735;

    public static final int qihoo_accounts_tips_last_login_sina = 2131297736;

    public static final int qihoo_accounts_tips_last_login_wechat = 2131297737;

    public static final int qihoo_accounts_tips_sec_ways = 2131297738;

    public static final int qihoo_accounts_tips_verify_login_email = 2131297739;

    public static final int qihoo_accounts_tips_verify_sec_email = 2131297740;

    public static final int qihoo_accounts_toast_cannot_unbind = 2131297741;

    public static final int qihoo_accounts_toast_captcha_prompt = 2131297742;

    public static final int qihoo_accounts_toast_sms_send_success = 2131297743;

    public static final int qihoo_accounts_valid_email_error_blankspace = 2131297744;

    public static final int qihoo_accounts_valid_email_error_no_browser = 2131297745;

    public static final int qihoo_accounts_valid_email_error_no_email = 2131297746;

    public static final int qihoo_accounts_valid_email_error_null = 2131297747;

    public static final int qihoo_accounts_valid_login_error_empty_username = 2131297748;

    public static final int qihoo_accounts_valid_password_error_blank = 2131297749;

    public static final int qihoo_accounts_valid_password_error_blankspace = 2131297750;

    public static final int qihoo_accounts_valid_password_error_chinese = 2131297751;

    public static final int qihoo_accounts_valid_password_error_continuous = 2131297752;

    public static final int qihoo_accounts_valid_password_error_length_long = 2131297753;

    public static final int qihoo_accounts_valid_password_error_length_short = 2131297754;

    public static final int qihoo_accounts_valid_password_error_null = 2131297755;

    public static final int qihoo_accounts_valid_password_error_samechars = 2131297756;

    public static final int qihoo_accounts_valid_password_error_weak = 2131297757;

    public static final int qihoo_accounts_valid_phone_error_blankspace = 2131297758;

    public static final int qihoo_accounts_valid_phone_error_no_number = 2131297759;

    public static final int qihoo_accounts_valid_phone_error_null = 2131297760;

    public static final int qihoo_accounts_weak_pwd = 2131297761;

    public static final int qihoo_accounts_webview_bindmobile = 2131297762;

    public static final int qihoo_accounts_webview_chpwd = 2131297763;

    public static final int qihoo_accounts_webview_dskin = 2131297764;

    public static final int qihoo_accounts_webview_findpwd = 2131297765;

    /**
     * This field and the next take 2131297766 and 2131297767; the trailing 2 in the next name is
     * part of the identifier and matches a value exactly 1 higher.
     */
    public static final int qihoo_accounts_webview_lisence = 2131297766;

    public static final int qihoo_accounts_webview_lisence2 = 2131297767;

    public static final int qihoo_accounts_wx_not_installed = 2131297768;

    /**
     * Jumps from 2131297768 on the previous field to 2131297773, leaving the four numbers
     * 2131297769 through 2131297772 held by no field here.
     */
    public static final int quc_lang = 2131297773;

    /**
     * The one value that breaks ascending order. 2131296256 is lower than every other field,
     * including action_settings at 2131296277, 21 higher. Sorting the fields by value would move
     * this one to the front, while sorting by name keeps it here.
     */
    public static final int status_bar_notification_info_overflow = 2131296256;

    /**
     * The last four fields run from 2131298091 to 2131298094 in steps of 1, starting 318 above
     * quc_lang's 2131297773.
     */
    public static final int title_activity_main_activity_i = 2131298091;

    public static final int title_activity_main_activity_new = 2131298092;

    public static final int title_activity_main_activity_s = 2131298093;

    public static final int title_activity_main_activitys = 2131298094;
}
