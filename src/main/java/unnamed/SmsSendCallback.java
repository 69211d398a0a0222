/*
 * Receives each outcome of an SMS send started by sendSmsCode, and every path first clears
 * smsSending and dismisses the SMS dialog. Success stores the returned token, drops the captcha
 * and starts the countdown. onNeedCaptcha, onNeedSms and non-network errors load a new captcha.
 * Error 1106 shows a dialog whose buttons AutoLoginDialogListener handles.
 */
package unnamed;

class SmsSendCallback implements SmsListener {
    final MobileRegisterPresenter presenter;

	SmsSendCallback(MobileRegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(SmsCodeResponse result) {
        presenter.smsSending = false;
        DialogUtils.dismissDialog(presenter.fragment.getActivity(), presenter.smsLoading);

        Toaster.getInstance().showToast(presenter.fragment.getActivity(),
                presenter.fragment.getResources().getString(StringResourceIds.qihoo_accounts_toast_sms_send_success));

        // The token lets the next send to the same number skip the captcha. Clearing captchaData
        // makes that send omit captcha text.
        presenter.smsToken = result.vt;
        presenter.captchaData = null;

        presenter.startSmsCountdown();
    }

    @Override
    public void onError(final int module, int errno, String errMsg) {
        presenter.smsSending = false;
        DialogUtils.dismissDialog(presenter.fragment.getActivity(), presenter.smsLoading);

        // A network failure keeps the current captcha; any other error fetches a new one before
        // the message is shown.
        if (!ErrorMessageResolver.isNetworkError(errno)) {
            presenter.requestCaptcha();
        }
        if (errno == 1106) {
            // Error 1106 shows a dialog with the highlighted full number, passing 201013 along
            // with the module code. AutoLoginDialogListener reaches the presenter through this
            // callback.
            presenter.autoLoginDialog = DialogHelper.getInstance().showErrorDialogWithText(
                    presenter.fragment.getActivity(),
                    new AutoLoginDialogListener(this),
                    2,
                    module,
                    201013,
                    presenter.buildErrorMessage(presenter.fragment.getCountryCode() + presenter.fragment.phoneEditText.getText().toString().trim()));
        } else {
            Toaster.getInstance().showToast(presenter.fragment.getActivity(), ErrorMessageResolver.resolveErrorMessage(presenter.fragment.getActivity(), module, errno, errMsg));
        }
    }

    @Override
    public void onNeedCaptcha() {
        presenter.smsSending = false;
        DialogUtils.dismissDialog(presenter.fragment.getActivity(), presenter.smsLoading);

        Toaster.getInstance().showToast(presenter.fragment.getActivity(),
                presenter.fragment.getResources().getString(StringResourceIds.qihoo_accounts_toast_captcha_prompt));

        presenter.requestCaptcha();
    }

    @Override
    public void onNeedSms() {
        presenter.smsSending = false;
        DialogUtils.dismissDialog(presenter.fragment.getActivity(), presenter.smsLoading);

        presenter.requestCaptcha();
        Toaster.getInstance().showToast(presenter.fragment.getActivity(), presenter.fragment.getResources().getString(StringResourceIds.qihoo_accounts_login_error_captcha));
    }
}
