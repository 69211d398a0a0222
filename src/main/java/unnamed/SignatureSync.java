package unnamed;

import android.content.Context;

/**
 * Stand-in for the account server's rights check: the account service is not here, so the check
 * of the local apps' signatures is never answered with a rights list and always ends in an error.
 */
class SignatureSync {

    static final int ERROR_NO_SERVER = -1;

    private final AuthListListener listener;

    SignatureSync(Context context, PassportConfig config, AuthListListener listener) {
        this.listener = listener;
    }

    void sync(String packagesJson) {
        if (listener != null) {
            listener.onAuthError(ERROR_NO_SERVER, 0, "account service unavailable");
        }
    }
}
