package unnamed;

import android.content.Context;

/**
 * Stand-in for the account server's check, before a phone registration, that the number and
 * password may register: the account server is not here, so the check is never passed and always
 * ends in an error (10001/20105, the server's answer failed), after the same local checks as
 * LoginManager2.register.
 */
class RegisterChecker {
    private final Context context;
    private final ResultListener listener;

    RegisterChecker(Context context, PassportConfig config, ResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    void check(String phone, String password) {
        if (listener == null) {
            return;
        }
        if (!NetworkChecker2.isNetworkAvailable(context)) {
            listener.onFailure(10001, 20100, null);
        } else if (android.text.TextUtils.isEmpty(phone) || android.text.TextUtils.isEmpty(password)) {
            listener.onFailure(10002, 20015, null);
        } else {
            listener.onFailure(10001, 20105, null);
        }
    }
}
