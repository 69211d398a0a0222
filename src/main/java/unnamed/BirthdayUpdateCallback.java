/*
 * Handles the server's reply to a birthday update on the user-centre screen. On success it first
 * refreshes the names shown from AccountManager. It then copies any returned birthday into the
 * preference summary, the in-memory account and the per-user stored prefs. Errors are ignored.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.expressbrowser.browser.usercenter.UserCenterActivity;

import org.json.JSONObject;

public class BirthdayUpdateCallback implements ResponseListener {
    final UserCenterActivity activity;

    public BirthdayUpdateCallback(UserCenterActivity activity) {
        super();
        this.activity = activity;

    }

    @Override
    public void onSuccess(JsonResponse response) {
        try {
            // Nothing is updated unless the activity currently returns a user info view.
            if (UserCenterActivity.getUserInfoView(activity) != null) {
                AccountManager accountManager = AccountManager.getInstance();
                String userName = accountManager.getUsername();
                String displayName = accountManager.getDisplayName();
                UserCenterActivity.updateUserNames(activity, userName, displayName);
                JSONObject result = new JSONObject(response.getData());
                // A reply without the key leaves the summary and stored value as they were. An
                // empty value shows the "none" string resource and is not saved.
                if (result.has("birthday")) {
                    String birthday = result.getString("birthday");
                    if (!TextUtils.isEmpty(birthday)) {
                        UserCenterActivity.getBirthdayPreference(activity).setSummary(birthday);
                        ((UserAccount) AccountManager.getInstance().getAccount()).setBirthday(birthday);
                        AccountPrefs.getInstance().setLastUserBirthday(accountManager.getUsername(), birthday);
                    } else {
                        UserCenterActivity.getBirthdayPreference(activity).setSummary(activity.getResources().getString(R.string.setting_none));
                    }
                }
            }
        } catch (Exception e) {
            // Malformed JSON, a missing preference or a current account that is not a UserAccount
            // all end here and are only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errorNo, int subErrorNo, String errMsg, JsonResponse response) {
    }
}
