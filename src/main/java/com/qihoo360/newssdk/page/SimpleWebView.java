package com.qihoo360.newssdk.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.qihoo.webkit.WebView;
import com.qihoo.webkit.WebViewClient;
import com.qihoo360.newssdk.ui.common.CommonWebView;

/**
 * A plain web view for ad and landing pages: links open inside it, and the back key goes back
 * in its history unless a key listener takes the key first.
 */
public class SimpleWebView extends CommonWebView {

    public interface OnKeyDownListener {
        boolean onKeyDown(int keyCode, KeyEvent event);
    }

    private OnKeyDownListener mOnKeyDownListener;

    public SimpleWebView(Context context) {
        super(context);
        init();
    }

    public SimpleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web pages stay in this view; other schemes are not opened.
                return url == null || !(url.startsWith("http://") || url.startsWith("https://"));
            }
        });
    }

    public void setOnKeyDownListener(OnKeyDownListener listener) {
        mOnKeyDownListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mOnKeyDownListener != null && mOnKeyDownListener.onKeyDown(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
