package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class FieldValidator {
    private static final int[][] phoneErrors = new int[][]{{0, 0}, {1, StringResourceIds.qihoo_accounts_valid_phone_error_null}, {2, StringResourceIds.qihoo_accounts_valid_phone_error_blankspace},
            {3, StringResourceIds.qihoo_accounts_valid_phone_error_no_number}};
    private static final int[][] emailErrors = new int[][]{{0, 0}, {1, StringResourceIds.qihoo_accounts_valid_email_error_null},
            {2, StringResourceIds.qihoo_accounts_valid_email_error_blankspace}, {3, StringResourceIds.qihoo_accounts_valid_email_error_no_email}};

    public static boolean isUsernameNotEmpty(Context context, String username) {
        boolean result = !TextUtils.isEmpty(username.trim());
        if (!result) {
            String message = context.getResources().getString(StringResourceIds.qihoo_accounts_valid_login_error_empty_username);
            Toaster.getInstance().showToast(context, message);
        }

        return result;
    }

    public static boolean isPhoneValid(Context context, String phone, String regex) {
        int resultCode = PasswordLevelCalculator.calculate(phone, regex);
        return checkError(context, resultCode, phoneErrors, StringResourceIds.qihoo_accounts_valid_phone_error_null);
    }

    private static boolean checkError(Context context, int resultCode, int[][] errors, int nullErrorId) {
        for (int[] error : errors) {
            if (resultCode == error[0]) {
                if (error[1] == 0) {
                    return true;
                } else {
                    Toaster.getInstance().showToast(context, context.getResources().getString(error[1]));
                    return false;
                }
            }
        }
        Toaster.getInstance().showToast(context, context.getResources().getString(nullErrorId));
        return false;
    }

}
