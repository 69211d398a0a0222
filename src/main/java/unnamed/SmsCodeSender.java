/*
 * Sends an SMS verification code for an account. All three public entry points feed
 * sendSmsCodeWithCaptcha, which checks the network and the arguments, then starts SmsCodeCallback
 * on a request for the configured method. The request carries the account and condition, plus an
 * optional scene, session pair and vt. Settings come from SmsCodeSenderBuilder, and each
 * validation error is reported only when a listener is set.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class SmsCodeSender {
    private Context context;
    private PassportConfig config;
    private String methodName;
    private String condition;
    private String smsScene;
    SmsListener listener;

    /**
     * Package-private. Instances come from SmsCodeSenderBuilder.build.
     */
    SmsCodeSender(SmsCodeSenderBuilder builder) {
        this.context = builder.context;
        this.config = builder.config;
        this.methodName = builder.methodName;
        this.condition = builder.condition;
        this.smsScene = builder.smsScene;
        this.listener = builder.listener;
    }

    public void sendSmsCode(String username, String sessionCode, String sessionId) {
        // Sends no vt. The session pair is used only if both parts are set.
        sendSmsCodeWithCaptcha(username, sessionCode, sessionId, null);
    }

    /**
     * Sends no session pair, only vt.
     */
    public void sendSmsCodeWithVt(String username, String vt) {
        sendSmsCodeWithCaptcha(username, null, null, vt);
    }

    public void sendSmsCodeWithCaptcha(String username, String sessionCode, String sessionId, String vt) {
        // When offline, the method reports type 10002, code 20100 and no message.
        if (!NetworkChecker2.isNetworkAvailable(this.context)) {
            if (this.listener != null) {
                this.listener.onError(10002, 20100, null);
            }
        } else if (TextUtils.isEmpty(username)) {
            if (this.listener != null) {
                this.listener.onError(10002, 20015, null);
            }
        } else if (TextUtils.isEmpty(sessionCode) && !TextUtils.isEmpty(sessionId)) {
            if (this.listener != null) {
                this.listener.onError(10002, 20016, null);
            }
        } else {
            username = username.trim();
            RequestBuilder3 requestBuilder = new RequestBuilder3(this.context, this.config, this.methodName).addParam("account", username).addParam("condition", this.condition);
            if (!TextUtils.isEmpty(this.smsScene)) {
                requestBuilder.addParam("sms_scene", this.smsScene);
            }
            if (!TextUtils.isEmpty(sessionCode) && !TextUtils.isEmpty(sessionId)) {
                requestBuilder.addParam("sc", sessionCode);
                requestBuilder.addParam("uc", sessionId);
            }
            // vt is added independently of the session pair, so both may be sent together.
            if (!TextUtils.isEmpty(vt)) {
                requestBuilder.addParam("vt", vt);
            }
            // No extra cookies go with the request.
            new SmsCodeCallback(this, this.context, requestBuilder, null).execute(new Void[0]);
        }
    }
}
