// Stand-in for com.qihoo.webkit.WebViewClient: hears the page loads of a com.qihoo.webkit.WebView.
// The system web view's callbacks are handed on to the methods below; a page that fails to load is
// replaced by the kernel's error page (WebView.showErrorPage), as the kernel does.
package com.qihoo.webkit;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;

public class WebViewClient extends android.webkit.WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onLoadResource(WebView view, String url) {
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            onReceivedError(view, error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
        }
    }

    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    }

    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        dontResend.sendToTarget();
    }

    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        handler.cancel();
    }

    public void onScaleChanged(WebView view, float oldScale, float newScale) {
    }

    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        return false;
    }

    // The system web view's callbacks.

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        return shouldOverrideUrlLoading((WebView) view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
        return shouldOverrideUrlLoading((WebView) view, request.getUrl().toString());
    }

    @Override
    public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        onPageStarted((WebView) view, url, favicon);
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        onPageFinished((WebView) view, url);
    }

    @Override
    public void onLoadResource(android.webkit.WebView view, String url) {
        onLoadResource((WebView) view, url);
    }

    @Override
    public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
        return shouldInterceptRequest((WebView) view, WebResourceRequest.wrap(request));
    }

    @Override
    public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
        onReceivedError((WebView) view, errorCode, description, failingUrl);
        ((WebView) view).showErrorPage(errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(android.webkit.WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceError error) {
        onReceivedError((WebView) view, WebResourceRequest.wrap(request), new WebResourceError(error.getErrorCode(), error.getDescription()));
        if (request.isForMainFrame()) {
            ((WebView) view).showErrorPage(error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
        }
    }

    @Override
    public void onReceivedHttpError(android.webkit.WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceResponse errorResponse) {
        WebResourceResponse response = null;
        if (errorResponse != null) {
            response = new WebResourceResponse(errorResponse.getMimeType(), errorResponse.getEncoding(), errorResponse.getData());
            response.setStatusCodeAndReasonPhrase(errorResponse.getStatusCode(), errorResponse.getReasonPhrase());
            response.setResponseHeaders(errorResponse.getResponseHeaders());
        }
        onReceivedHttpError((WebView) view, WebResourceRequest.wrap(request), response);
    }

    @Override
    public void onFormResubmission(android.webkit.WebView view, Message dontResend, Message resend) {
        onFormResubmission((WebView) view, dontResend, resend);
    }

    @Override
    public void doUpdateVisitedHistory(android.webkit.WebView view, String url, boolean isReload) {
        doUpdateVisitedHistory((WebView) view, url, isReload);
    }

    @Override
    public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler, SslError error) {
        onReceivedSslError((WebView) view, new SslErrorHandler(handler), error);
    }

    @Override
    public void onReceivedHttpAuthRequest(android.webkit.WebView view, android.webkit.HttpAuthHandler handler, String host, String realm) {
        onReceivedHttpAuthRequest((WebView) view, new HttpAuthHandler(handler), host, realm);
    }

    @Override
    public void onScaleChanged(android.webkit.WebView view, float oldScale, float newScale) {
        onScaleChanged((WebView) view, oldScale, newScale);
    }

    @Override
    public boolean onRenderProcessGone(android.webkit.WebView view, android.webkit.RenderProcessGoneDetail detail) {
        return onRenderProcessGone((WebView) view, new RenderProcessGoneDetail(detail.didCrash(), detail.rendererPriorityAtExit()));
    }
}
