/*
 * Coordinates account login. handleLoginSuccess turns a QihooAccount into a UserAccount, stores
 * it, then starts a LoginRefreshTask, bookmark sync and background sync, and announces the login.
 * LoginRefreshTask calls back into syncBookmarks and startBackgroundSync after a refresh, but
 * handleLoginSuccess passes skipSync so the task skips them, since it runs them itself. The
 * singleton registers for lifecycle resets, and getClient lazily builds the passport
 * configuration.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.expressbrowser.browser.usercenter.BrowserAddAccountActivity;
import com.qihoo360.accounts.QihooAccount;

public class LoginManager implements Resettable {
    private static volatile LoginManager instance;
    private PassportConfig client;

    /**
     * Double-checked locking over the volatile field; both return paths yield the same instance.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
                return instance;
            }
        }
        return instance;
    }

    private LoginManager() {
        ActivityStackManager.getInstance().addLifecycleListener(this);
    }

    /**
     * Synchronized so that concurrent first calls build one config. The default config is used
     * when present; otherwise one is built from fixed credentials.
     */
    public synchronized PassportConfig getClient() {
        if (client == null) {
            this.client = PassportConfig.getDefault();
            if (this.client == null) {
                this.client = new PassportConfig("YOUR_CLIENT_AUTH_FROM", "YOUR_SIGN_KEY", "YOUR_CRYPT_KEY");
            }
        }
        return this.client;
    }

    @Override
    public void reset() {
        // Drops the singleton so that the next getInstance creates and re-registers a new one.
        instance = null;
    }

    public void openAddAccount(Context context, Bundle bundle) {
        if (context != null) {
            startAddAccountActivity(context, null, bundle);
            return;
        }
        // A null context is rejected before any bundle is built.
        throw new IllegalArgumentException("param context is null");
    }

    public void loginWithAccount(Context context, UserAccount account, LogoutListener logoutListener) {
        // Does nothing unless the account exists and reports itself logged in. The account's name,
        // qid and cookies are then handed to LogoutManager.logout.
        if (account != null && account.isLoggedIn()) {
            QihooAccount qihooAccount = new QihooAccount(account.getUsername(), account.getQid(), account.getQCookie(), account.getTCookie(), false, null);
            new LogoutManager().logout(context, qihooAccount, logoutListener);
        }
    }

    public void startAddAccountActivity(Context context, String initAccountId, Bundle loginExtra) {
        Bundle bundle = new Bundle();
        bundle.putInt("add_type", 255);
        bundle.putString("init_user", initAccountId);
        bundle.putLong("request_sn", System.currentTimeMillis());
        bundle.putString("client_auth_from", "YOUR_CLIENT_AUTH_FROM");
        bundle.putString("client_auth_sign_key", "YOUR_SIGN_KEY");
        bundle.putString("client_auth_crypt_key", "YOUR_CRYPT_KEY");
        bundle.putString("inner_package_name", context.getPackageName());
        bundle.putBundle("login_extra", loginExtra);
        Intent intent = new Intent(context, BrowserAddAccountActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
        // context such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void syncAccountInfo(Context context, UserAccount account, boolean skipSync) {
        // Runs the account refresh on the thread pool. skipSync decides whether the refresh then
        // starts bookmark and background sync.
        ThreadPoolManager.getInstance().submitTask(new PoolTaskBuilder().setTaskRunnable(new LoginRefreshTask(this, new Void[0], account, context, skipSync)).build());
    }

    final void syncBookmarks(Context context, UserAccount account, boolean autoSync) {
        PendingRequest request = new PendingRequest(1, account, true, true, autoSync);
        request.setCallback(new BookmarkJobListener(this, context));
        request.show();
    }

    final void startBackgroundSync(Context context, UserAccount account, boolean autoSync) {
        new LoadRequest(1, account, true, true, autoSync).execute();
    }

    private static void reportLoginStats(Context context, UserAccount account) {
        CookieParams params = new CookieParams();
        // Copies the account's Q and T cookie values into the cookie store for the fixed login
        // domain.
        params.put("Q", account.getQCookie());
        params.put("T", account.getTCookie());
        CookieUtils.setCookies(context, "login.example", params);
    }

    public void handleLoginSuccess(Context context, QihooAccount qihooAccount, boolean syncBookmark, boolean freshLogin) {
        StringBuilder stringBuilder;
        String userName = qihooAccount.getUserName();
        // Falls back to the account field when no user name is given, and logs this as an error.
        if (TextUtils.isEmpty(userName)) {
            userName = qihooAccount.account;
            stringBuilder = new StringBuilder();
            stringBuilder.append("handleLoginSuccess userName=").append(userName);
            AppLogger.error("QIHOO.ACCOUNTS.QihooAccountManagerExt", stringBuilder.toString());
        }
        String defaultName = userName;
        // Every occurrence of the fixed prefix is replaced, not only the leading one, to form the
        // fallback display name.
        if (!(TextUtils.isEmpty(userName))
                && userName.startsWith("360U")) {
            defaultName = userName.replaceAll("360U", "360网友");
        }
        String displayName = qihooAccount.getNickname();
        if (TextUtils.isEmpty(displayName)) {
            displayName = defaultName;
        }
        UserAccount userAccount = new UserAccount(userName, displayName, qihooAccount.q, qihooAccount.t, qihooAccount.qid);
        String mobile = qihooAccount.getMobile();
        if (mobile != null) {
            // A null mobile leaves the account's mobile unset. Numbers of any length other than 11
            // are copied unchanged.
            char[] digits = mobile.toCharArray();
            // An 11-digit number keeps only its first three and last three digits visible
            if ((digits.length == 11)) {
                // Indices 3 to 7 are masked; for example, 12345678901 becomes 123*****901.
                for (int i = 0; i < digits.length; i++) {
                    if ((i > 2) && (i < 8)) {
                        digits[i] = '*';
                    }
                }
            }
            StringBuilder maskedMobile = new StringBuilder();
            for (char digit : digits)
                maskedMobile.append(digit);
            userAccount.setMobile(maskedMobile.toString());
        }
        // The account is logged in and saved before any background work starts. The refresh gets
        // skipSync true because this method starts bookmark and background sync itself below.
        AccountManager.getInstance().login(context, userAccount, freshLogin);
        AccountManager.persistAccount(context, userAccount);
        AccountManager.getInstance().saveAccount(userAccount);
        syncAccountInfo(context, userAccount, true);
        stringBuilder = new StringBuilder();
        stringBuilder.append("QihooAccountManagerExt -- > handleLoginSuccess syncBookmark =").append(syncBookmark);
        AppLogger.verboseFormatted("QIHOO.ACCOUNTS.QihooAccountManagerExt", stringBuilder.toString());
        if (syncBookmark) {
            syncBookmarks(context, userAccount, true);
        }
        startBackgroundSync(context, userAccount, true);
        LoginDelegate.onLoginSuccess(new Bundle());
        EventDispatcher.getInstance().dispatch("login", null, null);
        reportLoginStats(context, userAccount);
    }

    public void onLoginSuccess(Context context, QihooAccount qihooAccount, boolean freshLogin) {
        // Sets the statistics user ID first, then always requests bookmark sync.
        StatisticsUtil.setUserId(qihooAccount.qid);
        handleLoginSuccess(context, qihooAccount, true, freshLogin);
    }

    public void refreshLogin(Context context) {
        try {
            // Refreshes only when the id type is 1. A current account that is not a UserAccount
            // throws, and the error is only printed.
            if (AccountManager.getInstance().getIdType() == 1) {
                syncAccountInfo(context, (UserAccount) AccountManager.getInstance().getAccount(), false);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
