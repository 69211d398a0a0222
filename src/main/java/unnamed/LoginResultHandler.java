/*
 * Turns LoginClient outcomes into UI actions for LoginController2. On success it stamps the
 * trimmed account text as the user id, resets the 5009 counter and continues with startFlow. Each
 * failure path first calls dismissDialog. Errors may fetch a new captcha or, from the second code
 * 5009 on, offer SMS login or password recovery. Email-redirect and special errors open dialogs
 * stored in controller.loadingDialog, which their listeners later close.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

class LoginResultHandler implements LoginListener {
    @Override
    public void onSuccess(TokenInfo result) {
        // The user id is overwritten with the typed account, trimmed; onResult later saves it
        // through the account manager.
        result.userId = controller.fragment.accountEditText.getText().toString().trim();
        controller.errorRetryCount = 0;
        controller.startFlow(result);
    }

    @Override
    public void onError(int type, int code, String message, JSONObject extwebinfo) {
        controller.dismissDialog();
        // Once a captcha is in use, each error that is not a network error fetches a new image;
        // network errors keep the current one.
        if (controller.captchaInfo != null && !ErrorMessageResolver.isNetworkError(code)) {
            controller.startCaptchaRequest();
        }
        // The first 5009 makes the count 1 and shows no dialog. The second makes it 2 and shows
        // the dialog, and each later one shows it again, because only onSuccess resets the count.
        if (code == 5009) {
            controller.errorRetryCount++;
            if (controller.errorRetryCount >= 2) {
                AccountDialogFactory.getInstance().showDialog(controller.fragment.getActivity(),
                        controller.fragment.getString(StringResourceIds.qihoo_accounts_dialog_error_title_forget_pwd),
                        new CaptchaErrorDialogListener(this),
                        controller.fragment.getString(StringResourceIds.qihoo_accounts_dialog_error_btn_sms_login),
                        controller.fragment.getString(StringResourceIds.qihoo_accounts_dialog_error_btn_find_pwd),
                        controller.fragment.getString(StringResourceIds.qihoo_accounts_dialog_error_btn_cancel));
            }
        }
        // controller.onError runs for every error, including a 5009 for which the dialog above was
        // shown.
        controller.onError(type, code, message, extwebinfo);
    }

    @Override
    public void onNeedCaptcha() {
        controller.dismissDialog();
        controller.startCaptchaRequest();
    }

    @Override
    public void onNeedSms() {
        controller.dismissDialog();
        controller.startCaptchaRequest();
        String message = controller.fragment.getString(StringResourceIds.qihoo_accounts_login_error_captcha);
        Toaster.getInstance().showToast(controller.fragment.getActivity(), message);
    }

    @Override
    public void onEmailRedirect(String redirectUrl, String appName) {
        controller.dismissDialog();
        if (TextUtils.isEmpty(appName)) {
            String account = controller.fragment.accountEditText.getText().toString().trim();
            int start = account.indexOf("@");
            appName = "http://mail." + account.substring(start + 1, account.length());
        }
        AppConfig2.setChannel(controller.fragment.getActivity(), appName);
        AppConfig2.setAppId(controller.fragment.getActivity(), redirectUrl);
        // The dialog is stored so that PasswordSaveDialogListener and the fragment's onDestroy can
        // dismiss it.
        controller.loadingDialog = DialogHelper.getInstance().showErrorDialog(controller.fragment.getActivity(),
                new PasswordSaveDialogListener(this), 1, 10002,
                20109, "");
    }

    @Override
    public void onSpecialError(int code, String desc, JSONObject webinfo) {
        controller.dismissDialog();
        // webinfo goes to DownloadDialogListener, which reads its download URL; desc is the text
        // shown in the dialog.
        controller.loadingDialog = DialogHelper.getInstance().showErrorDialog(controller.fragment.getActivity(),
                new DownloadDialogListener(this, webinfo), 1, 10000, 155000, desc);
    }

    final LoginController2 controller;

    LoginResultHandler(LoginController2 controller) {
        this.controller = controller;
    }
}
