// Stand-in for com.qihoo.webkit.CookieManager: the web views' cookies, kept by the system CookieManager.
package com.qihoo.webkit;

public class CookieManager {
    private static CookieManager sInstance;

    private final android.webkit.CookieManager mManager;

    private CookieManager(android.webkit.CookieManager manager) {
        mManager = manager;
    }

    public static synchronized CookieManager getInstance() {
        if (sInstance == null) {
            sInstance = new CookieManager(android.webkit.CookieManager.getInstance());
        }
        return sInstance;
    }

    public void setAcceptCookie(boolean accept) {
        mManager.setAcceptCookie(accept);
    }

    public boolean acceptCookie() {
        return mManager.acceptCookie();
    }

    public boolean acceptThirdPartyCookies(android.webkit.WebView webview) {
        return mManager.acceptThirdPartyCookies(webview);
    }

    public void setCookie(String url, String value) {
        mManager.setCookie(url, value);
    }

    public String getCookie(String url) {
        return mManager.getCookie(url);
    }

    @SuppressWarnings("deprecation")
    public void removeSessionCookie() {
        mManager.removeSessionCookie();
    }

    @SuppressWarnings("deprecation")
    public void removeAllCookie() {
        mManager.removeAllCookie();
    }

    @SuppressWarnings("deprecation")
    public void removeExpiredCookie() {
        mManager.removeExpiredCookie();
    }
}
