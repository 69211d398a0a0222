/*
 * Handles the server's reply to a sex change sent by SexDialog. With errno 0 it shows a toast,
 * syncs the account, and writes the value to the account object and to per-user prefs. It also
 * records a male or female event and, while the activity is alive, shows the matching label as the
 * preference summary. Any other errno, or a transport error, shows a failure toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

class SexCallback implements ResponseListener {
        final SexDialog owner;
        /**
         * 1 means male and 2 female, as SexDialog sends them; any value other than 1 is recorded
         * and shown as female.
         */
        final int sex;
        /**
         * Must be an Activity, because onSuccess casts it in order to check isFinishing.
         */
        final Context context;

        SexCallback(SexDialog owner, int sex, Context context) {
            this.owner = owner;
            this.sex = sex;
            this.context = context;
        }

        @Override
        public void onSuccess(JsonResponse jsonResponse) {
            if (jsonResponse.errno == 0) {
                ToastManager.getInstance().show(AppContext.context, AppContext.context.getString(R.string.user_toast_info_update_success));
                LoginManager.getInstance().syncAccountInfo(AppContext.context,
                        (UserAccount) AccountManager.getInstance().getAccount(), true);
                AccountPrefs accountPrefs = AccountPrefs.getInstance();
                UserAccount userAccount = (UserAccount) AccountManager.getInstance()
                        .getAccount();
                // The account may be null; the prefs below are still written, because they are
                // keyed by username.
                if (userAccount != null) {
                    userAccount.setSex(this.sex);
                }
                // The prefs hold the last value per username, apart from the account object.
                accountPrefs.setLastUserSex(AccountManager.getInstance().getUsername(), this.sex);
                boolean isMale = this.sex == 1;
                if (isMale) {
                    StatisticsUtil.trackEvent(AppContext.context,
                            "MainNav_mine_User_SexMale");
                } else {
                    StatisticsUtil.trackEvent(AppContext.context,
                            "MainNav_mine_User_SexFemale");
                }
                // The summary is left alone once the activity is finishing.
                if (!((Activity)this.context).isFinishing()) {
                    owner.preference.setSummary(this.sex == 1 ? this.context.getString(R.string.sex_male)
                            : this.context.getString(R.string.sex_female));
                }
            } else {
                ToastManager.getInstance().show(AppContext.context,
                        AppContext.context.getString(R.string.user_toast_info_update_failed));
            }
        }

        @Override
        public void onError(int kind, int status, String reason, JsonResponse json) {
            ToastManager.getInstance().show(AppContext.context, 
                    this.context.getString(R.string.user_toast_info_update_failed));
        }
    }
