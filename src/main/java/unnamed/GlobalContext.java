package unnamed;

import android.content.Context;

/**
 * The ad SDK's application context and debug flag, as set up by AppContext2.
 */
public class GlobalContext {
    public static boolean debug = AppContext2.debugMode;

    public static Context get() {
        return AppContext2.appContext;
    }
}
