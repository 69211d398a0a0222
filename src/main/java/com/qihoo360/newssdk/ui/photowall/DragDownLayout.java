/*
 * A FrameLayout with exactly one child that the user can drag downward; the child never goes above
 * the top it had when first touched. onInterceptTouchEvent claims the gesture once a fast, mostly
 * vertical downward move passes the touch slop, onTouchEvent then moves the child frame by frame
 * through setDragFrame, and release posts a DragDownScroller given the starting and current tops.
 * Each move is reported to the ScrollStateListener, and the static helpers give other classes
 * access to the private frame setter, listener, child and posting method.
 */
package com.qihoo360.newssdk.ui.photowall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.DragDownScroller;
import unnamed.ScrollStateListener;

public class DragDownLayout extends FrameLayout {

    /**
     * 滚动状态切换监听
     */
    private ScrollStateListener changeListener;

    public void setChangeListener(ScrollStateListener changeListener) {
        this.changeListener = changeListener;
    }

    public DragDownLayout(Context context) {
        super(context);
        initTouchConfig();
    }

    public DragDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchConfig();
    }

    /***
     * touch configuration
     */
    private int minFlingVelocity;
    /**
     * touchSlop is the distance a finger must move before a drag counts; downX and downY are raw
     * screen coordinates from ACTION_DOWN.
     */
    private int touchSlop;
    private float downX;
    private float downY;

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        // Both add paths are guarded because only child 0 is ever dragged.
        if (getChildCount() > 0) {
            throw new RuntimeException("support add one view only");
        }
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (getChildCount() > 0) {
            throw new RuntimeException("support add one view only");
        }
        super.addView(child, index, params);
    }

    private void initTouchConfig() {
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        touchSlop = vc.getScaledTouchSlop();
    }

    /***
     * if you want set dismissed background transition,you can add background to yourselft.
     */
    public void setBackgroundApha(int apha) {
        // Values of 0 or below become 1, and the value is kept for getBackgroundApha.
        // getBackground() must return a drawable, so a background has to be set first.
        if (apha <= 0) {
            apha = 1;
        }
        this.alpha = apha;
        getBackground().setAlpha(apha);
    }
    public int getBackgroundApha() {
        return alpha;
    }

    /***
     * view members
     */
    private View dragView;

    /***
     * touch event
     */
    private VelocityTracker velocityTracker;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // -1000 marks "not captured yet", so the child's top is recorded on the first
                // touch only and later drags clamp against it.
                if (initialTopValue < 0) {
                    initialTopValue = getDragView().getTop();
                }

                downX = rawX(ev);
                downY = rawY(ev);
                lastY = rawY(ev);//记录初始Y
                // One tracker is created on the first touch and cleared on later ones.
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(ev);
                // Touching during a settle animation stops it and takes the gesture at once, so
                // the child can be caught mid-motion.
                if (settleTask != null && !settleTask.isFinished()) {
                    settleTask.stop();
                    intercept = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                    // Velocity is computed in pixels per second to compare with minFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    // Only downward moves count. Example: slop 16, dy 40, dx 15 gives 40 > 16 and
                    // 40 > 30, so it intercepts if Y velocity also beats the fling minimum.
                    boolean dur = (ev.getRawY() - downY) > touchSlop && Math.abs(ev.getRawY() - downY) > 2 * Math.abs(ev.getRawX() - downX);
                    if (velocityTracker.getYVelocity() > minFlingVelocity && dur) {
                        intercept = true;
                    }
                }
                break;
        }

        // dragEnabled is checked only here, so turning it off does not stop a drag already in
        // progress.
        return intercept && dragEnabled;
    }

    private float rawX(MotionEvent ev) {
        return ev.getRawX();
    }

    private float rawY(MotionEvent ev) {
        return ev.getRawY();
    }

    private float lastY;//上一次Y

    private int initialTopValue = -1000;//拉起时的高度

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Example: initial top 0, current top 10, finger moves up 30px gives 10 - 30 - 0 <
                // 0, so the child is set to top 0 instead of -20.
                int t = (int) (rawY(event) - lastY);//记录滑动
                if ((t + getDragView().getTop()) - initialTopValue < 0) {
                    setDragFrame(initialTopValue);
                } else {
                    setDragFrame(t + getDragView().getTop());
                }

                lastY = rawY(event);//刷新位置
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A new scroller is made for each release, from the starting top and the top the
                // finger left; it is run with post.
                settleTask = new DragDownScroller(this, getContext());
                settleTask.snapTo(initialTopValue, getDragView().getTop());
                post(settleTask);
                break;
        }
        // Returning true keeps receiving the rest of the gesture, including events that started on
        // this layout itself.
        return true;
    }


    /**
     * Uses the cached dragView, so getDragView must have run first; onTouchEvent does that.
     * Example: initial top 0, old top 100, newTop 120 moves the bottom by 20 and reports 120 and
     * 20 to the listener.
     */
    private void setDragFrame(int newTop) {
        int tempApha = newTop - initialTopValue;
        int dy = newTop - dragView.getTop();
        int newBot = dragView.getBottom() + dy;
        dragView.layout(dragView.getLeft(), newTop, dragView.getRight(), newBot);

        if (changeListener != null) {
            changeListener.onLocationChange(tempApha, dy);
        }
    }

    /***
     * @return the dragged view, i.e. the first child
     */
    public View getDragView() {
        // The first child is cached on first call; without a child this returns null and the
        // lookup is retried next time.
        if (dragView == null) {
            dragView = getChildAt(0);
        }
        return dragView;
    }

    /***
     * this param is only use when first touch check
     *
     * @param dragEnable
     */
    public void setDragEnable(boolean dragEnable) {
        dragEnabled = dragEnable;
    }

    /** True while the owner animates the dragged view in; no drag starts meanwhile. */
    public void setShouldAnimate(boolean animating) {
        setDragEnable(!animating);
    }


    private DragDownScroller settleTask;

    private int alpha = 255;//默认不透明

    private boolean dragEnabled = true;

    @SuppressLint("NewApi")
    private void postCompat(Runnable runnable) {
        // On API 16+ the task runs on the next animation frame; older versions wait 16ms, about
        // one frame at 60fps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            postOnAnimation(runnable);
        } else {
            postDelayed(runnable, 16);
        }
    }

    /**
     * static accessors to the drag state
     */
    public static void moveDragFrame(DragDownLayout layout, int newTop) {
        layout.setDragFrame(newTop);
    }

    public static ScrollStateListener getChangeListener(DragDownLayout layout) {
        return layout.changeListener;
    }

    public static View peekDragView(DragDownLayout layout) {
        return layout.dragView;
    }

    public static void postSafely(DragDownLayout layout, Runnable runnable) {
        layout.postCompat(runnable);
    }
}
