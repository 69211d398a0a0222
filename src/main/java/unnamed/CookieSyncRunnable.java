/*
 * Task that runs the web view's cookie sync and swallows any Throwable, errors included, so a
 * failure never propagates to the caller.
 */
package unnamed;

import com.qihoo360.newssdk.ui.common.NewsWebView;

public class CookieSyncRunnable implements Runnable {
    final NewsWebView webView;

    public CookieSyncRunnable(NewsWebView newsWebView) {
        this.webView = newsWebView;
    }

    public void run() {
        try {
            this.webView.syncWebCookie();
        } catch (Throwable th) {
        }
    }
}
