package com.qihoo360.newssdk.ui.common;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A system web view with the script bridges that older system web views add (and page scripts
 * could reach) removed.
 */
public class SafeAndroidWebView extends WebView {

    public SafeAndroidWebView(Context context) {
        super(context);
        removeUnsafeInterfaces();
    }

    public SafeAndroidWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        removeUnsafeInterfaces();
    }

    private void removeUnsafeInterfaces() {
        removeJavascriptInterface("searchBoxJavaBridge_");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        }
    }
}
