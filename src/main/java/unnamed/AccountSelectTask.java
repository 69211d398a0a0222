package unnamed;

import com.qihoo.expressbrowser.usercenter.SelectAccountActivity;
import com.qihoo360.accounts.QihooAccount;

/** Logs in with the account picked in SelectAccountActivity, then closes the list. */
public class AccountSelectTask implements Runnable {
    private final SelectAccountActivity activity;
    private final QihooAccount account;

    public AccountSelectTask(SelectAccountActivity activity, QihooAccount account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void run() {
        LoginManager.getInstance().onLoginSuccess(activity, account, true);
        activity.finish();
    }
}
