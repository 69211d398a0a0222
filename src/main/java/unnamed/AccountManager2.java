package unnamed;

import android.content.Context;

import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * The Weibo account of the share screen: signed in while the kept access token is valid; the name
 * shown is the token's account id.
 */
public class AccountManager2 {
    private static AccountManager2 instance;

    private final Context context;
    public String name;
    /** True while a sign-in started from the share screen is in progress. */
    public boolean loggingIn;

    private AccountManager2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AccountManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager2(context);
        }
        instance.name = AccessTokenKeeper.readAccessToken(instance.context).getUid();
        return instance;
    }

    public boolean isLoggedIn() {
        return AccessTokenKeeper.readAccessToken(context).isSessionValid();
    }

    public boolean isLoggingIn() {
        return loggingIn;
    }

    /** Forgets the kept token. */
    public void logout() {
        AccessTokenKeeper.writeAccessToken(context, new Oauth2AccessToken());
        name = null;
    }
}
