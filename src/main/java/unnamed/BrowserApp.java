package unnamed;

import android.app.Application;
import android.content.Context;

import com.qihoo.expressbrowser.BrowserActivity;

/**
 * Globals of the older setting screens: the application, the browser screen (controller) and
 * the screen density, plus a few account and network answers.
 */
public class BrowserApp {
    public static Context context;
    public static Application application;
    public static Context appContext = AppContext.context;
    public static BrowserActivity controller;
    public static float density;

    private static final BrowserApp instance = new BrowserApp();
    private int accountStatus;

    private BrowserApp() {
        AccountManager.getInstance().addListener(new AccountListener() {
            @Override
            public void onLogin(int type, boolean is360Ui) {
                accountStatus = 0;
            }

            @Override
            public void onLogout(int type) {
            }

            @Override
            public void onInfoChanged() {
            }

            @Override
            public void onStatusChanged(int status) {
                accountStatus = status;
            }
        });
    }

    public static BrowserApp getInstance() {
        return instance;
    }

    public static BrowserSettings getSettings() {
        return BrowserSettings.getInstance();
    }

    public boolean isNightMode() {
        return AppSettings.getInstance().isNightMode();
    }

    /** Which kinds of trace the clear screen offers checked. */
    public boolean[] getClearOptions(Context context) {
        return AppSettings.getInstance().getPrivacyClearSettings(context);
    }

    public boolean isOnline() {
        Context c = appContext != null ? appContext : AppContext.context;
        return c != null && NetworkUtils.isAvailable(c);
    }

    public boolean isTestServer() {
        return AppSettings.getInstance().isTestSwitch();
    }

    /** The last account status change reported by the account service; 0 is normal. */
    public int getAccountStatus() {
        return accountStatus;
    }
}
