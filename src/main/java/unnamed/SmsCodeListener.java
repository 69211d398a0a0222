/*
 * Handles each outcome of sending an SMS code. Every path first clears smsSending and dismisses
 * the sending progress dialog. Success stores the returned token for later sends and starts the
 * countdown. The captcha paths, and any error other than a network error, fetch a new captcha
 * image.
 */
package unnamed;

class SmsCodeListener implements SmsListener {
    final SmsLoginPresenter presenter;

    SmsCodeListener(SmsLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(SmsCodeResponse response) {
        presenter.smsSending = false;
        DialogUtils.dismissDialog(presenter.owner.getActivity(), presenter.loginDialog);
        Toaster.getInstance().showToast(presenter.owner.getActivity(),
                presenter.owner.getString(StringResourceIds.qihoo_accounts_toast_sms_send_success));
        // Later sends to the same full number use this token instead of a captcha; clearing
        // captchaInfo means the next submit neither reads nor validates the captcha field.
        presenter.smsToken = response.token;
        presenter.captchaInfo = null;

        presenter.startSmsCountdown();
    }

    @Override
    public void onNeedCaptcha() {
        presenter.smsSending = false;
        DialogUtils.dismissDialog(presenter.owner.getActivity(), presenter.loginDialog);
        Toaster.getInstance().showToast(presenter.owner.getActivity(),
                presenter.owner.getString(StringResourceIds.qihoo_accounts_toast_captcha_prompt));
        presenter.requestCaptcha();
    }

    @Override
    public void onNeedSms() {
        presenter.smsSending = false;
        DialogUtils.dismissDialog(presenter.owner.getActivity(), presenter.loginDialog);

        presenter.requestCaptcha();
        Toaster.getInstance().showToast(presenter.owner.getActivity(),
                presenter.owner.getString(StringResourceIds.qihoo_accounts_login_error_captcha));
    }

    @Override
    public void onError(int errorCode, int errno, String errorInfo) {
        presenter.smsSending = false;
        DialogUtils.dismissDialog(presenter.owner.getActivity(), presenter.loginDialog);

        // A network failure keeps the current captcha image; any other error fetches a fresh one.
        if (!ErrorMessageResolver.isNetworkError(errno)) {
            presenter.requestCaptcha();
        }
        Toaster.getInstance().showToast(presenter.owner.getActivity(),
                ErrorMessageResolver.resolveErrorMessage(presenter.owner.getActivity(), errorCode, errno, errorInfo));
    }
}
