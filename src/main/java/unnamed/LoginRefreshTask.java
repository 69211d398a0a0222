/*
 * Refreshes a signed-in account in the background from its Q and T cookies, then stores and logs
 * in the refreshed account on the UI callback. Unless skipSync is set, it also records a changed
 * user name and starts bookmark and background sync through LoginManager. Finally it sends a daily
 * login statistics event at most once per day of the year, tagged with the account source.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.HashMap;

class LoginRefreshTask extends BackgroundTask2<Void, Void, UserAccount> {
    final LoginManager manager;
    final UserAccount account;
    final Context context;
    final boolean skipSync;

    LoginRefreshTask(LoginManager manager, Void[] taskParams, UserAccount account, Context context, boolean skipSync) {
        super(taskParams);
        this.manager = manager;
        this.account = account;
        this.context = context;
        this.skipSync = skipSync;
    }

    @Override
    protected UserAccount doInBackground(Void... params) {
        return UserAccount.refreshAccount(account.getQCookie(), account.getTCookie());
    }

    @Override
    protected void onPostExecute(UserAccount result) {
        // Any failure keeps the current login, except the KIND_CAPTURE error, which logs the user
        // out.
        if (result == null || result.getErrno() != UserCenterRequestKinds.KIND_NONE) {
            if (result != null && result.getErrno() == UserCenterRequestKinds.KIND_CAPTURE) {
                AccountManager.getInstance().logout(context);
            }
        } else {
            // The account is persisted before login, and false is passed as the fresh-login flag.
            AccountManager.persistAccount(context, result);
            AccountManager.getInstance().login(context, result, false);
            if (!skipSync) {
                String oldName = account.getUsername();
                String newName = result.getUsername();
                // A rename is recorded only when both names are non-empty and differ, and both
                // qids are non-empty and equal. The old name is then stored under the qid.
                if (!(TextUtils.isEmpty(oldName)) && !(TextUtils.isEmpty(newName)) && !oldName.equals(newName)) {
                    String oldQid = account.getQid();
                    String newQid = result.getQid();
                    if (!(TextUtils.isEmpty(oldQid)) && !(TextUtils.isEmpty(newQid)) && oldQid.equals(newQid)) {
                        PreferenceStore.getInstance().setChangedUsername(newQid, oldName);
                    }
                }
                manager.syncBookmarks(context, result, true);
                manager.startBackgroundSync(context, result, true);
                EventDispatcher.getInstance().dispatch("login", null, null);
            }
            // Field 6 is Calendar.DAY_OF_YEAR. The event fires when today differs from the last
            // stored day; for example, stored 41 and today 42 fires, while stored 42 and today 42
            // does not.
            int dayOfYear = Calendar.getInstance().get(6);
            int loginDottingTime = AppSettings.getInstance().getLoginDottingTime();
            if (AccountManager.getInstance().getIdType() == 1 && dayOfYear != loginDottingTime) {
                LoginState ac = AccountManager.getInstance().getAccount();
                if (ac != null && (ac instanceof UserAccount)) {
                    String src = ((UserAccount) ac).getSrc();
                    HashMap<String, String> params = new HashMap<>();
                    // Starts with the default label, which is overwritten when src matches one of
                    // the three known sources, ignoring case.
                    params.put("AccountType", "360default");
                    if (src != null) {
                        if (src.equalsIgnoreCase("mpl_se_and_weixin")) {
                            params.put("AccountType", "weixin");
                        } else if (src.equalsIgnoreCase("mpl_se_and_qq")) {
                            params.put("AccountType", "qq");
                        } else if (src.equalsIgnoreCase("mpl_se_and_Sina")) {
                            params.put("AccountType", "weibo");
                        }
                    }
                    StatisticsUtil.trackEvent(context, "user_login_daily", params);
                    // Stored only after the event is sent, so a missing account leaves the day
                    // unmarked and the next refresh tries again.
                    AppSettings.getInstance().setLoginDottingTime(dayOfYear);
                }
            }
        }
    }
}
