/*
 * Adds a vertical drag-to-dismiss gesture on top of ViewPager's horizontal paging.
 * onInterceptTouchEvent looks at touches the pager did not claim; once a single finger moves
 * vertically past the touch slop, it enters the drag state. In that state onTouchEvent scrolls the
 * whole pager vertically with the finger instead of paging. On release the pager animates either
 * back to offset 0 or out to a computed edge. A Scroller drives that animation, and computeScroll
 * steps it until it ends and the state returns to idle. onScrollChanged reports the vertical
 * offset, and its share of the edge distance, to a ScrollYListener. The edge distance is sized
 * from the PhotoView held in the pager's tag.
 */
package com.qihoo.expressbrowser.kantumode.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.qihoo.expressbrowser.kantumode.PhotoView;

import unnamed.ScrollState;
import unnamed.ScrollYListener;

public class ImageViewPager extends ViewPager {
    /**
     * Id of the pointer whose Y is tracked; -1 means no pointer.
     */
    private int activePointerId = -1;
    /**
     * SCROLL_IDLE leaves touches to ViewPager, SCROLL_DRAG sends them to the vertical drag, and
     * SCROLL_BALANCING marks a running Scroller animation.
     */
    private ScrollState scrollState = ScrollState.SCROLL_IDLE;

    /**
     * Y of the tracked pointer at the previous event; each move during a drag scrolls by the
     * change from this value.
     */
    private float lastMotionY = 0;
    /**
     * Y at the down event, compared with the touch slop to decide when a vertical drag starts.
     */
    private float initialMotionY = 0;
    private int touchSlop = 0;
    private Scroller scroller;
    /**
     * Set when a release starts the edge animation; while it is true, the interception checks
     * below are skipped.
     */
    private boolean balancing = false;
    private ScrollYListener scrollYListener;

    public ImageViewPager(Context context) {
        this(context, null);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    private void initScroller() {
        scroller = new Scroller(getContext());
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // ViewPager gets the first say, and only touches it does not claim are checked for a
        // vertical drag.
        boolean handled = super.onInterceptTouchEvent(motionEvent);
        if (!handled && !balancing) {
            int action = motionEvent.getActionMasked();
            float y = motionEvent.getY();
            switch (action) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    activePointerId = -1;
                    setScrollState(ScrollState.SCROLL_IDLE);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    final int pointerIndex = motionEvent.getActionIndex();
                    final int pointerId = motionEvent.getPointerId(pointerIndex);
                    if (pointerId == activePointerId) {
                        // ACTION_POINTER_UP always has at least two pointers, so another index is
                        // valid. Tracking moves to that pointer.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        lastMotionY = motionEvent.getY(newPointerIndex);
                        activePointerId = motionEvent.getPointerId(newPointerIndex);
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    // A new touch stops any running spring-back or edge animation at its current
                    // offset.
                    if (scroller != null && !scroller.isFinished()) {
                        scroller.abortAnimation();
                    }

                    // Touching during an animation claims the gesture at once and carries it on as
                    // a drag from the current offset.
                    if (getScrollState() == ScrollState.SCROLL_BALANCING) {
                        handled = true;
                        setScrollState(ScrollState.SCROLL_DRAG);
                    }

                    activePointerId = motionEvent
                            .getPointerId(motionEvent.getActionIndex());
                    lastMotionY = y;
                    initialMotionY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Distance is measured from the down point, not from the last move, so slow
                    // movement still adds up. With a slop of 16 px, moving from y=300 to y=280
                    // gives diffY 20 and starts the drag. A second finger on screen prevents it.
                    final int diffY = (int) (initialMotionY - y);
                    if (Math.abs(diffY) > touchSlop && motionEvent.getPointerCount() == 1) {
                        handled = true;
                        setScrollState(ScrollState.SCROLL_DRAG);
                    }
                    lastMotionY = y;
                    break;
                default:
                    break;
            }
        }

        return handled;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        // Events are handled here only in the drag state; otherwise ViewPager pages as usual.
        if (getScrollState() == ScrollState.SCROLL_DRAG) {
            int actionMasked = motionEvent.getActionMasked();
            switch (actionMasked) {
                case MotionEvent.ACTION_DOWN:
                    activePointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
                    initialMotionY = lastMotionY = motionEvent.getY(motionEvent.getActionIndex());
                    if (scroller != null && !scroller.isFinished()) {
                        scroller.abortAnimation();
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    activePointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
                    lastMotionY = motionEvent.getY(motionEvent.getActionIndex());
                    initialMotionY = lastMotionY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // If the tracked pointer is not in this event, the first pointer's Y is used
                    // instead.
                    float currentY = motionEvent.findPointerIndex(activePointerId) < 0 ?
                            motionEvent.getY() : motionEvent.getY(motionEvent.findPointerIndex(activePointerId));
                    // The content follows the finger. Going from y=500 to y=470 gives yMoved 30,
                    // and scrollBy(0, 30) moves the content up by 30.
                    final int yMoved = (int) (lastMotionY - currentY);
                    scrollBy(0, yMoved);
                    lastMotionY = currentY;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    final int pointerIndex = motionEvent.getActionIndex();
                    final int pointerId = motionEvent.getPointerId(pointerIndex);
                    if (pointerId == activePointerId) {
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        lastMotionY = motionEvent.getY(newPointerIndex);
                        activePointerId = motionEvent.getPointerId(newPointerIndex);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    activePointerId = -1;

                    // Short drags spring back, longer ones move the page out to the edge
                    int currentY2 = getScrollY();
                    // The threshold is a tenth of the height. On a 1920 px pager, an offset of 150
                    // springs back over 350 ms, while 200 goes out to the edge.
                    if (Math.abs(currentY2) < (getHeight() / 10)) {
                        // This returns false only when the offset is already 0; then nothing
                        // animates and the state goes straight to idle.
                        if (!scrollBackToTop(350)  ) {
                            setScrollState(ScrollState.SCROLL_IDLE);
                        }
                    } else {
                        balancing = balanceToEdge(400);
                        if (!balancing) {
                            setScrollState(ScrollState.SCROLL_IDLE);
                        }
                    }
                    break;
                default:
                    break;
            }
            return true;
        } else {
            return super.onTouchEvent(motionEvent);
        }
    }

    @Override
    public void computeScroll() {
        // Vertical animations are stepped here; in the idle state ViewPager's own scroll handling
        // runs instead.
        if (getScrollState() != ScrollState.SCROLL_IDLE) {
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), scroller.getCurrY());
                // Requests another frame, so computeScroll runs again until the Scroller finishes.
                postInvalidate();
            } else if (getScrollState() == ScrollState.SCROLL_BALANCING) {
                setScrollState(ScrollState.SCROLL_IDLE);
            }
        } else {
            super.computeScroll();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only vertical changes are reported. The share is the size of the offset over the edge
        // distance, clamped to 0..1, so an offset of -600 with an edge distance of 1200 gives 0.5.
        if (t != oldt && scrollYListener != null) {
            float percentage = Math.min(1.0f, Math.max(0.0f, (float) Math.abs(getScrollY())
                    / ((float) getMaxScrollHeight())));
            scrollYListener.onPageScrolled(t, percentage);
        }
    }

    public void setScrollYListener(ScrollYListener scrollYListener) {
        this.scrollYListener = scrollYListener;
    }

    private void setScrollState(ScrollState scrollState) {
        if (this.scrollState != scrollState) {
            this.scrollState = scrollState;
        }
    }

    private ScrollState getScrollState() {
        return scrollState;
    }

    private boolean scrollBackToTop(int duration) {
        return scrollToTop(duration, true);
    }

    /**
     * Returns whether there was an offset to undo. With animation, the Scroller runs from the
     * current Y by -Y over the duration in the balancing state; without it, the jump to 0 is
     * immediate.
     */
    private boolean scrollToTop(int duration, boolean animation) {
        int beforeY = getScrollY();
        if (beforeY != 0) {
            if (animation) {
                setScrollState(ScrollState.SCROLL_BALANCING);
                scroller.startScroll(getScrollX(), getScrollY(),
                        0, -getScrollY(), duration);
                invalidate();
            } else {
                scrollTo(0, 0);
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean balanceToEdge(int duration) {
        return balanceToEdge(duration, true);
    }

    private boolean balanceToEdge(int duration, boolean animation) {
        int scrollY = getMaxScrollHeight();
        // The target is the edge distance on the same side as the current offset: a negative
        // offset goes to minus the distance, and zero or positive goes to plus the distance.
        int edge = (getScrollY() < 0 ? -1 : 1) * scrollY;
        // Duration scales with the edge distance over the view height, clamped to 0..1. An edge of
        // 1500 on a 1920 px view with 400 ms gives round(0.78125 * 400) = 313 ms.
        int temp = Math.round(Math.min(1, Math.max(0, (float) Math.abs(edge) / getHeight())) * duration);
        int dy = edge - getScrollY();
        // Returns false when the offset is already at the edge, leaving the caller to set the idle
        // state.
        if (dy != 0) {
            if (animation) {
                setScrollState(ScrollState.SCROLL_BALANCING);
                scroller.startScroll(getScrollX(), getScrollY(), 0, dy,
                        temp);
                invalidate();
            } else {
                scrollTo(0, edge);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Visible height of the current image, capped at the pager height. It falls back to the pager
     * height when the tag is not a PhotoView, or has no drawable with a positive height, or has no
     * matrix.
     */
    private int getCurItemContentHeight(){
        int contentHeight = getHeight();
        if(getTag() instanceof PhotoView) {
            PhotoView iv = (PhotoView)getTag();
            Drawable drawable = iv.getDrawable();
            if(drawable !=null && drawable.getBounds().height() > 0) {
                Matrix matrix = iv.getImageMatrix();
                if(matrix != null) {
                    float[] values = new float[10];
                    matrix.getValues(values);
                    float scaleY = values[Matrix.MSCALE_Y];
                    // The drawable height is scaled by the matrix's Y scale, then by the
                    // PhotoView's own scale. A 1000 px drawable at matrix scale 0.8 and view scale
                    // 1.5 gives 1200, which is then capped at the pager height.
                    float height = Math.round(scaleY * drawable.getBounds().height());
                    contentHeight = Math.min(contentHeight, Math.round(iv.getScale() * height));
                }
            }
        }
        return contentHeight;
    }

    private int getMaxScrollHeight() {
        // Half the pager plus half the image is the offset that moves a vertically centered image
        // fully out of view; a 1920 px pager with a 1200 px image gives 960 + 600 = 1560.
        return Math.round((getHeight() / 2f) + (getCurItemContentHeight() / 2f));
    }

}
