package com.qihoo360.newssdk.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;

import com.qihoo.webkit.WebSettings;
import com.qihoo.webkit.WebView;

/**
 * The web view of the news pages: JavaScript and DOM storage on, and a night mode that darkens
 * the page background.
 */
public class CommonWebView extends WebView {

    private boolean mNightMode;

    public CommonWebView(Context context) {
        super(context);
        init();
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
        }
    }

    /**
     * Removes the accessibility bridges that older system web views add when JavaScript is
     * switched on, which can be reached from page scripts.
     */
    public void fixedAccessibilityInjectorExceptionForSetJavaScriptEnabled() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        }
        removeJavascriptInterface("searchBoxJavaBridge_");
    }

    public void setNightMode(boolean night) {
        mNightMode = night;
        setBackgroundColor(night ? Color.parseColor("#1b2129") : Color.WHITE);
    }

    public boolean inNightMode() {
        return mNightMode;
    }
}
