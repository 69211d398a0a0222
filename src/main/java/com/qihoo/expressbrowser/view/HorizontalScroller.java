/*
 * A ViewGroup that lays its children side by side as full-width screens and pages between them by
 * dragging, with a Scroller that animates the snap to a screen. onInterceptTouchEvent claims a
 * gesture once it turns mainly horizontal. onTouchEvent then scrolls with the finger, clamped
 * between screen disableScrollLeftPage and the last screen, and on release snaps to a neighbour or
 * the nearest screen. curScreen, screenWidth and needsScrollRestore are shared by measure, layout
 * and snapping: a width change found in onMeasure makes the next onLayout jump back to curScreen.
 * A flow indicator and the scroll-to-screen, snap and content-scroll listeners are notified along
 * the way.
 */
package com.qihoo.expressbrowser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import unnamed.AppConfig;
import unnamed.FlowIndicator;
import unnamed.OnContentScrollListener;
import unnamed.OnScrollToScreenListener;
import unnamed.OnSnapToScreenListener;

public class HorizontalScroller extends ViewGroup {
    private Scroller scroller;

    /**
     * Index of the current screen. Snapping sets it when the animation starts, not when it ends.
     */
    private int curScreen;

    private float lastX;
    private float lastY;

    private VelocityTracker velocityTracker;

    private float downX;

    /**
     * Read at the start of both touch handlers. False hands touches to the default ViewGroup
     * behavior.
     */
    private volatile boolean scrollable = true;

    /**
     * Lowest screen index the user can drag or swipe back to. Calls to snapToScreen and
     * setToScreen do not check it.
     */
    private int disableScrollLeftPage = 0;

    private int touchSlop;

    private int defaultScreen = 0;

    // 0: not intercepting, 1: horizontal scroll in progress
    private int interceptFlag = 0;

    OnContentScrollListener contentScrollListener;

    private OnScrollToScreenListener scrollToScreenListener = null;

    /**
     * Set when the width changes or when setToScreen runs before the width is known. The next
     * onLayout consumes it.
     */
    private boolean needsScrollRestore = false;

    boolean dragging = false;

    /**
     * The last measured width, used as one screen's width. It is 0 before the first measure.
     */
    private int screenWidth;

    private FlowIndicator flowIndicator;

    private OnSnapToScreenListener snapListener;

    public int getDisableScrollLeftPage() {
        return disableScrollLeftPage;
    }

    public void setDisableScrollLeftPage(int disableScrollLeftPage) {
        this.disableScrollLeftPage = disableScrollLeftPage;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setDefaultScreen(int defaultScreen) {
        this.defaultScreen = defaultScreen;
    }

    public void setCurScreen(int curScreen) {
        this.curScreen = curScreen;
    }

    public HorizontalScroller(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalScroller(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        curScreen = this.defaultScreen;
        final ViewConfiguration configuration = ViewConfiguration.get(this.getContext());
        // A move must exceed this distance before a drag is intercepted.
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Visible children are placed left to right at their measured widths, and GONE children
        // take no space. Paddings are not applied. lastIndex ends as childCount - 1, or 0 with no
        // children.
        int childLeft = 0;
        int childCount = getChildCount();
        int lastIndex = childCount;
        int i;
        for (i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                final int childWidth = child.getMeasuredWidth();
                child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
                childLeft += childWidth;
            }
            lastIndex = i;
        }
        // Example: a rotation that changes the width to 1280 while on screen 2 scrolls to 2560,
        // keeping that screen in view.
        if (needsScrollRestore) {
            scrollTo(curScreen * screenWidth, getScrollY());
            needsScrollRestore = false;
        }
        if (flowIndicator != null) {
            flowIndicator.onLayoutChildren(lastIndex);
        }
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl,
            final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (flowIndicator != null) {
            flowIndicator.onScrolled(l, t, oldl, oldt);
        }
    }

    public void setFlowIndicator(FlowIndicator f) {
        flowIndicator = f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int childCount = getChildCount();
        // Each child is measured with this view's own specs, so every screen gets the same width.
        // The view takes its size from the first child, so at least one child is required.
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
        View child = getChildAt(0);
        setMeasuredDimension(child.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(),
                child.getMeasuredHeight() + getPaddingBottom() + getPaddingTop());
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // Only a change in width schedules the scroll restore.
        if (screenWidth != w) {
            screenWidth = w;
            needsScrollRestore = true;
        }
    }

    public void snapToCurrentScreen() {
        // Rounds to the nearest screen. With width 720, scrollX 1000 gives (1000 + 360) / 720 = 1
        // and scrollX 1100 gives 2. screenWidth must be non-zero here.
        int screenNo = (getScrollX() + screenWidth / 2) / screenWidth;
        snapToScreen(screenNo, true);
    }

    public void snapToScreen(int screenNo, boolean hasScrollAnime) {
        // The target is clamped to a valid child index. isSaneClick is true when the target is the
        // current screen, for example when snapping back.
        screenNo = Math.max(0, Math.min(screenNo, getChildCount() - 1));
        boolean isSaneClick = (screenNo == curScreen);
        if (screenWidth == 0) {
            // Before the first measure, AppConfig's screen width is used.
            screenWidth = AppConfig.screenWidth;
        }
        // When the view already sits on the target, nothing animates and no listener is called.
        if (getScrollX() != (screenNo * screenWidth)) {

            final int delta = screenNo * screenWidth - getScrollX();
            int animTime = 0;
            if (hasScrollAnime) {
                // The duration is 1.2 ms per pixel, capped at 320 ms: a 200 px move takes 240 ms
                // and a 720 px move takes 320 ms.
                animTime = Math.min(320, (int) Math.abs((delta * 1.2)));
            }

            scroller.startScroll(getScrollX(), 0, delta, 0, animTime);
            curScreen = screenNo;
            // The scroll-to-screen listener receives the animation duration.
            dispatchScrollToScreen(animTime, isSaneClick);
            invalidate();
            if (snapListener != null) {
                snapListener.onSnapToScreen(curScreen);
            }
        }
    }

    public void setToScreen(int screenNo) {
        screenNo = Math.max(0, Math.min(screenNo, getChildCount() - 1));
        boolean isSaneClick = (screenNo == curScreen);
        // This jumps without animation. If the width is still unknown, the jump waits for the next
        // layout, and the listener is not notified then.
        if (screenWidth != 0) {
            scrollTo(screenNo * screenWidth, 0);
            notifyScrollToScreen(isSaneClick);
        } else {
            needsScrollRestore = true;
        }
        curScreen = screenNo;
    }

    public int getCurScreen() {
        return curScreen;
    }

    @Override
    public void computeScroll() {
        // Called during drawing. Each step moves to the scroller's current position, and
        // postInvalidate keeps frames coming until the animation finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollable) {
            return super.onTouchEvent(event);
        }

        // The tracker is obtained lazily and recycled on up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        final int action = event.getAction();

        final float x = event.getX();
        final float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    // A touch during a running snap stops it, so the content stays under the
                    // finger.
                    scroller.abortAnimation();
                }
                lastX = x;
                lastY = y;
                downX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrollable) {
                    return false;
                }
                // A positive delta means the finger moved left, which scrolls forward.
                int deltaX = (int) (lastX - x);
                lastX = x;
                // Dragging left scrolls forward but never past the last screen. Dragging right
                // scrolls back only while past the disableScrollLeftPage screen, and never below
                // it.
                if (deltaX > 0) {
                    if (getScrollX() < screenWidth * (getChildCount() - 1)) {
                        // Example: with 3 children at 720 px and scrollX 1400, a 50 px drag is cut
                        // to 1440 - 1400 = 40.
                        deltaX = Math.min(deltaX, (screenWidth * (getChildCount() - 1) -
                                getScrollX()));
                        scrollBy(deltaX, 0);
                        notifyContentScroll(deltaX);
                    }
                } else {
                    if (getScrollX() > disableScrollLeftPage * screenWidth) {
                        deltaX = Math.min(-deltaX, getScrollX() - disableScrollLeftPage * screenWidth);
                        scrollBy(-deltaX, 0);
                        notifyContentScroll(-deltaX);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                final VelocityTracker tracker = velocityTracker;
                // Velocity is in pixels per second.
                tracker.computeCurrentVelocity(1000);
                int velocityX = (int) tracker.getXVelocity();
                int xDiff = (int) Math.abs(downX - x);
                boolean isSwipe = false;
                // A gesture counts as a swipe if it is faster than 300 px/s or has travelled more
                // than 30 px.
                if (Math.abs(velocityX) - 300 > 0 || xDiff > 30) {
                    isSwipe = true;
                }

                // The view moves back only when the finger ends more than 30 px right of where it
                // went down and the current screen is above disableScrollLeftPage. It moves
                // forward on a leftward move of more than 30 px when not on the last screen and
                // scrollX is non-zero. Anything else snaps to the nearest screen.
                if (curScreen > disableScrollLeftPage && (x - downX) > 30 && isSwipe) {
                    snapToScreen(curScreen - 1, true);
                } else if (curScreen < getChildCount() - 1 && (downX - x) > 30 && isSwipe &&
                        getScrollX() != 0) {
                    snapToScreen(curScreen + 1, true);
                } else {
                    snapToCurrentScreen();
                }

                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                // Clearing the intercept state makes the next gesture be judged afresh.
                interceptFlag = 0;
                dragging = false;
                break;
        }
        // While scrollable, every event is consumed.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!scrollable) {
            return super.onInterceptTouchEvent(event);
        }

        int action = event.getAction();
        // Once a drag is claimed, later moves are taken without checking again.
        if (action == MotionEvent.ACTION_MOVE && interceptFlag != 0) {
            return true;
        }

        final float x = event.getX();
        final float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                downX = x;
                // A touch during a running snap is intercepted at once.
                interceptFlag = scroller.isFinished() ? 0 : 1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrollable) {
                    return false;
                }
                // lastX and lastY are not updated on intercepted moves, so this measures the
                // distance since the touch went down. The slop check keeps the divisor non-zero.
                // Example: with slop 16, dx 20 and dy 10 give a ratio of 0.5, so the drag is
                // intercepted.
                final int xDiff = (int) Math.abs(lastX - x);
                if (xDiff > touchSlop && Math.abs(lastY - y) / Math.abs(lastX - x) < 1) {
                    interceptFlag = 1;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                interceptFlag = 0;
                break;
        }

        return interceptFlag != 0;
    }

    private void notifyScrollToScreen(boolean isSaneClick) {
        dispatchScrollToScreen(0, isSaneClick);
    }

    /**
     * The first argument carries the animation duration, which is 0 for jumps.
     */
    private void dispatchScrollToScreen(int delta, boolean isSaneClick) {
        if (scrollToScreenListener != null) {
            scrollToScreenListener.onScrollToScreen(delta, isSaneClick);
        }
    }

    public void setOnScrollToScreenListener(OnScrollToScreenListener onScrollToScreenListener) {
        this.scrollToScreenListener = onScrollToScreenListener;
    }

    private void notifyContentScroll(int dis) {
        if (contentScrollListener != null) {
            // The distance is divided by the child count and negated, with integer division: 40 px
            // with 4 children reports -10, and 3 px reports 0.
            contentScrollListener.onContentScroll(-(dis / this.getChildCount()));
        }
    }

    public void setOnContentScrollListener(OnContentScrollListener listener) {
        contentScrollListener = listener;
    }

    public void setOnSnapToScreenListener(OnSnapToScreenListener snapToScreenListener) {
        this.snapListener = snapToScreenListener;
    }

}
