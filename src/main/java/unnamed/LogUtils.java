package unnamed;

/**
 * AppLogger with a debug level, as the bookmark sync code logs.
 */
public class LogUtils extends AppLogger {

    public static int debug(String tag, String msg) {
        return (enabled && msg != null) ? android.util.Log.d(tag, msg) : 0;
    }
}
