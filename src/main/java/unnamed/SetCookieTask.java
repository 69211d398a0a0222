/*
 * A Runnable carrying one cookie write. CookieUtils.setCookieAsync posts it to the logic thread
 * pool, and run performs the write synchronously through setCookieNow.
 */
package unnamed;

import android.content.Context;

final class SetCookieTask implements Runnable {
    final Context context;
    final String url;
    final String cookieValue;

    SetCookieTask(Context context, String url, String cookieValue) {
        this.context = context;
        this.url = url;
        this.cookieValue = cookieValue;
    }

    @Override
    public void run() {
        CookieUtils.setCookieNow(context, url, cookieValue);
    }
}
