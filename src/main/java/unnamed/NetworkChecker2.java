package unnamed;

import android.content.Context;

/**
 * Connectivity check used by the account requests before they go out.
 */
public class NetworkChecker2 {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
