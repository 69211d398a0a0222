/*
 * Runs a login by SMS code or by password. login checks the network and the inputs, builds a
 * UserIntf.login request and starts LoginCallback2, which calls back into handleResponse. The
 * request includes the password passed through PasswordEncryptor.encrypt, the requested fields and
 * an optional session pair. handleResponse maps server codes to the LoginListener's callbacks, and
 * it builds a TokenInfo only when user info and cookies are both present. The listener is required
 * at construction and is shared with the callback.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

public class LoginClient {
    private final Context context;
    private final PassportConfig config;
    final LoginListener listener;

    public LoginClient(Context context, PassportConfig config, LoginListener listener) {
        this.context = context;
        this.config = config;
        this.listener = listener;
        // A null listener fails at once, because every path reports through it.
        if (this.listener == null) {
            throw new NullPointerException("listener is Null!");
        }
    }

    /**
     * Passes an empty password, so only the SMS code is sent.
     */
    public final void loginWithSmsCode(String username, String smsCode, String sessionCode, String sessionId, String headShotScene, String headShotSec, String fields) {
        login(username, "", smsCode, sessionCode, sessionId, false, headShotScene, headShotSec, fields);
    }

    /**
     * Passes an empty SMS code, so only the password is sent.
     */
    public final void loginWithPassword(String username, String password, String sessionCode, String sessionId, String headShotScene, String headShotSec, String fields) {
        login(username, password, "", sessionCode, sessionId, false, headShotScene, headShotSec, fields);
    }

    private final void login(String username, String password, String smsCode, String sessionCode, String sessionId, boolean ignoreCaptcha, String headShotScene, String headShotSec, String fields) {
        // A null username throws here, before any check. Both public callers pass false for
        // ignoreCaptcha.
        String trimmedUsername = username.trim();
        // The network is checked before the arguments are validated.
        if (!NetworkChecker2.isNetworkAvailable(this.context)) {
            this.listener.onError(10001, 20100, null, null);
        } else if (TextUtils.isEmpty(trimmedUsername) || ((TextUtils.isEmpty(password) && TextUtils.isEmpty(smsCode)) || TextUtils.isEmpty(headShotScene))) {
            this.listener.onError(10002, 20015, null, null);
        } else if (TextUtils.isEmpty(sessionCode) || !TextUtils.isEmpty(sessionId)) {
            RequestBuilder3 requestBuilder = new RequestBuilder3(this.context, this.config, "UserIntf.login");
            requestBuilder.addParam("username", username);
            if (!TextUtils.isEmpty(password)) {
                requestBuilder.addParam("password", PasswordEncryptor.encrypt(password));
            }
            if (!TextUtils.isEmpty(smsCode)) {
                requestBuilder.addParam("smscode", smsCode);
            }
            // With no fields given, the standard fields list is requested.
            if (TextUtils.isEmpty(fields)) {
                requestBuilder.addParam("fields", "qid,username,nickname,loginemail,head_pic,mobile");
            } else {
                requestBuilder.addParam("fields", fields);
            }
            requestBuilder.addParam("sec_type", headShotSec);
            requestBuilder.addParam("head_type", headShotScene);
            requestBuilder.addParam("is_keep_alive", "1");
            if (ignoreCaptcha) {
                requestBuilder.addParam("ignore_captcha", "1");
            }
            // sc and uc are only ever sent as a pair. If only a session id is set, neither is
            // added.
            if (!TextUtils.isEmpty(sessionCode) && !TextUtils.isEmpty(sessionId)) {
                requestBuilder.addParam("sc", sessionCode);
                requestBuilder.addParam("uc", sessionId);
            }
            // The callback carries the trimmed username, which is later used to build the
            // TokenInfo.
            new LoginCallback2(this, this.context, requestBuilder, trimmedUsername).execute(new Void[0]);
        } else {
            this.listener.onError(10002, 20016, null, null);
        }
    }

    final void handleResponse(String username, String response, Map<String, String> cookies) {
        // An empty body is reported as type 10002, code 20001.
        if (TextUtils.isEmpty(response)) {
            this.listener.onError(10002, 20001, null, null);
            return;
        }
        UserResponse userResponse = new UserResponse("user");
        if (userResponse.parse(response)) {
            // Codes are checked in this order. 5010 asks for a captcha, 5011 asks for an SMS code,
            // 20000 and 20005 redirect to an email login using fields from data, and 155000 goes
            // to onSpecialError. Any other nonzero code is a plain type 10000 error.
            if (5010 == userResponse.errorCode) {
                this.listener.onNeedCaptcha();
            } else if (5011 == userResponse.errorCode) {
                this.listener.onNeedSms();
            } else if (20000 == userResponse.errorCode || 20005 == userResponse.errorCode) {
                this.listener.onEmailRedirect(userResponse.data.optString("loginEmail"), userResponse.data.optString("mailHostUrl"));
            } else if (155000 == userResponse.errorCode) {
                this.listener.onSpecialError(userResponse.errorCode, userResponse.errorMessage, userResponse.data);
            } else if (userResponse.errorCode != 0) {
                this.listener.onError(10000, userResponse.errorCode, userResponse.errorMessage, userResponse.data);
            } else if (TextUtils.isEmpty(userResponse.userInfo)) {
                this.listener.onError(10002, 20001, null, null);
            } else if (userResponse.parseCookies(cookies)) {
                this.listener.onSuccess(userResponse.toTokenInfo(username));
            } else {
                this.listener.onError(10002, 20002, null, null);
            }
        } else {
            this.listener.onError(10002, 20001, null, null);
        }
    }
}
