package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * Registers an account by phone number and SMS code. The reply is handled by TokenLoginCallback,
 * which reports to listener.
 */
public class LoginManager2 {
    private final Context context;
    private final PassportConfig config;
    final TokenListener listener;

    public LoginManager2(Context context, PassportConfig config, TokenListener listener) {
        this.context = context;
        this.config = config;
        this.listener = listener;
    }

    /**
     * Sends the register request for the phone number (country code included). Checks run as in
     * LoginClient: network first (10001/20100), then the required fields (10002/20015).
     */
    public final void register(String phone, String password, String smsCode, String headShotScene, String fields) {
        String account = phone == null ? "" : phone.trim();
        if (!NetworkChecker2.isNetworkAvailable(this.context)) {
            if (listener != null) {
                listener.onError(10001, 20100, null);
            }
            return;
        }
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password) || TextUtils.isEmpty(smsCode)) {
            if (listener != null) {
                listener.onError(10002, 20015, null);
            }
            return;
        }
        RequestBuilder3 requestBuilder = new RequestBuilder3(this.context, this.config, "CommonAccount.register");
        requestBuilder.addParam("account", account);
        requestBuilder.addParam("password", PasswordEncryptor.encrypt(password));
        requestBuilder.addParam("smscode", smsCode);
        if (TextUtils.isEmpty(fields)) {
            requestBuilder.addParam("fields", "qid,username,nickname,loginemail,head_pic,mobile");
        } else {
            requestBuilder.addParam("fields", fields);
        }
        if (!TextUtils.isEmpty(headShotScene)) {
            requestBuilder.addParam("head_type", headShotScene);
        }
        requestBuilder.addParam("is_keep_alive", "1");
        new TokenLoginCallback(this, this.context, requestBuilder, account).execute(new Void[0]);
    }
}
