package unnamed;

import com.qihoo360.accounts.QihooAccount;

/**
 * The account a sign-in screen signed in: its user name, qid and the Q and T cookies.
 */
public class LoginInfo {
    public String userName;
    public String qid;
    public String q;
    public String t;

    /** The same account as the account SDK describes it. */
    public QihooAccount toQihooAccount() {
        return new QihooAccount(userName, qid, q, t, false, null);
    }
}
