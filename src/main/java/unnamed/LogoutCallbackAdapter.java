/*
 * Turns the outcome of the logout request into LogoutListener calls. On success, the
 * AccountLogoutHandler step runs and then success is reported. On error, the listener's
 * needsCaptcha decides between running that step and reporting success anyway, or passing the
 * error on.
 */
package unnamed;

import android.content.Context;

import com.qihoo360.accounts.QihooAccount;

class LogoutCallbackAdapter implements ResponseListener {
    final LogoutManager logoutManager;
    final Context context;
    final QihooAccount account;
    final LogoutListener callback;

    LogoutCallbackAdapter(LogoutManager logoutManager, Context context, QihooAccount account, LogoutListener callback) {
        this.logoutManager = logoutManager;
        this.context = context;
        this.account = account;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final JsonResponse response) {
        logoutManager.invokeLogoutHandler(context, account, new LogoutDoneCallback(this));
    }

    @Override
    public void onError(int code, int qid, String key, JsonResponse response) {
        // With no listener, needsCaptcha stays false and the error goes nowhere.
        boolean needsCaptcha = false;

        if (null != callback) {
            needsCaptcha = callback.needsCaptcha();
        }

        if (needsCaptcha) {
            logoutManager.invokeLogoutHandler(context, account, new LogoutRetryCallback(this));
        } else {
            if (null != callback) {
                callback.onError(code, qid, key, response);
            }
        }
    }
}
