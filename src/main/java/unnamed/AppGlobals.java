package unnamed;

import android.content.Context;

import com.qihoo.expressbrowser.BrowserActivity;

/** Globals of the home page and sharing code: the application context and the browser activity. */
public class AppGlobals {
    public static Context appContext = AppContext.context;
    public static BrowserActivity mainActivity;

    /** When set, the home page builds its news view after its first draw instead of on attach. */
    public static boolean lazyInitNews = false;
}
