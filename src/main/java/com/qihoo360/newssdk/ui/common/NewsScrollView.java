package com.qihoo360.newssdk.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import unnamed.ScrollToEndRunnable;

/**
 * A scroll view that stays at the bottom when its content grows while it is scrolled to the
 * bottom, and otherwise goes back to the top.
 */
public class NewsScrollView extends ScrollView {

    private boolean mScrollToBottom;

    public NewsScrollView(Context context) {
        super(context);
    }

    public NewsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the view was at the bottom before its content changed. */
    public static boolean isScrollToBottom(NewsScrollView view) {
        return view.mScrollToBottom;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        mScrollToBottom = !canScrollVertically(1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new ScrollToEndRunnable(this));
    }
}
