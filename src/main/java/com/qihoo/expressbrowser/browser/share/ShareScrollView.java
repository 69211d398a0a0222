package com.qihoo.expressbrowser.browser.share;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import unnamed.CodeCallback;

/**
 * The scrolling part of the share sheet; tells its listener each new vertical scroll offset.
 */
public class ShareScrollView extends ScrollView {
    private CodeCallback scrollListener;

    public ShareScrollView(Context context) {
        super(context);
    }

    public ShareScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(CodeCallback listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onCodeReceived(t);
        }
    }
}
