/*
 * Passes page start, page finish, error and URL-override callbacks straight to the portal. It also
 * recovers from a crashed render process: it swaps the shared static WebView for a new
 * CommonWebView in the same spot, re-initializes it and reloads the page.
 */
package com.qihoo360.newssdk.page.helper;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qihoo.webkit.RenderProcessGoneDetail;
import com.qihoo.webkit.WebView;
import com.qihoo.webkit.WebViewClient;
import com.qihoo360.newssdk.ui.common.CommonWebView;

import unnamed.LogManager;

class PortalWebViewClient extends WebViewClient {
    private final NewsPortalWebview portal;

    PortalWebViewClient(NewsPortalWebview portal) {
        this.portal = portal;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        this.portal.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        this.portal.onPageStarted(webView, url, bitmap);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        this.portal.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // The portal alone decides; the base class is not consulted.
        return this.portal.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) {
        LogManager.getLogger("H5Crash").log("NewsPortalView", "#onRenderProcessGone", new Throwable[0]);
        // Replace the crashed WebView with a fresh one and reload its page
        try {
            // Layout params and URL are read before destroy(), because the destroyed view is
            // detached and no longer usable.
            ViewGroup.LayoutParams params = NewsPortalWebview.mWebView.getLayoutParams();
            String url = NewsPortalWebview.mWebView.getUrl();
            portal.mRoot.removeView(NewsPortalWebview.mWebView);
            NewsPortalWebview.mWebView.destroy();
            LogManager.getLogger("H5Crash").log("NewsPortalView", "#onRenderProcessGone : removeView - url = " + url, new Throwable[0]);
            // The replacement goes into the static mWebView, so every reader of that field sees
            // the new instance from now on.
            NewsPortalWebview.mWebView = new CommonWebView(this.portal.getContext());
            if (params != null) {
                portal.mRoot.addView(NewsPortalWebview.mWebView, params);
            } else {
                portal.mRoot.addView(NewsPortalWebview.mWebView);
            }
            LogManager.getLogger("H5Crash").log("NewsPortalView", "#onRenderProcessGone : addView", new Throwable[0]);
            portal.initWebView();
            LogManager.getLogger("H5Crash").log("NewsPortalView", "#onRenderProcessGone : initWebView", new Throwable[0]);
            long currTime = System.currentTimeMillis();
            // Falling back to portal.mUrl is throttled. Only when more than 60000 ms have passed
            // since the last recorded crash does an empty URL fall back and the timestamp move.
            // For example, crashes 30000 ms apart that both have empty URLs leave the second view
            // blank.
            if (currTime - NewsPortalWebview.mLastCrashTime > 60000) {
                NewsPortalWebview.mLastCrashTime = currTime;
                if (TextUtils.isEmpty(url)) {
                    url = portal.mUrl;
                }
            }
            if (!TextUtils.isEmpty(url)) {
                NewsPortalWebview.mWebView.loadUrl(url);
                LogManager.getLogger("H5Crash").log("NewsPortalView", "#onRenderProcessGone : loadUrl = " + url, new Throwable[0]);
            }
        } catch (Throwable th) {
        }
        // Returning true tells the WebView host the crash was handled, so the app process keeps
        // running; this holds even if the rebuild above threw.
        return true;
    }
}
