package unnamed;

import android.util.Log;

/**
 * Debug log of the location module. Off unless enabled.
 */
public class MLog {
    private static final String TAG = "Location";

    private static final boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void log(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
