/*
 * Starts an in-app web page for binding a mobile number and passes the caller's credential values
 * along. It also keeps lookup tables that pair numeric codes with string resources for messages.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.qihoo360.accounts.WebViewActivity;

public class BindMobileLauncher {
    /**
     * The result arrives in the caller's onActivityResult under requestCode. q, t and qid are
     * passed as extras Q, T and qid, and the page title comes from a string resource.
     */
    public static void startBindMobileActivity(Activity context, int requestCode, String q, String t, String qid) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("extra_title", context.getResources().getString(R.string.string_7f090791));
        intent.putExtra("extra_url", "https://i.360.cn/security/bindmobilewap?client=app&appJumpNotify=2&isShowSuccess=1");
        intent.putExtra("Q", q);
        intent.putExtra("T", t);
        intent.putExtra("qid", qid);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Rows are {code, message resource}. The first column equals the row index, and code 0 maps to
     * resource 0, which names no string.
     */
    private static final int[][] statusResIds = {
        {0, 0},
        {1, R.string.qihoo_accounts_valid_password_error_null},
        {2, R.string.qihoo_accounts_valid_password_error_blankspace},
        {3, R.string.qihoo_accounts_valid_password_error_length_short},
        {4, R.string.qihoo_accounts_valid_password_error_length_long},
        {5, R.string.qihoo_accounts_valid_password_error_chinese},
        {6, R.string.qihoo_accounts_valid_password_error_samechars},
        {7, R.string.qihoo_accounts_valid_password_error_continuous},
        {8, R.string.qihoo_accounts_valid_password_error_weak}
        };

    /**
     * Same {code, resource} shape as the table above, with codes 0 to 3.
     */
    private static final int[][] actionResIds = {
        {0, 0},
        {1, R.string.qihoo_accounts_valid_phone_error_null},
        {2, R.string.qihoo_accounts_valid_phone_error_blankspace},
        {3, R.string.qihoo_accounts_valid_phone_error_no_number}
    };

    private static final int[][] typeResIds = {
        {0, 0},
        {1, R.string.qihoo_accounts_valid_email_error_null},
        {2, R.string.qihoo_accounts_valid_email_error_blankspace},
        {3, R.string.qihoo_accounts_valid_email_error_no_email}
    };

    /**
     * Rows are {error code, message resource}. The codes are not sorted (201010 sits between 20105
     * and 20107), so a lookup must scan every row. Several codes share one message; for example
     * 20101, 20102 and 20107 all map to the trans_data string.
     */
    public static final int[][] errorCodeResIds = {
        {20001, R.string.qihoo_accounts_dialog_error_bad_data},
        {20002, R.string.qihoo_accounts_dialog_error_bad_data},
        {20003, R.string.qihoo_accounts_dialog_error_no_captcha},
        {20004, R.string.qihoo_accounts_dialog_error_no_captcha},
        {20005, R.string.qihoo_accounts_dialog_error_up_reg_cannot_send},
        {20012, R.string.qihoo_accounts_dialog_error_out_of_valid_time},
        {20016, R.string.qihoo_accounts_dialog_error_empty_captcha},
        {20017, R.string.qihoo_accounts_dialog_error_ssl_exception},
        {20100, R.string.qihoo_accounts_dialog_error_no_network},
        {20101, R.string.qihoo_accounts_dialog_error_trans_data},
        {20102, R.string.qihoo_accounts_dialog_error_trans_data},
        {20103, R.string.qihoo_accounts_dialog_error_connect_timeout},
        {20104, R.string.qihoo_accounts_dialog_error_trans_timeout},
        {20105, R.string.qihoo_accounts_dialog_error_http_error},
        {201010, R.string.qihoo_accounts_register_error_license},
        {20107, R.string.qihoo_accounts_dialog_error_trans_data},
        {201011, R.string.qihoo_accounts_image_captcha_error}
        };
}
