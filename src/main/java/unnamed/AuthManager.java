package unnamed;

import android.content.Intent;

import com.sina.weibo.sdk.auth.sso.SsoHandler;

/** Hands the result of the Weibo sign-in screen to the sign-in in progress, if any. */
public class AuthManager {
    private static final AuthManager instance = new AuthManager();

    /** The Weibo sign-in in progress; null when none is. */
    SsoHandler ssoHandler;

    public static AuthManager getInstance() {
        return instance;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
