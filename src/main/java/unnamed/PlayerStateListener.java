/*
 * Account listener registered by AppInitializer. On login it copies the qid into BrowserConstants
 * when the account is an AccountInfo and logged in; on logout it stores an empty string.
 */
package unnamed;

/**
 * Stores the logged-in account's id on login and clears it on logout.
 */
final class PlayerStateListener implements AccountListener {

    @Override
    public void onStatusChanged(int status) { }

    @Override
    public void onInfoChanged() { }

    @Override
    public void onLogin(int type, boolean background) {
        UserAccount account = BrowserSyncManager.getInstance().getAccount();
        if (account instanceof AccountInfo && account.isLoggedIn()) {
            BrowserConstants.setQid(((AccountInfo) account).getQid());
        }
    }

    @Override
    public void onLogout(int type) {
        BrowserConstants.setQid("");
    }
}
