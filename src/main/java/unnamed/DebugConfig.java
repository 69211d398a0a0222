package unnamed;

import android.util.Log;

/**
 * Debug switches of the statistics and video code; off in this build.
 */
public class DebugConfig {
    public static final boolean DEBUG = ScreenUtils.DEBUG;

    public static boolean isLoggingEnabled() {
        return DEBUG;
    }

    public static void log(String tag, String message) {
        if (DEBUG) {
            Log.d(tag, message);
        }
    }
}
