package unnamed;

import com.qihoo.expressbrowser.BrowserApplication;

/**
 * Web data set up after start: the web view's cookie store, which pages and the account pages
 * read and sync later.
 */
public class WebDataInitializer {

    public static void init(BrowserApplication application) {
        CookieSyncHelper.getCookieSyncManager();
    }
}
