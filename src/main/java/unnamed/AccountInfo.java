package unnamed;

/** An account the account service signed in or registered; its qid is the user's id. */
public class AccountInfo extends UserAccount {
    private String qid = "";

    public AccountInfo() {
    }

    public AccountInfo(String username, String nick, String q, String t, String qid) {
        super(username, nick, q, t, qid);
        this.qid = qid;
    }

    public String getQid() {
        return qid;
    }
}
