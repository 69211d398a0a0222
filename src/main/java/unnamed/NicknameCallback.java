/*
 * Handles the result of a nickname change for the user centre screen. On success it shows a toast,
 * records an event, marks the screen as changed and syncs the account. It then stores the nickname
 * on the account, as the preference summary and in per-user prefs. On failure it maps the server
 * error code to a message and shows it. Both paths stop early when the activity's context is null.
 */
package unnamed;

import android.content.Context;

import com.qihoo.expressbrowser.browser.usercenter.UserCenterActivity;

public class NicknameCallback implements NicknameListener {
        final UserCenterActivity activity;
        final String nickname;

        public NicknameCallback(UserCenterActivity activity, String nickname) {
            this.activity = activity;
            this.nickname = nickname;
        }

        @Override
        public void onSuccess() {
            // With a null context nothing is done, not even a toast.
            Context context = UserCenterActivity.getContext(activity);
            if (context == null) {
                return;
            }

            // Toasts use the application context, not the activity's.
            ToastManager.getInstance().show(AppContext.context,
                    AppContext.context.getString(R.string.user_toast_info_update_success));
            StatisticsUtil.trackEvent(AppContext.context, "MainNav_mine_User_ModifyNickname_Success");

            // This static flag is shared by every UserCenterActivity instance.
            UserCenterActivity.infoChanged = true;
            LoginManager.getInstance().syncAccountInfo(UserCenterActivity.getContext(activity),
                    (UserAccount) AccountManager.getInstance().getAccount(), true);
            AccountManager.getInstance().setNickname(nickname);
            // The summary is updated right away, without waiting for the sync started above.
            UserCenterActivity.getNicknamePreference(activity).setSummary(nickname);
            // 记录修改的昵称
            AccountPrefs.getInstance().setLatestNickName(AccountManager.getInstance().getUsername(), nickname);
        }

        @Override
        public void onError(int kind, int error, String msg) {
            int error_msg_id = 0;
            Context context = UserCenterActivity.getContext(activity);
            if (context == null) {
                return;
            }

            // Each known server code gets its own message id, and 5020 and 5021 share one. Any
            // unlisted code, such as 999, gets the generic update-failed text.
            switch (error) {
                case 219:
                    error_msg_id = R.string.user_toast_nickname_modify_failed_219;
                    break;
                case 205:
                    error_msg_id = R.string.user_toast_change_passwd_failed_205;
                    break;
                case 262:
                    error_msg_id = R.string.user_toast_change_passwd_failed_262;
                    break;
                case 260:
                    error_msg_id = R.string.user_toast_change_passwd_failed_260;
                    break;
                case 261:
                    error_msg_id = R.string.user_toast_change_passwd_failed_261;
                    break;
                case 263:
                    error_msg_id = R.string.user_toast_change_passwd_failed_263;
                    break;
                case 264:
                    error_msg_id = R.string.user_toast_change_passwd_failed_264;
                    break;
                case 5016:
                    error_msg_id = R.string.user_toast_error_invalid_char;
                    break;
                case 6000:
                    error_msg_id = R.string.user_toast_change_passwd_failed_6000;
                    break;
                case 226:
                    error_msg_id = R.string.user_toast_nickname_modify_failed_226;
                    break;
                case 5020:
                case 5021:
                    error_msg_id = R.string.user_toast_nickname_modify_failed_5021;
                    break;
                default:
                    error_msg_id = R.string.user_toast_info_update_failed;
                    break;
            }

            ToastManager.getInstance().show(AppContext.context, AppContext.context.getString(error_msg_id));
        }
    }
