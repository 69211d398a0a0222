/*
 * Maps PageLauncher callbacks onto account actions. onCreate opens add-account, onDestroy logs out
 * and onActivityCreate opens phone binding, each queued as a runnable on the main thread.
 * createPageBundle reports the current account's details, and the static onLoginSuccess and
 * onLogoutSuccess relay results through LoginBroadcaster.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class LoginDelegate implements PageLauncher {
    public static String tag = "LoginDelegate";

    public LoginDelegate() {
    }

    @Override
    public void onCreate(Context context, Bundle extra) {
        AppLogger.verbose(tag, "#doLogin : ");
        // A fresh bundle is built, and the incoming extra is not forwarded.
        Bundle bundle = new Bundle();
        bundle.putInt("login_destination", 3);
        ThreadPoolManager.getInstance().runOnMainThread(new LoginRunnable(this, bundle));
    }

    @Override
    public void onDestroy(Context context, Bundle extra) {
        AppLogger.verbose(tag, "#doLogout : ");
        ThreadPoolManager.getInstance().runOnMainThread(new LogoutRunnable(this));
    }

    @Override
    public void onActivityCreate(Activity activity, Bundle extra) {
        AppLogger.verbose(tag, "#doBindPhone : ");
        ThreadPoolManager.getInstance().runOnMainThread(new BindPhoneRunnable(this, activity));
    }

    @Override
    public Bundle createPageBundle(Context context, Bundle extra) {
        AppLogger.verbose(tag, "#getLoginInfo : ");
        AccountManager accountManager = AccountManager.getInstance();
        // Returns null when no one is logged in, so callers must check before reading keys.
        Bundle result = null;
        if(accountManager.isLoggedIn()) {
            result = new Bundle();
            // The account key and the qid key both carry getQid, and the login email key is always
            // present with a null value.
            result.putString("KEY_LOGININFO_ACCOUNT", accountManager.getQid());
            result.putString("KEY_LOGININFO_QID", accountManager.getQid());
            result.putString("KEY_LOGININFO_Q", accountManager.getQCookie());
            result.putString("KEY_LOGININFO_T", accountManager.getTCookie());
            result.putString("KEY_LOGININFO_USERNAME", accountManager.getUsername());
            result.putString("KEY_LOGININFO_LOGINEMAIL", null);
            result.putString("KEY_LOGININFO_NICKNAME", accountManager.getDisplayName());
            result.putString("KEY_LOGININFO_AVATORURL", accountManager.getAvatarUrl());
        }

        return result;
    }

    public static void onLoginSuccess(Bundle extra) {
        AppLogger.verbose(tag, "#onSuccess : ");
        LoginBroadcaster.sendLoginSuccess(extra);
    }

    public static void onLogoutSuccess(Bundle extra) {
        AppLogger.verbose(tag, "#onLogout : ");
        // The statistics user id is cleared before the logout broadcast goes out.
        StatisticsUtil.setUserId((String)null);
        LoginBroadcaster.sendLogout(extra);
    }
}
