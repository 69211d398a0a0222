/*
 * Parameters for the logout request, mapping "Q" and "T" to the account's cookies.
 */
package unnamed;

import com.qihoo360.accounts.QihooAccount;

import java.util.HashMap;

class LogoutParams extends HashMap<String, String> {
    final LogoutManager logoutManager;
    final QihooAccount account;

    LogoutParams(LogoutManager logoutManager, QihooAccount account1) {
        super();
        this.logoutManager = logoutManager;
        this.account = account1;
        // This reads the field, not the parameter, so account must be assigned on the line above
        // first.
        this.put("Q", account.qCookie);
        this.put("T", account.tCookie);
    }
}
