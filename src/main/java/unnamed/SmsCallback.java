/*
 * Receives the outcomes of an SMS send for the controller. Every path first clears smsSending and
 * dismisses the SMS dialog, so the send button works again whatever happens.
 */
package unnamed;

class SmsCallback implements SmsListener {
    final FindPwdController controller;

    SmsCallback(FindPwdController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(SmsCodeResponse result) {
        this.controller.smsSending = false;
        DialogUtils.dismissDialog(this.controller.fragment.getActivity(), this.controller.smsDialog);
        Toaster.getInstance().showToast(this.controller.fragment.getActivity(), this.controller.fragment.getString(StringResourceIds.qihoo_accounts_toast_sms_send_success));
        // Keeps the reply's code for later sends to the same account and drops the captcha, so the
        // next send skips the captcha check until a new one is loaded.
        this.controller.smsCode = result.smsCode;
        this.controller.captcha = null;
        // Hides the captcha row, re-registers the SMS observer and starts the countdown.
        this.controller.refreshView();
    }

    @Override
    public void onError(int bizCode, int networkCode, String errMsg) {
        this.controller.smsSending = false;
        DialogUtils.dismissDialog(this.controller.fragment.getActivity(), this.controller.smsDialog);
        // Only errors that are not network errors fetch a fresh captcha; a network failure keeps
        // the current one.
        if (!ErrorMessageResolver.isNetworkError(networkCode)) {
            this.controller.requestCaptcha();
        }
        Toaster.getInstance().showToast(this.controller.fragment.getActivity(), ErrorMessageResolver.resolveErrorMessage(this.controller.fragment.getActivity(), bizCode, networkCode, errMsg));
    }

    @Override
    public void onNeedCaptcha() {
        this.controller.smsSending = false;
        DialogUtils.dismissDialog(this.controller.fragment.getActivity(), this.controller.smsDialog);
        Toaster.getInstance().showToast(this.controller.fragment.getActivity(), this.controller.fragment.getString(StringResourceIds.qihoo_accounts_toast_captcha_prompt));
        // One captcha is fetched and shown; requestCaptcha ignores the call if a load is already
        // running.
        this.controller.requestCaptcha();
    }

    @Override
    public void onNeedSms() {
        this.controller.smsSending = false;
        DialogUtils.dismissDialog(this.controller.fragment.getActivity(), this.controller.smsDialog);
        // Also requests a captcha, but shows the login captcha-error text instead of the prompt.
        this.controller.requestCaptcha();
        Toaster.getInstance().showToast(this.controller.fragment.getActivity(), this.controller.fragment.getString(StringResourceIds.qihoo_accounts_login_error_captcha));
    }
}
