package unnamed;

/**
 * The signed-in account as the sync code sees it; accounts and account listeners are
 * AccountManager's.
 */
public class BrowserSyncManager {
    private static final BrowserSyncManager instance = new BrowserSyncManager();

    public static BrowserSyncManager getInstance() {
        return instance;
    }

    /** The signed-in user account, or null when none is signed in. */
    public UserAccount getAccount() {
        Object account = AccountManager.getInstance().getAccount();
        return account instanceof UserAccount ? (UserAccount) account : null;
    }

    public void addListener(AccountListener listener) {
        AccountManager.getInstance().addListener(listener);
    }

    public void removeListener(AccountListener listener) {
        AccountManager.getInstance().removeListener(listener);
    }
}
