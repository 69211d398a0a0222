/*
 * Receives a login's outcome: success with a TokenInfo, a request for a captcha or an SMS code, an
 * email redirect, or a special or plain error.
 */
package unnamed;

import org.json.JSONObject;

public interface LoginListener {
    void onEmailRedirect(String loginEmail, String mailHostUrl);

    void onError(int errorType, int errorCode, String errorMessage, JSONObject data);

    void onNeedCaptcha();

    void onNeedSms();

    void onSpecialError(int errorCode, String errorMessage, JSONObject data);

    void onSuccess(TokenInfo tokenInfo);
}
