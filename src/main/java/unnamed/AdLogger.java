package unnamed;

import android.util.Log;

/** Logging of the banner ad code; quiet while AdLog is switched off. */
public class AdLogger {

    public static void log(String tag, String message) {
        if (AdLog.enabled) {
            Log.d(tag, message);
        }
    }

    public static void print(String tag, String message) {
        if (AdLog.enabled) {
            Log.i(tag, message);
        }
    }

    public static void error(String tag, String message, Throwable e) {
        if (AdLog.enabled) {
            Log.e(tag, message, e);
        }
    }
}
