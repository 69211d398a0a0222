/*
 * Receives the result of a captcha image request for the presenter. Either outcome clears its
 * in-flight flag, so a later request can start again.
 */
package unnamed;

class CaptchaImageListener implements CaptchaListener {
    final SmsLoginPresenter presenter;

    CaptchaImageListener(SmsLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode) {
        // Clearing the flag here lets the next tap on the captcha image call requestCaptcha again.
        presenter.captchaRequesting = false;
        Toaster.getInstance().showToast(presenter.owner.getActivity(),
                ErrorMessageResolver.resolveErrorMessage(presenter.owner.getActivity(), 10002,
                        errorCode, ""));
    }

    @Override
    public void onCaptchaReceived(CaptchaImage captchaInfo) {
        presenter.captchaRequesting = false;
        presenter.showCaptcha(captchaInfo);
    }
}
