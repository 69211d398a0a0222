/*
 * Handles the reply to a sex update on the user-centre screen. On success it refreshes the names
 * and, if the reply carries sex, stores it on the account and in per-user prefs before showing it.
 * Otherwise, and on error, it shows the last stored value.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.usercenter.UserCenterActivity;

import org.json.JSONObject;

public class SexUpdateCallback implements ResponseListener {
    final UserCenterActivity activity;

    public SexUpdateCallback(UserCenterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonResponse response) {
        try {
            // Nothing is touched unless the activity currently returns a user info view.
            if (UserCenterActivity.getUserInfoView(activity) != null) {
                AccountManager accountManager = AccountManager.getInstance();
                String userName = accountManager.getUsername();
                String displayName = accountManager.getDisplayName();
                UserCenterActivity.updateUserNames(activity, userName, displayName);
                JSONObject result = new JSONObject(response.getData());
                if (result.has("sex")) {
                    // getInt throws when the value can't be read as an int. The catch then leaves
                    // the sex display unchanged after the names were already refreshed.
                    int sex = result.getInt("sex");
                    ((UserAccount) AccountManager.getInstance().getAccount()).setSex(sex);
                    AccountPrefs.getInstance().setLastUserSex(accountManager.getUsername(), sex);
                    UserCenterActivity.updateSex(activity, sex);
                } else {
                    UserCenterActivity.updateSex(activity, AccountPrefs.getInstance().getLastUserSex(AccountManager.getInstance().getUsername()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errorno, int subNo, String errMsg, JsonResponse response) {
        // Restores the names and the stored sex so that the screen shows known values after a
        // failed update.
        if (UserCenterActivity.getUserInfoView(activity) != null) {
            UserCenterActivity.updateUserNames(activity, AccountManager.getInstance().getUsername(), AccountManager.getInstance().getDisplayName());
            UserCenterActivity.updateSex(activity, AccountPrefs.getInstance().getLastUserSex(AccountManager.getInstance().getUsername()));
        }
    }
}
