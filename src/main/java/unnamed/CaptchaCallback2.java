/*
 * Receives the result of a captcha request started by MobileRegisterPresenter.requestCaptcha and
 * clears captchaLoading on both outcomes, so a later request can start.
 */
package unnamed;

class CaptchaCallback2 implements CaptchaListener {
    final MobileRegisterPresenter presenter;

	CaptchaCallback2(MobileRegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCaptchaReceived(CaptchaImage captchaImage) {
        presenter.captchaLoading = false;

        presenter.showCaptchaImage(captchaImage);
    }

    @Override
    public void onError(int errno) {
        presenter.captchaLoading = false;
        // Errors are resolved with the fixed module code 10002 and an empty fallback message.
        Toaster.getInstance().showToast(presenter.fragment.getActivity(), ErrorMessageResolver.resolveErrorMessage(presenter.fragment.getActivity(), 10002, errno, ""));
    }
}
