/*
 * Returns the CookieSyncManager instance. If getInstance throws, it first creates the instance
 * with the application context and turns on cookie acceptance; any failure during that setup is
 * swallowed.
 */
package unnamed;

import com.qihoo.webkit.CookieManager;
import com.qihoo.webkit.CookieSyncManager;

public class CookieSyncHelper {
    public static CookieSyncManager getCookieSyncManager() {
        try {
            CookieSyncManager.getInstance();
        } catch (Exception ex) {
            try {
                CookieSyncManager.createInstance(AppContext.appContext);
                CookieManager.getInstance().setAcceptCookie(true);
            } catch (Exception ex2) {}
        }

        return CookieSyncManager.getInstance();
    }
}
