/*
 * A horizontal scroll view that, on every touch event, tells the container from a
 * SplashContainerProvider whether it may intercept touches. Once the content is scrolled right,
 * the container is kept from taking the gesture. The provider is supplied through
 * setRequestScrollParent. While it or its container is null, the view acts as a plain
 * HorizontalScrollView.
 */
package com.qihoo360.newssdkad.splash.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import unnamed.SplashContainerProvider;

/**
 * use for the horizontal scroll view of splash splice ad.
 */
public class InterceptHorizontalScrollView extends HorizontalScrollView {

    private SplashContainerProvider scrollParentListener;

    public InterceptHorizontalScrollView(Context context) {
        this(context, null);
    }

    public InterceptHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterceptHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Skipped entirely when no provider or container is available.
        if (scrollParentListener != null && scrollParentListener.getContainer() != null) {
            // Interception is blocked only for down or move events while scrolled away from the
            // left edge (scrollX > 0). At scrollX 0, or on up and cancel, it is re-allowed, so the
            // container can claim a swipe from the start position.
            if (getScrollX() > 0
                    && (ev.getActionMasked() == MotionEvent.ACTION_DOWN || ev.getActionMasked() == MotionEvent.ACTION_MOVE)) {
                scrollParentListener.getContainer().requestDisallowInterceptTouchEvent(true);
            } else {
                scrollParentListener.getContainer().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setRequestScrollParent(SplashContainerProvider requestScrollParentListener) {
        this.scrollParentListener = requestScrollParentListener;
    }


}
