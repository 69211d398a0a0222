package unnamed;

import android.util.Log;

/**
 * Log helper of the news pages: each call joins its arguments, separated by spaces, into one line.
 */
public class Logger2 {
    public static boolean enabled = true;

    static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    public static void log(String tag, Object... parts) {
        if (enabled) {
            Log.d(tag, join(parts));
        }
    }

    public static void d(String tag, Object... parts) {
        log(tag, parts);
    }

    public static void debug(String tag, Object... parts) {
        log(tag, parts);
    }

    public static void logDebug(String tag, Object... parts) {
        log(tag, parts);
    }

    public static void print(String tag, Object... parts) {
        log(tag, parts);
    }

    public static void logWithFlag(String tag, Object... parts) {
        log(tag, parts);
    }

    public static void verbose(String tag, Object... parts) {
        if (enabled) {
            Log.v(tag, join(parts));
        }
    }

    public static void info(String tag, Object... parts) {
        if (enabled) {
            Log.i(tag, join(parts));
        }
    }

    public static void warn(String tag, Object... parts) {
        if (enabled) {
            Log.w(tag, join(parts));
        }
    }

    public static void error(Throwable e) {
        if (enabled && e != null) {
            Log.e("Logger2", Log.getStackTraceString(e));
        }
    }

    public static void logException(Throwable e) {
        error(e);
    }
}
