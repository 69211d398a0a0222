// Stand-in for com.qihoo.webkit.URLUtil: URL helpers, from the system URLUtil.
package com.qihoo.webkit;

public final class URLUtil {
    private URLUtil() {
    }

    public static String guessUrl(String inUrl) {
        return android.webkit.URLUtil.guessUrl(inUrl);
    }

    public static boolean isDataUrl(String url) {
        return android.webkit.URLUtil.isDataUrl(url);
    }

    public static boolean isHttpUrl(String url) {
        return android.webkit.URLUtil.isHttpUrl(url);
    }

    public static boolean isHttpsUrl(String url) {
        return android.webkit.URLUtil.isHttpsUrl(url);
    }
}
