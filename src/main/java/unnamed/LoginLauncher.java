package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opens the sign-in screen. extra travels as the login extra ("login_destination",
 * "launch_mode") and tells the screen where to go after a sign-in.
 */
public class LoginLauncher {
    private static final LoginLauncher INSTANCE = new LoginLauncher();

    public static LoginLauncher getInstance() {
        return INSTANCE;
    }

    public void launch(Activity activity, Bundle extra) {
        LoginManager.getInstance().openAddAccount(activity, extra);
    }

    /** signOutFirst: the stored sign-in is no longer valid, so it is dropped before signing in again. */
    public void launch(Activity activity, Bundle extra, boolean signOutFirst) {
        if (signOutFirst) {
            AccountManager.getInstance().logout(activity);
        }
        launch(activity, extra);
    }

    public void launchLogin(Activity activity, Bundle extra) {
        launch(activity, extra);
    }

    /** Signs the account in for the whole browser: stores it and starts its sync. */
    public void handleLogin(Activity activity, LoginInfo info) {
        LoginManager.getInstance().onLoginSuccess(activity, info.toQihooAccount(), true);
    }
}
