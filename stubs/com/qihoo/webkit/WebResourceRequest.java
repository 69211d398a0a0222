// Stand-in for com.qihoo.webkit.WebResourceRequest: a request the page makes.
package com.qihoo.webkit;

import android.net.Uri;

import java.util.Map;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();

    boolean isRedirect();

    boolean hasGesture();

    String getMethod();

    Map<String, String> getRequestHeaders();

    static WebResourceRequest wrap(final android.webkit.WebResourceRequest r) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return r.getUrl();
            }

            public boolean isForMainFrame() {
                return r.isForMainFrame();
            }

            public boolean isRedirect() {
                return r.isRedirect();
            }

            public boolean hasGesture() {
                return r.hasGesture();
            }

            public String getMethod() {
                return r.getMethod();
            }

            public Map<String, String> getRequestHeaders() {
                return r.getRequestHeaders();
            }
        };
    }
}
