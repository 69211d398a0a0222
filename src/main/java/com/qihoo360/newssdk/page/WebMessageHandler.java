/*
 * Watches web messages for one starting with "$contentRendered" and, when the page's web view
 * exists, schedules ContentRenderedRunnable 100 ms later; it returns true only for that handled
 * message.
 */
package com.qihoo360.newssdk.page;

import com.qihoo.webkit.WebView;

import unnamed.WebMessageListener;

class WebMessageHandler implements WebMessageListener {
    final com.qihoo360.newssdk.page.NewsDetailViewPage page;

    WebMessageHandler(com.qihoo360.newssdk.page.NewsDetailViewPage page) {
        this.page = page;
    }

    @Override
    public boolean handleWebMessage(WebView webView, String message) {
        if (message == null || !message.startsWith("$contentRendered") || this.page.mWebView == null) {
            return false;
        }
        this.page.mWebView.postDelayed(new ContentRenderedRunnable(this), 100L);
        return true;
    }
}
