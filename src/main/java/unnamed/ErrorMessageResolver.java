/*
 * Turns an error catalog, code and message into text for the user without touching any dialog,
 * applying the same catalog rules and code table as DialogHelper's resolveErrorText.
 * isNetworkError tests membership in a fixed set of six codes. resolveErrorMessage is static and
 * keeps no state between calls.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class ErrorMessageResolver {
    /**
     * Same code-to-string table as DialogHelper's. It is searched only for catalogs 10001 and
     * 10002, the first match wins, and unlisted codes use the bracketed fallback.
     */
    private static final int[][] ERROR_MAP = {
        {20001,
            StringResourceIds.qihoo_accounts_dialog_error_bad_data},
        {20002,
            StringResourceIds.qihoo_accounts_dialog_error_bad_data},
        {20003,
            StringResourceIds.qihoo_accounts_dialog_error_no_captcha},
        {20004,
            StringResourceIds.qihoo_accounts_dialog_error_no_captcha},
        {20005,
            StringResourceIds.qihoo_accounts_dialog_error_up_reg_cannot_send},
        {20012,
            StringResourceIds.qihoo_accounts_dialog_error_out_of_valid_time},
        {20016,
            StringResourceIds.qihoo_accounts_dialog_error_empty_captcha},
        {20017,
            StringResourceIds.qihoo_accounts_dialog_error_ssl_exception},
        {20100,
            StringResourceIds.qihoo_accounts_dialog_error_no_network},
        {20101,
            StringResourceIds.qihoo_accounts_dialog_error_trans_data},
        {20102,
            StringResourceIds.qihoo_accounts_dialog_error_trans_data},
        {20103,
            StringResourceIds.qihoo_accounts_dialog_error_connect_timeout},
        {20104,
            StringResourceIds.qihoo_accounts_dialog_error_trans_timeout},
        {20105,
            StringResourceIds.qihoo_accounts_dialog_error_http_error},
        {20108,
            StringResourceIds.qihoo_accounts_dialog_error_message_active},
        {201010,
            StringResourceIds.qihoo_accounts_register_error_license},
        {20107,
            StringResourceIds.qihoo_accounts_dialog_error_trans_data},
        {20109,
            StringResourceIds.qihoo_accounts_login_error_active_email},
        {201011,
            StringResourceIds.qihoo_accounts_image_captcha_error},
        {201015,
            StringResourceIds.qihoo_accounts_leak_pwd},
        {201016,
            StringResourceIds.qihoo_accounts_leak_pwd_limit},
        {201017,
            StringResourceIds.qihoo_accounts_weak_pwd}
    };

    /**
     * True only for 20100 to 20104 and 20107; for example, 20105 and 20108 return false.
     */
    public static boolean isNetworkError(int errCode) {
        return (errCode == 20101) || (errCode == 20102)
            || (errCode == 20103) || (errCode == 20104)
            || (errCode == 20107) || (errCode == 20100);
    }

    /**
     * Returns the text to show, which is null only when catalog 10003 passes a null errMsg
     * through.
     */
    public static String resolveErrorMessage(Context ctx, int errCatalog, int errCode, String errMsg) {
        String message = "";
        // With no Context or no Resources, the empty string is returned instead of throwing.
        if (ctx == null || ctx.getResources() == null) {
            return message;
        }
        int descId = StringResourceIds.qihoo_accounts_dialog_error_message_default;
        // Example: catalog 10000, code 42 and an empty errMsg give "[10000, 42]" followed by the
        // default error string.
        if (errCatalog == 10000) {
            if (!TextUtils.isEmpty(errMsg)) {
                message = errMsg;
            } else {
                message = "[" + errCatalog + ", " + errCode + "]"
                    + ctx.getResources().getString(descId);
            }
        } else {
            // The table lookup ignores errMsg. Example: with catalog 10002, code 20103 returns its
            // own string, while code 20110 returns "[10002, 20110]" plus the default string.
            if ((errCatalog == 10001) || (errCatalog == 10002)) {
                boolean flag = false;
                int idx = 0;
                while (idx < ERROR_MAP.length) {
                    if (errCode == ERROR_MAP[idx][0]) {
                        message = ctx.getResources().getString(ERROR_MAP[idx][1]);
                        flag = true;
                        break;
                    }
                    idx++;
                }
                if (!flag) {
                    message = "[" + errCatalog + ", " + errCode + "]"
                        + ctx.getResources().getString(descId).toString();
                }
            } else if (errCatalog != 10003) {
                // Any catalog other than 10000 to 10003 gets the bracketed default, whatever
                // errMsg holds.
                message = "[" + errCatalog + ", " + errCode + "]"
                    + ctx.getResources().getString(descId).toString();
            } else {
                // Catalog 10003 returns errMsg unchanged, so empty or null values pass straight
                // through.
                message = errMsg;
            }
        }
        return message;
    }

}
