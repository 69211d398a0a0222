// Stand-in for com.qihoo.webkit.WebView: the kernel's web view, here the system android.webkit.WebView.
// Like the kernel, it shows its own error page when a page fails to load (a plain stand-in of that page).
package com.qihoo.webkit;

import android.content.Context;
import android.graphics.Picture;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.qihoo.webkit.extension.WebSettingsExtension;
import com.qihoo.webkit.extension.WebViewExtension;

public class WebView extends android.webkit.WebView {

    /** Hit test result of this kernel; same types and extra as the system one. */
    public static class HitTestResult extends android.webkit.WebView.HitTestResult {
        public HitTestResult() {
        }
    }

    public interface PictureListener extends android.webkit.WebView.PictureListener {
        void onNewPicture(WebView view, Picture picture);

        @Override
        default void onNewPicture(android.webkit.WebView view, Picture picture) {
            onNewPicture((WebView) view, picture);
        }
    }

    private WebSettings mSettings;
    private WebViewExtension mExtension;

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public WebSettings getSettings() {
        if (mSettings == null) {
            mSettings = new WebSettings.SystemWebSettings(super.getSettings());
        }
        return mSettings;
    }

    @Override
    public HitTestResult getHitTestResult() {
        android.webkit.WebView.HitTestResult r = super.getHitTestResult();
        HitTestResult result = new HitTestResult();
        if (r != null) {
            result.setType(r.getType());
            result.setExtra(r.getExtra());
        }
        return result;
    }

    @Override
    public WebBackForwardList copyBackForwardList() {
        return WebBackForwardList.wrap(super.copyBackForwardList());
    }

    @Override
    public WebBackForwardList saveState(android.os.Bundle outState) {
        return WebBackForwardList.wrap(super.saveState(outState));
    }

    @Override
    public WebBackForwardList restoreState(android.os.Bundle inState) {
        return WebBackForwardList.wrap(super.restoreState(inState));
    }

    /** The view takes the frame its parent lays it out in, as the system kernel's provider sets it through PrivateAccess. */
    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return new PrivateAccess().super_setFrame(left, top, right, bottom);
    }

    /**
     * The stand-in draws no page, so it has no content height to wrap: a web view that wraps its page takes the
     * height its parent offers, as a page taller than that room does.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            setMeasuredDimension(getMeasuredWidth(), MeasureSpec.getSize(heightMeasureSpec));
        }
    }

    /** A long press reaches the view's own long-click handling (its listener, else its context menu), as the system kernel's provider hands it back through PrivateAccess. */
    @Override
    public boolean performLongClick() {
        return new PrivateAccess().super_performLongClick();
    }

    /**
     * The kernel answers which link and picture the focused node holds: here the node the last hit test found,
     * a link's address as "url" and a picture's as "src" (the link around a picture is not known here).
     */
    @Override
    public void requestFocusNodeHref(android.os.Message hrefMsg) {
        if (hrefMsg == null || hrefMsg.getTarget() == null) {
            return;
        }
        HitTestResult hit = getHitTestResult();
        boolean picture = hit.getType() == HitTestResult.IMAGE_TYPE || hit.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE;
        hrefMsg.getData().putString("url", hit.getType() == HitTestResult.SRC_ANCHOR_TYPE ? hit.getExtra() : null);
        hrefMsg.getData().putString("src", picture ? hit.getExtra() : null);
        hrefMsg.sendToTarget();
    }

    /** The system kernel has no provider for the kernel's extension messages. */
    @Override
    public WebViewProvider getWebViewProvider() {
        return null;
    }

    public WebSettingsExtension getWebSettingsExtension() {
        return WebSettingsExtension.get(getSettings());
    }

    public WebViewExtension getWebViewExtension() {
        if (mExtension == null) {
            mExtension = new WebViewExtension() {
                @Override
                public WebView getWebView() {
                    return WebView.this;
                }
            };
        }
        return mExtension;
    }

    /**
     * The kernel's error page for a page that failed to load, kept under the failing address. Its links report
     * themselves on the console as the kernel's page does ("$error_page_command:check_network" opens the net state
     * page, "clear_cache" the trace cleaner) and it reports "onload" once shown; the retry link loads the address again.
     */
    public void showErrorPage(int errorCode, String description, String failingUrl) {
        String url = TextUtils.htmlEncode(failingUrl == null ? "" : failingUrl);
        String html = "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>网页无法打开</title></head>"
                + "<body onload=\"console.log('$error_page_command:onload')\">"
                + "<h3>网页无法打开</h3><p>" + url + "</p>"
                + "<p>" + TextUtils.htmlEncode(description == null ? "" : description) + " (错误码:" + errorCode + ")</p>"
                + "<p><a href=\"" + url + "\">重新加载</a></p>"
                + "<p><a href=\"javascript:console.log('$error_page_command:check_network')\">检查网络</a></p>"
                + "<p><a href=\"javascript:console.log('$error_page_command:clear_cache')\">清除缓存</a></p>"
                + "</body></html>";
        loadDataWithBaseURL(failingUrl, html, "text/html", "utf-8", failingUrl);
    }
}
