// Stand-in for com.qihoo.webkit.WebView: the kernel's web view, here the system android.webkit.WebView.
package com.qihoo.webkit;

import android.content.Context;
import android.graphics.Picture;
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
}
