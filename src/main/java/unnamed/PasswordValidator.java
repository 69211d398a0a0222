/*
 * Checks a password and shows the reason as a toast when it fails. Both public methods reduce the
 * password to an integer code and pass it to checkRule, which looks the code up in PASSWORD_RULES.
 * A row with resource 0 means the password passes, any other matching row toasts its string, and
 * an unknown code toasts the fallback string given by the caller.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class PasswordValidator {
    /**
     * Code 0 with resource 0 is the only passing row; codes 1 to 8 each point to a failure
     * message.
     */
    private static final int[][] PASSWORD_RULES = {
        {0, 0},
        {1,
            StringResourceIds.qihoo_accounts_valid_password_error_null},
        {2,
            StringResourceIds.qihoo_accounts_valid_password_error_blankspace},
        {3,
            StringResourceIds.qihoo_accounts_valid_password_error_length_short},
        {4,
            StringResourceIds.qihoo_accounts_valid_password_error_length_long},
        {5,
            StringResourceIds.qihoo_accounts_valid_password_error_chinese},
        {6,
            StringResourceIds.qihoo_accounts_valid_password_error_samechars},
        {7,
            StringResourceIds.qihoo_accounts_valid_password_error_continuous},
        {8,
            StringResourceIds.qihoo_accounts_valid_password_error_weak}
    };

    public static boolean isPasswordValid(Context ctx, String pwd) {
        boolean flag = true;
        // A non-empty password of six or more characters gives 0, a shorter non-empty one keeps 1,
        // and an empty or null one gives 2. Example: "abc" gives 1, so the row-1 string is toasted
        // and false is returned.
        int errCode = 1;
        if (!TextUtils.isEmpty(pwd)) {
            if (pwd.length() >= 6) {
                errCode = 0;
            }
        } else {
            errCode = 2;
        }
        if (!(checkRule(ctx, errCode, PASSWORD_RULES, StringResourceIds.qihoo_accounts_valid_password_error_blankspace) == true)) {
            flag = false;
        }
        return flag;
    }

    public static boolean checkPassword(Context ctx, String pwd) {
        boolean ret = false;
        // The level is computed before the space check but is only used when the password contains
        // no space.
        int check = PasswordLevelCalculator.calculate(pwd);
        if (!TextUtils.isEmpty(pwd) && pwd.contains(" ")) {
            ret = false;
            Toaster.getInstance().showToast(ctx, ctx.getResources().getString(StringResourceIds.qihoo_accounts_valid_password_error_blank));
        } else {
            ret = checkRule(ctx, check, PASSWORD_RULES, StringResourceIds.qihoo_accounts_valid_password_error_null);
        }
        return ret;
    }

    private static boolean checkRule(Context ctx, int check, int[][] rules, int errCode) {
        boolean ret = false;
        for (int i = 0; i < rules.length; i++) {
            if (check == rules[i][0]) {
                if (rules[i][1] == 0) {
                    ret = true;
                } else {
                    ret = false;
                    Toaster.getInstance().showToast(ctx, ctx.getResources().getString(rules[i][1]));
                }
                return ret;
            }
        }
        // Reached only when check matches no row; errCode here is a string resource id, not a rule
        // code.
        Toaster.getInstance().showToast(ctx, ctx.getResources().getString(errCode));
        return ret;
    }

}
