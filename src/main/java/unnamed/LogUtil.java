package unnamed;

/**
 * AppLogger with the short names some callers use.
 */
public class LogUtil extends AppLogger {

    public static int log(String tag, String msg) {
        return (enabled && msg != null) ? android.util.Log.d(tag, msg) : 0;
    }

    public static int d(String tag, String msg) {
        return log(tag, msg);
    }

    public static int debug(String tag, String msg) {
        return log(tag, msg);
    }
}
