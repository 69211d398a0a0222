/*
 * A ViewPager that neither intercepts nor handles touch while its optional ScrollGate reports that
 * it cannot scroll; without a gate it behaves like a plain ViewPager.
 */
package com.qihoo.expressbrowser.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.ScrollGate;

public class FavHisViewPager extends ViewPager{

    private ScrollGate scrollChecker = null;

    public FavHisViewPager(Context context) {
        super(context);
    }

    public FavHisViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param scrollChecker the scrollChecker to set
     */
    public void setScrollAdapter(ScrollGate scrollChecker) {
        this.scrollChecker = scrollChecker;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
         // Returning false here and in onInterceptTouchEvent means a swipe is neither taken from
         // children nor consumed by the pager.
         if (scrollChecker != null && !scrollChecker.canScroll()) {
            return false;
        }
        return super.onTouchEvent(e);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
         if (scrollChecker != null && !scrollChecker.canScroll()) {
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }
}
