/*
 * Receives captcha fetch results for LoginController2. It clears captchaLoading on both paths, so
 * startCaptchaRequest can run again. On success it renders the image through showCaptcha; on error
 * it shows a toast with a message resolved from the code.
 */
package unnamed;

class LoginRequestCallback implements CaptchaListener {
    @Override
    public void onCaptchaReceived(CaptchaImage captchaInfo) {
        controller.captchaLoading = false;
        controller.showCaptcha(captchaInfo);
    }

    @Override
    public void onError(int code) {
        controller.captchaLoading = false;
        String message = ErrorMessageResolver.resolveErrorMessage(controller.fragment.getActivity(),
                10002, code, "");
        Toaster.getInstance().showToast(controller.fragment.getActivity(), message);
    }

    final LoginController2 controller;

    LoginRequestCallback(LoginController2 controller) {
        this.controller = controller;
    }
}
