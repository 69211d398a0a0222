/*
 * Handles the server's reply to a birthday change sent by BirthdayDialog. An errno of 0 counts as
 * success: it shows a toast, records an event, syncs the account, stores the date on the account
 * object and in per-user prefs, and shows it as the preference summary while the activity is
 * alive. Any other errno, or a transport error, only shows a failure toast.
 */
package unnamed;

import android.app.Activity;

class BirthdayCallback implements ResponseListener {
        final BirthdayDialog owner;
        final String birthday;

        BirthdayCallback(BirthdayDialog owner, String birthday) {
            this.owner = owner;
            this.birthday = birthday;
        }

        @Override
        public void onSuccess(JsonResponse jsonResponse) {
            if (jsonResponse.errno == 0) {
                ToastManager.getInstance().show(AppContext.context,
                        owner.context.getString(R.string.user_toast_info_update_success));
                StatisticsUtil.trackEvent(AppContext.context,
                        "MainNav_mine_User_birthday_Success");
                AccountPrefs accountPrefs = AccountPrefs.getInstance();
                UserAccount userAccount = (UserAccount) AccountManager.getInstance()
                        .getAccount();
                // The account may be null; the prefs below are still written, because they are
                // keyed by username.
                if (userAccount != null) {
                    LoginManager.getInstance().syncAccountInfo(AppContext.context, userAccount, true);
                    userAccount.setBirthday(birthday);
                }
                accountPrefs.setLastUserBirthday(AccountManager.getInstance().getUsername(), birthday);
                // owner.context is cast to Activity, so the dialog must have been built with an
                // Activity context.
                if (!((Activity)owner.context).isFinishing()) {
                    owner.preference.setSummary(birthday);
                }
            } else {
                ToastManager.getInstance().show(AppContext.context,
                        owner.context.getString(R.string.user_toast_info_update_failed));
            }
        }

        @Override
        public void onError(int kind, int status, String reason, JsonResponse json) {
            ToastManager.getInstance().show(AppContext.context, owner.context.getString(R.string.user_toast_info_update_failed));
        }
    }
