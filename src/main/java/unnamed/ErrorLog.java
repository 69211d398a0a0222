package unnamed;

import android.util.Log;

/**
 * Debug log of the theme widgets, off until the application turns it on.
 */
public class ErrorLog {
    private static boolean enabled;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
