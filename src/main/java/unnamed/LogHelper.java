package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

/**
 * Helpers of the device id SDK: reads the values it keeps in the system settings (the nid store)
 * and writes its log lines.
 */
public final class LogHelper {

    private LogHelper() {
    }

    /** True when the system settings can be read from this context. */
    public static boolean isReady(Context context) {
        return context != null && context.getContentResolver() != null;
    }

    /** The value stored under key in the system settings, or null when there is none. */
    public static String readValue(Context context, String key) {
        if (context == null || key == null || key.length() == 0) {
            return null;
        }
        try {
            return Settings.System.getString(context.getContentResolver(), key);
        } catch (Throwable e) {
            log("LogHelper", "read " + key, e);
            return null;
        }
    }

    /** Writes a debug line, or an error line with the stack trace when error is given. */
    public static void log(String tag, String message, Throwable error) {
        if (error == null) {
            Log.d(tag, message);
        } else {
            Log.e(tag, message, error);
        }
    }
}
