/*
 * A ViewPager that also feeds touches to a GestureDetector backed by a ChargingFlingListener built
 * with this pager. Touches go to the detector only while the pager is at scroll position 0. Static
 * accessors expose the side listener, touch slop and edge test to code holding the pager. Every
 * event still reaches ViewPager's own handling, so paging is unaffected.
 */
package com.qihoo.expressbrowser.chargingprotect;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import unnamed.ChargingActionListener;
import unnamed.ChargingFlingListener;
import unnamed.DensityUtils;
import unnamed.ScreenUtils;

/**
 * 充电保护入场动画VIewPager
 * 
 */
public class ChargingViewPager extends ViewPager {
    private GestureDetector gestureDetector;
    private int touchSlop;
    private float edgeThreshold;//顶部下来的边沿阀值
    private ChargingActionListener sideListener;
    private boolean gestureActive = false;
    private GestureDetector.OnGestureListener gestureListener = new ChargingFlingListener(this);
    
    public ChargingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGesture();
    }
    
    public ChargingViewPager(Context context) {
        this(context, null);
    }
    
    private void initGesture() {
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        // Both thresholds are converted from dp to pixels once, at construction.
        touchSlop = DensityUtils.dp2px(getContext(), 10);
        edgeThreshold = DensityUtils.dp2px(getContext(), 20);
    }

    /**
     * 边沿检测：触点不在顶部边沿内且位于屏幕下方三分之二区域
     */
    private boolean isEdgeEvent(MotionEvent event) {
        // For example, on a 1920 px tall screen the raw Y must exceed 640, and the local Y must be
        // below the top 20 dp.
        return event.getY() > edgeThreshold && event.getRawY() > ScreenUtils.getScreenHeight() / 3;
    }

    public static ChargingActionListener getSideListener(ChargingViewPager pager) {
        return pager.sideListener;
    }

    public static int getTouchSlop(ChargingViewPager pager) {
        return pager.touchSlop;
    }

    public static boolean checkEdgeEvent(ChargingViewPager pager, MotionEvent event) {
        return pager.isEdgeEvent(event);
    }

    public void setSideListener(ChargingActionListener sideListener) {
        this.sideListener = sideListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            // A gesture is tracked only if it begins with ACTION_DOWN at scrollX 0, and tracking
            // continues while the pager stays unscrolled. Once the pager scrolls, the detector
            // receives a cancel so it drops the partial gesture.
            if (getScrollX() == 0 && (gestureActive || ev.getActionMasked() == MotionEvent.ACTION_DOWN)) {
                gestureActive = true;
                gestureDetector.onTouchEvent(ev);
            } else {
                gestureActive = false;
                // A copy is changed into the cancel event, so the original reaches super
                // unchanged. The copy is recycled after use.
                MotionEvent event = MotionEvent.obtain(ev);
                event.setAction(MotionEvent.ACTION_CANCEL);
                gestureDetector.onTouchEvent(event);
                event.recycle();
            }
        }
        return super.onTouchEvent(ev);
    }
}
