package com.qihoo360.newssdk.view.detail.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view of the detail page, driven also by its scroll bar: the bar moves it to a given
 * position and stops a fling first.
 */
public class CustomNestedScrollView extends ScrollView {

    public CustomNestedScrollView(Context context) {
        super(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int computeVerticalScrollExtent() {
        return super.computeVerticalScrollExtent();
    }

    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    /** Scrolls to y, smoothly or at once. */
    public void onCustomcrolled(int y, boolean smooth) {
        if (smooth) {
            smoothScrollTo(getScrollX(), y);
        } else {
            scrollTo(getScrollX(), y);
        }
    }

    /** Stops a running fling. */
    public void stopScroll() {
        fling(0);
        smoothScrollBy(0, 0);
    }
}
