/*
 * Callback that receives either a captcha image or an integer error code.
 */
package unnamed;

public interface CaptchaListener {
    void onCaptchaReceived(CaptchaImage captchaImage);

    void onError(int errorCode);
}
