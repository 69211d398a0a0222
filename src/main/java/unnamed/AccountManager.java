/*
 * Holds the single signed-in account in memory and mirrors it into AccountPrefs and browser
 * cookies. getInstance creates the instance and runs init. When the stored id type is ID_TYPE_360,
 * init rebuilds the account from preferences and moves legacy cookie keys to encrypted ones; in
 * every case it creates the main-looper handler that logout needs. login swaps in a new account,
 * notifies listeners at once and writes Q, T and QID cookies to three domains. logout persists the
 * account, blanks cookies and notifies listeners through the handler. currentAccount is only ever
 * a UserAccount or null, and the casts throughout rely on that.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AccountManager implements Resettable {
    public static final int ID_TYPE_NONE = 0;
    public static final int ID_TYPE_360 = 1;

    /**
     * Created only in init; logout posts to it, so init must have run first, which getInstance
     * ensures.
     */
    private Handler handler;

    /**
     * Assigned only a UserAccount (init, login) or null (logout), so the UserAccount casts below
     * hold whenever it is non-null.
     */
    private LoginState currentAccount;
    /**
     * Must match case 0 in AccountHandler.handleMessage.
     */
    private static final int ACCOUNT_LOGOUT = 0;
    /**
     * Cached copy of the id type in AccountPrefs; setIdType updates both, and getIdType masks it
     * to ID_TYPE_NONE when there is no username.
     */
    private int idType = ID_TYPE_NONE;
    private static AccountManager instance;
    /**
     * Copy-on-write, so a listener may add or remove listeners while a notify loop runs; each loop
     * walks a snapshot.
     */
    private List<AccountListener> listeners = new CopyOnWriteArrayList<AccountListener>();
    /**
     * Makes init run once; later calls do nothing, even with another context.
     */
    private boolean initialized = false;

    private AccountManager() {
        ActivityStackManager.getInstance().addLifecycleListener(this);
    }

    /**
     * Synchronized so concurrent first calls build and initialize only one instance, always with
     * the application context.
     */
    public static final synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
            instance.init(AppContext.appContext);
        }
        return instance;
    }

    /**
     * A stored ID_TYPE_360 with an empty username gives getIdType 0, so this returns false.
     */
    public boolean isLoggedIn() {
        return getIdType() != ID_TYPE_NONE && getAccount() != null && !TextUtils.isEmpty(getAccount().getUsername());
    }

    public void init(Context context){
        if(!initialized) {
            AccountPrefs pref = AccountPrefs.getInstance();
            initialized = true;
            idType = pref.getIdType();
            // Only ID_TYPE_360 restores an account; otherwise currentAccount stays null and only
            // the handler is created.
            if (idType == ID_TYPE_360) {
                SharedPreferences.Editor editor = pref.getEditor();
                UserAccount ua = new UserAccount();
                // Reads LogInLatestUserName_ACCOUNT360, the key persistAccount writes, so the
                // restored user is the last one persisted.
                String username = pref.getLatestUserName("_ACCOUNT360");
                ua.setUsername(username);
                String nickname = pref.getLatestNickName(username);
                // Every occurrence of the prefix in a stored nickname is replaced, the same
                // rewrite getDisplayName applies to usernames.
                if (!TextUtils.isEmpty(pref.getLatestNickName(username))&&pref.getLatestNickName(username).startsWith("360U"))
                    nickname = pref.getLatestNickName(username).replaceAll("360U", "360网友");
                ua.setNickname(nickname);
                String qCookie = "";
                String tCookie = "";


                // A legacy value is encrypted with AesBase64Codec into the New key; blanking the
                // old key means the move happens once per stored value.
                if (!TextUtils.isEmpty(pref.getLatestQString(username))) {
                    String encode = AesBase64Codec.encryptToBase64(pref.getLatestQString(username).getBytes());
                    editor.putString("NewLogInLatestUserQString" + username, encode);
                    editor.putString("LogInLatestUserQString" + username, "");//清除旧版本数据
                }
                if (!TextUtils.isEmpty(pref.getLatestTString(username))) {
                    String encode = AesBase64Codec.encryptToBase64(pref.getLatestTString(username).getBytes());
                    editor.putString("NewLogInLatestUserTString" + username, encode);
                    editor.putString("LogInLatestUserTString" + username, "");//清除旧版本数据
                }
                // apply updates the in-memory preferences at once, so the reads just below already
                // see the moved values.
                editor.apply();

                // An empty New value leaves the cookie as an empty string, which makes a later
                // logout take its early return.
                if (!TextUtils.isEmpty(pref.getNewLatestQString(username))) {
                    qCookie = AesBase64Codec.decryptFromBase64(pref.getNewLatestQString(username));//新加密方式
                }
                if (!TextUtils.isEmpty(pref.getNewLatestTString(username))) {
                    tCookie = AesBase64Codec.decryptFromBase64(pref.getNewLatestTString(username));//新加密方式
                }

                ua.setQCookie(qCookie);
                ua.setTCookie(tCookie);
                ua.setQid(pref.getLatestQid(username));
                ua.setMid(pref.getMid(username));
                ua.setCid(pref.getUserCid(username));
                ua.setLoggedIn(true);
                ua.setSex(pref.getLastUserSex(username));
                ua.setMobile(pref.getLastUserMobile(username));
                ua.setBirthday(pref.getLastUserBirthday(username));
                currentAccount = ua;
            }
            // Created even when no account is restored, so a later logout can always post to it.
            handler = new AccountHandler(this, context.getMainLooper());
        }
    }

    public LoginState getAccount() {
        return currentAccount;
    }

    /**
     * A listener already present is ignored, so each one is notified once per event.
     */
    public void addListener(AccountListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeListener(AccountListener l) {
        if (listeners.contains(l)) {
            listeners.remove(l);
        }
    }

    /**
     * Order matters: the id type drops to NONE first, and the account is saved to preferences
     * before the cookies are blanked and the in-memory account is cleared.
     */
    public final void logout(final Context context, LogoutListener logoutListener) {
        // Without a qid and both cookies it only resets the id type; the account stays in memory
        // and listeners are not told.
        if (currentAccount == null || TextUtils.isEmpty(((UserAccount) currentAccount).getQid()) || TextUtils.isEmpty(((UserAccount) currentAccount).getQCookie()) || TextUtils.isEmpty(((UserAccount) currentAccount).getTCookie())) {
            setIdType(ID_TYPE_NONE);
            return;
        }
        final UserAccount userAccount = (UserAccount) currentAccount;
        String userName = userAccount.getUsername();
        setIdType(ID_TYPE_NONE);
        // persistAccount ends by writing Q and T to the account domain, and clearCookies then
        // blanks the same two cookies there, so the values survive only in preferences.
        persistAccount(context, userAccount);
        BookmarkManager.removeAccount(userName);
        clearCookies(context);

        LoginManager.getInstance().loginWithAccount(context, userAccount, logoutListener);
        // Listeners run later on the main looper; when logout itself runs there, they run after it
        // returns and already see no account.
        handler.sendEmptyMessage(ACCOUNT_LOGOUT);
        currentAccount = null;
        // Blanks the four cookie names that login sets, here only for the first of login's three
        // domains.
        CookieParams cookieParams = new CookieParams();
        cookieParams.put("Q", "");
        cookieParams.put("T", "");
        cookieParams.put("QID", "");
        cookieParams.put("versionname", "");
        syncCookies(context, "h5.portal.example", cookieParams);
        LoginDelegate.onLogoutSuccess(new Bundle());
    }

    public void logout(Context context) {
        logout(context, null);
    }

    protected void notifyLogout() {
        if (listeners.size() > 0) {
            for (AccountListener l : listeners) {
                AppLogger.verboseFormatted("AccountManager", "onUserLogout, mListener.size()=" + listeners.size() + " l=" + l);
                l.onLogout(0);
            }
        }
    }

    /**
     * Runs on the caller's thread; clientType is only logged, and every listener receives type 0
     * with isTaskFinsh as its second argument.
     */
    public void notifyLogin(int clientType, boolean isTaskFinsh){
        if (listeners.size() > 0) {
            for (AccountListener l : listeners) {
                AppLogger.verboseFormatted("AccountManager", "onUserLogin, type=" + clientType + " mListener.size()=" + listeners.size() + " l=" + l);
                l.onLogin(0, isTaskFinsh);
            }
        }
    }

    public void notifyInfoChanged() {
        if (listeners != null && listeners.size() > 0) {
            for (AccountListener l : listeners) {
               l.onInfoChanged();
            }
        }
    }

    public void notifyStatusChanged(int status) {
        if (listeners != null && listeners.size() > 0) {
            for (AccountListener l : listeners) {
                l.onStatusChanged(status);
            }
        }
    }

    /**
     * Keeps the passed object itself as the current account and marks it logged in.
     */
    public void login(Context context, UserAccount account, boolean isTaskFinsh){
        currentAccount = account;
        setIdType(ID_TYPE_360);
        account.setLoggedIn(true);
        // The account and persisted id type are set first, so listeners already see isLoggedIn
        // true when the account has a username; cookies are written only after they return.
        notifyLogin(0, isTaskFinsh);
        CookieParams cookieParams = new CookieParams();
        cookieParams.put("Q", account.getQCookie());
        cookieParams.put("T", account.getTCookie());
        cookieParams.put("QID", account.getQid());
        cookieParams.put("versionname", ScreenUtils.getVersionName());
        syncCookies(context, "h5.portal.example", cookieParams);
        syncCookies(context, "search.example", cookieParams);
        syncCookies(context, "search-alt.example", cookieParams);
    }

    public void saveAccount(UserAccount userAccount) {
        BookmarkManager.cleanupAccount(userAccount);
    }

    public void syncCookies(Context context, String domain, CookieParams cookieParams) {
        if (cookieParams != null && cookieParams.size() > 0 && !TextUtils.isEmpty(domain)) {
            CookieUtils.setCookies(context, domain, cookieParams);
        }
    }

    public String getUsername() {
        return currentAccount == null ? null : currentAccount.getUsername();
    }

    /**
     * Prefers the nickname; without one it falls back to the username with the prefix rewritten as
     * in init, and it is null only when there is no account.
     */
    public String getDisplayName() {
        if (currentAccount == null) {
            return null;
        }
        String nickName = ((UserAccount) currentAccount).getNickname();
        return TextUtils.isEmpty(nickName) ? (TextUtils.isEmpty(getUsername()) || !getUsername().startsWith("360U")) ? getUsername() : getUsername().replaceAll("360U", "360网友") : nickName;
    }

    public void setNickname(String nickname) {
        if (currentAccount != null) {
            ((UserAccount) currentAccount).setNickname(nickname);
        }
    }

    public String getCookie() {
        if (currentAccount == null) {
            return null;
        }
        return ShareUtils.joinStrings("Q=", getQCookie(), "\n", "T=", getTCookie());
    }

    public String getQCookie() {
        return currentAccount == null ? null : ((UserAccount) currentAccount).getQCookie();
    }

    public String getTCookie() {
        return currentAccount == null ? null : ((UserAccount) currentAccount).getTCookie();
    }

    public String getQid() {
        return currentAccount == null ? null : ((UserAccount) currentAccount).getQid();
    }

    public String getAvatarUrl() {
        return currentAccount == null ? null : ((UserAccount) currentAccount).getAvatarUrl();
    }

    /**
     * The preference is written first, keyed by the current username.
     */
    public void setAvatarUrl(String url) {
        AccountPrefs.getInstance().setLatestAvatarUrl(getUsername(), url);
        if (currentAccount != null) {
            ((UserAccount) currentAccount).setAvatarUrl(url);
        }
    }

    /**
     * Returns true only when it had to open the add-account screen; a masked id type of
     * ID_TYPE_360 returns false at once.
     */
    public static boolean requireLogin(Context context) {
        if (getInstance().getIdType() == ID_TYPE_360) {
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("login_destination", 0);
        bundle.putInt("launch_mode", 0);
        LoginManager.getInstance().openAddAccount(context, bundle);
        return true;
    }

    @Override
    public void reset() {
        listeners.clear();
    }

    /**
     * Example: stored idType 1 with an empty username gives 0; with a username it gives 1.
     */
    public int getIdType() {
        return TextUtils.isEmpty(getUsername()) ? ID_TYPE_NONE : idType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
        AccountPrefs.getInstance().setIdType(idType);
    }

    /**
     * Static, so it saves a passed account without touching currentAccount; logout calls it for
     * the account being signed out.
     */
    public static void persistAccount(Context context, UserAccount userAccount) {
        String userName = userAccount.getUsername();
        String nickName = (TextUtils.isEmpty(userName) || !userName.startsWith("360U")) ? userName : userName.replaceAll("360U", "360网友");
        if (!TextUtils.isEmpty(userAccount.getNickname())) {
            nickName = userAccount.getNickname();
        }
        SharedPreferences.Editor editor = AccountPrefs.getInstance().getEditor();
        editor.putString("LogInLatestUserName_ACCOUNT360", userName);
        editor.putString("LogInLatestUserAvatarUrl" + userName, userAccount.getAvatarUrl());
        editor.putString("LogInUserCid" + userName, userAccount.getCid());
        editor.putString("LogInLatestUserNickName" + userName, nickName);
        editor.putInt("last_user_sex" + userName, userAccount.getSex());
        // Empty cookies are still encrypted and stored, so they replace any previous value.
        String qStringValue = AesBase64Codec.encryptToBase64(TextUtils.isEmpty(userAccount.getQCookie()) ? "".getBytes() : userAccount.getQCookie().getBytes());
        String tStringValue = AesBase64Codec.encryptToBase64(TextUtils.isEmpty(userAccount.getTCookie()) ? "".getBytes() : userAccount.getTCookie().getBytes());
        editor.putString("NewLogInLatestUserQString" + userName, qStringValue);
        editor.putString("NewLogInLatestUserTString" + userName, tStringValue);
        editor.putString("last_user_mobile" + userName, userAccount.getMobile());
        // Blanking the legacy keys leaves init nothing to move on the next start.
        editor.putString("LogInLatestUserQString" + userName, "");
        editor.putString("LogInLatestUserTString" + userName, "");
        // Birthday is written only when present, so an older stored birthday is kept otherwise.
        if (!TextUtils.isEmpty(userAccount.getBirthday())) {
            editor.putString("last_user_birthday" + userName, userAccount.getBirthday());
        }
        editor.putString("LogInLatestUserQID" + userName, userAccount.getQid());
        editor.apply();
        syncAccountCookies(context, userAccount);
    }

    /**
     * Only Q and T go to the account domain; QID and versionname do not.
     */
    private static void syncAccountCookies(Context context, UserAccount userAccount) {
        CookieParams cookieParams = new CookieParams();
        cookieParams.put("Q", userAccount.getQCookie());
        cookieParams.put("T", userAccount.getTCookie());
        CookieUtils.setCookies(context, "account.example", cookieParams);
    }

    private void clearCookies(Context context) {
        CookieParams cookieParams = new CookieParams();
        cookieParams.put("Q", "");
        cookieParams.put("T", "");
        CookieUtils.setCookies(context, "account.example", cookieParams);
    }

    // The names the user center, the settings and the search page read the account by.
    public int getAccountType() {
        return getIdType();
    }

    public int getLoginState() {
        return getIdType();
    }

    public int getLoginStatus() {
        return getIdType();
    }

    public String getAccountName() {
        return getUsername();
    }

    public String getUserName() {
        return getUsername();
    }

    public String getNickName() {
        return getDisplayName();
    }
}
