/*
 * Shows the bound mobile number on the user centre screen from a token lookup. When info carries a
 * non-empty mobile, the number becomes the preference summary and the screen is marked as bound.
 * The number and the Q/T tokens are copied to the current account, and the number is also saved in
 * per-user prefs. Otherwise a prompt text is shown and the screen is marked as unbound. Errors,
 * special errors and raw responses are ignored.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.expressbrowser.browser.usercenter.UserCenterActivity;

public class UserInfoCallback implements UserInfoListener {
        final UserCenterActivity activity;

        public UserInfoCallback(UserCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(TokenInfo info) {
            try {
                Context context = UserCenterActivity.getContext(activity);
                if (context == null) {
                    return;
                }
                // A null info or a null originalInfo leaves the screen unchanged.
                if (info != null && info.originalInfo != null) {
                    String mobile = info.originalInfo.getString("mobile");
                    if (!TextUtils.isEmpty(mobile)) {
                        UserCenterActivity.getMobilePreference(activity).setSummary(mobile);
                        // The account is read three times below and must not be null; if it is,
                        // the resulting exception is caught after the summary has already been
                        // set.
                        UserCenterActivity.setMobileBound(activity, true);
                        ((UserAccount) AccountManager.getInstance()
                                .getAccount()).setMobile(mobile);
                        ((UserAccount) AccountManager.getInstance()
                                .getAccount()).setQCookie(info.qToken);
                        ((UserAccount) AccountManager.getInstance()
                                .getAccount()).setTCookie(info.tToken);
                        AccountPrefs.getInstance().setLastUserMobile(AccountManager.getInstance().getUsername(), mobile);
                    } else {
                        UserCenterActivity.getMobilePreference(activity).setSummary(
                                activity.getResources().getString(
                                        R.string.go_to_factor_auth_description));
                        UserCenterActivity.setMobileBound(activity, false);
                    }
                }
            } catch (Exception e) {
                // Any exception is only printed, and changes made before it stay in place.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int kind, int error, String msg) {
        }

        @Override
        public void onSpecialError(int kind, int error, String msg) {
        }

        @Override
        public void onRawResponse(String jsp) {
        }
    }
