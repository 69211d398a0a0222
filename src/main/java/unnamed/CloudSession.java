package unnamed;

import android.content.Context;

/**
 * Stand-in for the cloud-disk sign-in service, which is a server that is not here: nobody is
 * ever signed in, and a login request is always answered with an error (errno -2097, the
 * service cannot be reached).
 */
public class CloudSession {

    /** The answer of a cloud-disk request. */
    public interface Callback<T> {
        void onSuccess(T result);

        void onError(int requestCode, T result);
    }

    static final int ERRNO_UNREACHABLE = -2097;

    public static boolean isLoggedIn() {
        return false;
    }

    public static void requestLogin(Context context, Callback<CloudResult> callback) {
        if (callback != null) {
            callback.onError(0, new CloudResult(ERRNO_UNREACHABLE));
        }
    }
}
