package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class CodeValidator {

    public static boolean isCaptchaValid(Context context, String captcha) {
        boolean result = !TextUtils.isEmpty(captcha.trim());
        if (!result) {
            Toaster.getInstance().showToast(context, context.getResources().getString(StringResourceIds.qihoo_accounts_image_captcha_null));
        }
        return result;
    }

    public static boolean isSmsCodeValid(Context context, String smsCode) {
        boolean result = !TextUtils.isEmpty(smsCode.trim());
        if (!result) {
            Toaster.getInstance().showToast(context, context.getResources().getString(StringResourceIds.qihoo_accounts_sms_code_null));
        }
        return result;
    }

}
