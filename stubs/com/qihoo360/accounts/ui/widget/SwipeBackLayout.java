// Stand-in for com.qihoo360.accounts.ui.widget.SwipeBackLayout: a frame that a swipe in its direction
// drags away; a swipe far enough ends the screen through the swipe callback.
package com.qihoo360.accounts.ui.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import unnamed.SwipeCallback;
import unnamed.SwipeDirection;
import unnamed.SwipeTouchListener;

public class SwipeBackLayout extends FrameLayout {
    public float downY;
    public float currentX;
    public float currentY;
    public float lastX;
    public float deltaX;
    public float deltaY;

    private SwipeDirection direction = SwipeDirection.BOTTOM;
    private SwipeCallback swipeCallback;
    private boolean enablePullToBack = true;
    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean dragging;

    public SwipeBackLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnTouchListener(new SwipeTouchListener(this));
    }

    public static SwipeDirection getSwipeDirection(SwipeBackLayout layout) {
        return layout.direction;
    }

    public static SwipeCallback getSwipeCallback(SwipeBackLayout layout) {
        return layout.swipeCallback;
    }

    public void setOnSwipeBackListener(SwipeCallback callback) {
        this.swipeCallback = callback;
    }

    public void setEnablePullToBack(boolean enable) {
        this.enablePullToBack = enable;
    }

    /** A new screen on the back stack starts undragged. */
    public void onBackStackChanged() {
        View child = getChildAt(0);
        if (child != null) {
            child.setTranslationX(0);
            child.setTranslationY(0);
        }
        dragging = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getRawX();
                startY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (enablePullToBack && Math.abs(offset(ev)) > touchSlop && offset(ev) > 0) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float value = Math.max(0, offset(ev));
                move(child, value);
                if (swipeCallback != null) {
                    swipeCallback.onSwipeMoved(value, value / Math.max(1, size()));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                float value = Math.max(0, offset(ev));
                dragging = false;
                if (value > size() / 3f && swipeCallback != null) {
                    swipeCallback.onSwipeFinished();
                } else {
                    move(child, 0);
                }
                return true;
            }
            default:
                return true;
        }
    }

    private float offset(MotionEvent ev) {
        switch (direction) {
            case TOP:
                return startY - ev.getRawY();
            case LEFT:
                return startX - ev.getRawX();
            case RIGHT:
                return ev.getRawX() - startX;
            case BOTTOM:
            default:
                return ev.getRawY() - startY;
        }
    }

    private int size() {
        return direction == SwipeDirection.LEFT || direction == SwipeDirection.RIGHT ? getWidth() : getHeight();
    }

    private void move(View child, float value) {
        if (child == null) {
            return;
        }
        switch (direction) {
            case TOP:
                child.setTranslationY(-value);
                break;
            case LEFT:
                child.setTranslationX(-value);
                break;
            case RIGHT:
                child.setTranslationX(value);
                break;
            case BOTTOM:
            default:
                child.setTranslationY(value);
                break;
        }
    }
}
