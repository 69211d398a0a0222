/*
 * Implements a swipe-to-dismiss container. A rightward drag moves this layout's scrollX between 0
 * and minus its width, and on release a Scroller animates it back to 0 or fully off to minus the
 * width. onInterceptTouchEvent uses the shared touchState to decide when a gesture becomes a
 * slide. onTouchEvent then drags by the finger delta and passes the release velocity to
 * startSettleAnimation, whose animation computeScroll drives frame by frame. onScrollChanged fades
 * a dim background as the layout moves, and subclasses put their views into the content layout and
 * decide whether a status bar placeholder sits above it.
 */
package com.qihoo.browser.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.ArrayList;

import unnamed.DensityUtils;
import unnamed.QuintEaseOutInterpolator;
import unnamed.ScrollFinishedListener;
import unnamed.StatusBarUtils;

public abstract class SlidingFrameLayout extends FrameLayout {

    /**
     * A single interpolator is shared by the Scroller of every instance and shapes the settle
     * animation.
     */
    private static final Interpolator scrollInterpolator = new QuintEaseOutInterpolator();
    /**
     * Upper bound in milliseconds for a settle animation; it is the time for half the width, and
     * shorter distances get proportionally less.
     */
    private static final int SCROLL_DURATION = 800;

    /**
     * Holds one of the TOUCH_STATE_* values. A down in an allowed spot sets PREPARE and a
     * qualifying move turns it into SLIDE. Only SLIDE makes onInterceptTouchEvent take the
     * gesture, and onTouchEvent drags only while it is not REST.
     */
    private int touchState = 0;
    private int touchSlop = 0;
    /**
     * Replaced in initView by the device's scaled maximum fling velocity; it caps the release
     * velocity, and a tenth of it is the fling threshold in startSettleAnimation.
     */
    private int maximumFlingVelocity = 3000;
    /**
     * Width in pixels of the left strip (15dp) where a gesture may start while edge mode is on.
     */
    private int scrollEdgeSize;

    /**
     * Pointer id whose x drives the drag; -1 means no pointer is tracked.
     */
    private int activePointerId = -1;
    private float lastTouchX = 0;
    private float lastTouchY = 0;
    /**
     * Where ACTION_DOWN landed; the slop tests in ACTION_MOVE measure from here rather than from
     * the last move, so a slow drag still adds up.
     */
    private float initialDownX = 0;
    private float initialDownY = 0;
    private final static int TOUCH_STATE_REST = 0;
    private final static int TOUCH_STATE_PREPARE = 1;
    private final static int TOUCH_STATE_SLIDE = 2;

    private Scroller scroller;
    private VelocityTracker velocityTracker;

    /**
     * Full-size child that holds the subclass's views; the status bar placeholder pushes it down
     * through its top margin.
     */
    private FrameLayout contentLayout;
    private View statusBarView;

    private boolean scrollEnabled = true;
    private boolean scrollEdgeEnabled = false;

    // views inside which a touch never starts sliding
    private ArrayList<View> forbidScrollViews = null;

    private ScrollFinishedListener scrollFinishedListener;

    /**
     * Read by setStatusBarShow: true keeps no placeholder and the content at the top, false adds a
     * placeholder of status bar height above the content.
     */
    public abstract boolean canShowStatusBar();

    public FrameLayout getContentLayout() {
        return contentLayout;
    }

    public View getStatusBarView() {
        return statusBarView;
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnabled = scrollEnable;
    }

    private boolean isScrollEnabled() {
        return scrollEnabled;
    }

    public void setScrollEdgeEnable(boolean scrollEdgeEnable) {
        this.scrollEdgeEnabled = scrollEdgeEnable;
    }

    public void setForbidScrollViewArrayList(ArrayList<View> forbidScrollViewArrayList) {
        forbidScrollViews = forbidScrollViewArrayList;
    }

    public SlidingFrameLayout(Context context) {
        this(context, null);
    }

    public SlidingFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        contentLayout = new FrameLayout(getContext());
        scroller = new Scroller(getContext(), scrollInterpolator);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        maximumFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        scrollEdgeSize = DensityUtils.dpToPx(getContext(), 15.0F);
        setScrollEnable(isScrollEnabled());
        // Added with FrameLayout.LayoutParams, which the casts in setStatusBarShow and
        // applyStatusBarLayout rely on.
        addView(contentLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     *  更新背景透明度
     */
    private void updateBackgroundAlpha() {
        // Width 1080 and scrollX -270 give a fraction of 0.25, so alpha 0.75, or 191 of 255; at
        // -1080 or beyond the alpha reaches 0.
        float alphaFrac = (float)Math.abs(getScrollX()) / getWidth();
        alphaFrac = alphaFrac > 1 ? 1 : alphaFrac;
        float alpha = 1 - alphaFrac;
        int alphaInt = (int)(alpha * 255);
        if (getBackground() != null) {
            getBackground().setAlpha(alphaInt);
        }
    }

    public void setScrollFinished(ScrollFinishedListener listener) {
        scrollFinishedListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Stays true while the settle animation runs, so children get no touches until the
        // Scroller finishes.
        boolean intercept = true;

        if (!isScrollEnabled()) {
            intercept = super.onInterceptTouchEvent(ev);
        } else if (scroller.isFinished()) {
            resetVelocityTracker();

            float x = ev.getX();
            float y = ev.getY();

            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    initialDownX = x;
                    initialDownY = y;
                    // do not intercept touch event when it has touched forbid view
                    if (isTouchInForbidView(ev) || (scrollEdgeEnabled && x > scrollEdgeSize)) {
                        touchState = TOUCH_STATE_REST;
                    } else {
                        resetVelocityTracker();

                        touchState = TOUCH_STATE_PREPARE;
                        activePointerId = ev.getPointerId(ev.getActionIndex());
                        velocityTracker.addMovement(ev);
                        lastTouchX = x;
                        lastTouchY = y;
                        if (scroller != null && !scroller.isFinished()) {
                            scroller.abortAnimation();
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    activePointerId = -1;
                    recycleVelocityTracker();
                    touchState = TOUCH_STATE_REST;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // A slide starts only on a rightward move of more than touchSlop from the down
                    // point. If the vertical offset also exceeds touchSlop at that moment, the
                    // gesture is dropped as vertical, and leftward moves never leave PREPARE.
                    if (touchState == TOUCH_STATE_PREPARE && ((x - initialDownX) > touchSlop)) {
                        if (Math.abs((int) (initialDownY - y)) > touchSlop) {
                            touchState = TOUCH_STATE_REST;
                        } else {
                            touchState = TOUCH_STATE_SLIDE;
                            velocityTracker.addMovement(ev);
                        }
                    }
                    lastTouchX = x;
                    lastTouchY = y;
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    if (ev.getPointerId(ev.getActionIndex()) == activePointerId) {
                        // Picks a remaining pointer: the last index, unless the lifted one is
                        // last, in which case the one before it. With three pointers, lifting
                        // index 2 picks 1, and lifting 0 or 1 picks 2.
                        final int newPointerIndex = ev.getActionIndex() == ev.getPointerCount() - 1 ?
                                ev.getPointerCount() - 2 : ev.getPointerCount() - 1;
                        lastTouchX = ev.getX(newPointerIndex);
                        activePointerId = ev.getPointerId(newPointerIndex);
                    }
                    break;
            }

            // Returning true hands the rest of the gesture to onTouchEvent, and the children
            // receive a cancel.
            intercept = touchState == TOUCH_STATE_SLIDE;
        }

        return intercept;
    }

    /**
     * The placeholder is created only when the status bar is supported and shown is true;
     * otherwise any placeholder is detached and the content's top margin is cleared.
     */
    public void setStatusBarShow(boolean shown) {

        if (getContentLayout() == null) {
            return;
        }

        if (StatusBarUtils.isStatusBarSupported() && shown) {
            if (statusBarView == null) {
                statusBarView = new View(getContext());
            }
            applyStatusBarLayout(canShowStatusBar());
        } else {
            if (statusBarView != null) {
                if (statusBarView.getParent() != null) {
                    removeView(statusBarView);
                }
            }
            ((LayoutParams) getContentLayout().getLayoutParams()).topMargin = 0;
        }
    }

    /**
     * True removes the placeholder and clears the top margin. False attaches the placeholder at
     * status bar height and sets that height as the content's top margin. It does nothing until
     * setStatusBarShow has created the placeholder.
     */
    public void applyStatusBarLayout(boolean showable) {


        if (getContentLayout() == null || statusBarView == null) {
            return;
        }

        if (showable) {
            removeView(statusBarView);
            ((LayoutParams) getContentLayout().getLayoutParams()).topMargin = 0;
        } else {
            // addView throws if the view already has a parent, so it is detached first and
            // repeated calls re-add it.
            if (statusBarView.getParent() != null) {
                ((ViewGroup) statusBarView.getParent()).removeView(statusBarView);
            }
            addView(statusBarView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(getContext())));
            ((LayoutParams) getContentLayout().getLayoutParams()).topMargin = StatusBarUtils.getStatusBarHeight(getContext());
        }
        // Reassigning the same params object requests a layout, so the changed margin takes
        // effect.
        getContentLayout().setLayoutParams(getContentLayout().getLayoutParams());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (StatusBarUtils.isStatusBarSupported()) {
            getContentLayout().setPadding(0, 0, 0, 0);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;

        // While the settle animation runs, events are consumed and ignored; only computeScroll
        // moves the layout then.
        if (!scroller.isFinished()) {
            // process in computeScroll()
        } else if (touchState == TOUCH_STATE_REST || !isScrollEnabled()) {
            handled = super.onTouchEvent(event);
        } else {
            ensureVelocityTracker();
            velocityTracker.addMovement(event);

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    activePointerId = event.getPointerId(event.getActionIndex());
                    lastTouchX = event.getX(event.getActionIndex());
                    if (scroller != null && !scroller.isFinished()) {
                        scroller.abortAnimation();
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    activePointerId = -1;
                    // Velocity is in pixels per second and capped at maximumFlingVelocity; the
                    // clamps keep both directions within that bound.
                    velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
                    int velocityX = (int) velocityTracker.getXVelocity();
                    if (velocityX > maximumFlingVelocity) {
                        velocityX = maximumFlingVelocity;
                    }
                    if (velocityX < -maximumFlingVelocity) {
                        velocityX = -maximumFlingVelocity;
                    }
                    // Positive (rightward) flings slide fully off, and negative ones return to 0.
                    startSettleAnimation(velocityX);
                    recycleVelocityTracker();

                    touchState = TOUCH_STATE_REST;
                    break;

                case MotionEvent.ACTION_MOVE:
                    float x;
                    if (event.findPointerIndex(activePointerId) < 0) {
                        x = event.getX();
                    } else {
                        x = event.getX(event.findPointerIndex(activePointerId));
                    }

                    // A finger moving right gives a negative delta and a more negative scrollX,
                    // and the sum is clamped to [-width, 0]. With width 1080, scrollX -500 and
                    // delta -700, the sum -1200 is past -1080, so it scrolls by -580 and stops at
                    // -1080.
                    int scrollXDelta = (int) (lastTouchX - x);
                    if (getScrollX() + scrollXDelta > 0) {
                        scrollBy(-getScrollX(), 0);
                    } else if (getScrollX() + scrollXDelta < -getWidth()) {
                        scrollBy((-getWidth() - getScrollX()), 0);
                    } else {
                        scrollBy(scrollXDelta, 0);
                    }
                    lastTouchX = x;
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    // The new finger takes over the drag; resetting lastTouchX keeps the next
                    // delta from jumping by the gap between the fingers.
                    activePointerId = event.getPointerId(event.getActionIndex());
                    lastTouchX = event.getX(event.getActionIndex());
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    if (event.getPointerId(event.getActionIndex()) == activePointerId) {
                        final int newPointerIndex = event.getActionIndex() == event.getPointerCount() - 1 ?
                                event.getPointerCount() - 2 : event.getPointerCount() - 1;
                        lastTouchX = event.getX(newPointerIndex);
                        activePointerId = event.getPointerId(newPointerIndex);
                    }
                    break;

                default:
                    break;
            }
        }

        return handled;
    }

    /**
     * Compares the event's x and y, which are relative to this layout, with each forbidden view's
     * on-screen bounds. Points on an edge do not count, and null entries are skipped.
     */
    private boolean isTouchInForbidView(MotionEvent event) {
        if (forbidScrollViews == null || forbidScrollViews.size() == 0) return  false;
        for (View view : forbidScrollViews) {
            if (view != null) {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                int x = location[0]; // view的x坐标
                int y = location[1]; // view的y坐标

                // without a translucent status bar, shift by the status bar height
                if (!StatusBarUtils.isStatusBarSupported()) {
                    y -= StatusBarUtils.getStatusBarHeight(getContext());
                }

                int h = view.getHeight();
                int w = view.getWidth();

                if ((event.getX() > x && event.getX() < (x + w))
                        && (event.getY() > y && event.getY() < (y + h))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Gives an empty tracker and reuses an existing one, whereas ensureVelocityTracker keeps the
     * movement already collected.
     */
    private void resetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's position and asks for a redraw, which calls this
        // method again until computeScrollOffset returns false.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        // Checked on every pass, so the listener is called on each pass while scrollX is at or
        // past -width.
        if (getScrollX() <= -getWidth() && scrollFinishedListener != null) {
            scrollFinishedListener.onScrollFinished();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Any negative position adds the dim background if none is set and fades it with the
        // offset; at 0 or above, the background is removed.
        if (l < 0) {
            if (getBackground() == null) {
                setBackgroundColor(Color.parseColor("#9a000000"));
            }
            updateBackgroundAlpha();
        } else {
            setBackground(null);
        }
    }

    private void startSettleAnimation(int velocityX) {
        int scrollXDelta = 0;
        View targetView = this;
        // A release faster than a tenth of the max fling velocity follows its direction. A slower
        // one goes to the nearer end, so a slide of less than half the width returns to 0.
        if (Math.abs(velocityX) > maximumFlingVelocity / 10) {
            if (velocityX < 0) {
                scrollXDelta = -getScrollX();
            } else {
                scrollXDelta = -targetView.getWidth() - getScrollX();
            }
        } else {
            if (Math.abs(getScrollX()) < getWidth() / 2) {
                scrollXDelta = -getScrollX();
            } else {
                scrollXDelta = -getWidth() - getScrollX();
            }
        }

        // Width 1080 and a distance of 270 give 800 * 270 / 540 = 400 ms; a distance of 800 gives
        // about 1185, which is capped to 800.
        int duration = (int) (SCROLL_DURATION * (Math.abs(scrollXDelta) / (targetView.getWidth() / 2.0f)));
        if (duration > SCROLL_DURATION) {
            duration = SCROLL_DURATION;
        }
        scroller.startScroll(getScrollX(), getScrollY(), scrollXDelta, 0, duration);
        postInvalidate();
    }
}
