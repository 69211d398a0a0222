/*
 * Writes cookies into the web view cookie store. setCookie formats "name=value;" and queues a
 * SetCookieTask on the logic thread pool, and that task calls setCookieNow. setCookieNow turns
 * cookie acceptance on for the duration of the write. It appends a domain attribute when the value
 * has none, sets the cookie, syncs, and then restores the earlier accept flag.
 */
package unnamed;

import android.content.Context;

import com.qihoo.webkit.CookieManager;
import com.qihoo.webkit.CookieSyncManager;

import java.util.Map;
import java.util.Set;

public class CookieUtils {
    public static void setCookieAsync(Context context, String url, String value) {
        ThreadPoolManager.getInstance().postLogic(new SetCookieTask(context, url, value));
    }

    public static void setCookieNow(Context context, String url, String value) {
        try {
            CookieSyncHelper.getCookieSyncManager();

            CookieManager cookieManager = CookieManager.getInstance();

            boolean bEnableCookie = cookieManager.acceptCookie();
            cookieManager.setAcceptCookie(true);

            String actual = value;
            // For example, the value "a=1;" with url "u" becomes "a=1; domain=u". A value that
            // already contains "domain=" is stored unchanged.
            if (actual != null && !actual.contains("domain=")) {
                actual = actual + " domain=" + url;
            }

            cookieManager.setCookie(url, actual);

            CookieSyncManager.createInstance(context).sync();

            // Puts back the caller's accept setting, so the temporary enable above does not
            // persist.
            cookieManager.setAcceptCookie(bEnableCookie);
        } catch (Exception | Error e) {
        }
    }

    public static void setCookie(Context context, String scheme, String name, String value) {
        String strCookie = name + "=" + value + ";";
        setCookieAsync(context, scheme, strCookie);
    }

    /**
     * Queues one asynchronous write per entry; a null or empty map writes nothing.
     */
    public static void setCookies(Context context, String scheme, CookieParams cookies) {
        if (cookies != null && !cookies.isEmpty()) {
            Set<Map.Entry<String, String>> set = cookies.entrySet();

            for (Map.Entry<String, String> entry : set) {
                setCookie(context, scheme, entry.getKey(), entry.getValue());
            }
        }
    }
}
