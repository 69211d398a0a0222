/*
 * Handles the outcome of a captcha request for FindPwdController. Both outcomes clear
 * captchaLoading so a later tap can request again; success shows the image and an error shows a
 * toast.
 */
package unnamed;

class CaptchaCallback implements CaptchaListener {
    final FindPwdController controller;

    CaptchaCallback(FindPwdController controller) {
        this.controller = controller;
    }

    @Override
    public void onCaptchaReceived(CaptchaImage captcha) {
        this.controller.captchaLoading = false;
        this.controller.showCaptcha(captcha);
    }

    @Override
    public void onError(int errno) {
        this.controller.captchaLoading = false;
        // The request is resolved with a fixed business code, the reported errno and an empty
        // message.
        Toaster.getInstance().showToast(this.controller.fragment.getActivity(), ErrorMessageResolver.resolveErrorMessage(this.controller.fragment.getActivity(), 10002, errno, ""));
    }
}
