package unnamed;

/**
 * onSuccess receives the whole parsed SmsCodeResponse.
 */
public interface SmsListener {
    void onError(int errorType, int errorCode, String errorMessage);

    void onNeedCaptcha();

    void onNeedSms();

    void onSuccess(SmsCodeResponse response);
}
