/*
 * Runnable that carries a context, URL and cookie list captured at construction and hands them to
 * the web view's _syncCookie when run.
 */
package unnamed;

import android.content.Context;

import com.qihoo360.newssdk.ui.common.NewsWebView;

import java.util.ArrayList;

public class CookieSyncTask implements Runnable {
    final NewsWebView webView;
    final Context context;
    final String url;
    /**
     * Stored by reference, so changes made to the list before run are seen by _syncCookie.
     */
    final ArrayList cookies;

    public CookieSyncTask(NewsWebView newsWebView, Context context, String url, ArrayList cookies) {
        this.webView = newsWebView;
        this.context = context;
        this.url = url;
        this.cookies = cookies;
    }

    public void run() {
        this.webView._syncCookie(this.context, this.url, this.cookies);
    }
}
