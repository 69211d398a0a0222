/*
 * Turns vertical drags into a collapsible header by changing this layout's top padding between 0
 * and maxHeaderPadding. When attached, it measures the header, applies a negative top margin of
 * that height minus titleHeight, and starts fully expanded. Interception takes over a drag only at
 * the two ends, and onTouchEvent then moves the padding by half the finger distance. On release it
 * animates to either end, and it reports every padding change to the SubChannelViewPage, which
 * must be set before any touch or padding change.
 */
package com.qihoo360.newssdk.ui.common;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.qihoo360.newssdk.page.SubChannelViewPage;

public class ScrollViewContainer extends LinearLayout {

    private int titleHeight;

    /**
     * Padding saved by setHeaderPaddingTop so it can be restored when the view is attached again;
     * -1 means nothing has been saved.
     */
    private int savedHeaderPadding = -1;
    /**
     * Header height minus titleHeight: padding at this value shows the whole header, and padding 0
     * leaves only titleHeight of it.
     */
    private int maxHeaderPadding;
    private float minFlingVelocity;
    private float maxFlingVelocity;
    private int lastTouchY;
    private int touchSlop;
    private int currentTouchY;
    private Activity activity;
    private ViewGroup headerView;
    private ViewGroup contentView;
    private int touchDownY;
    private VelocityTracker velocityTracker;
    private SubChannelViewPage subChannelPage;

    public ScrollViewContainer(Context context) {
        super(context);
        init();
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The context is cast, so this view can only be built with an Activity context.
        activity = (Activity) getContext();
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
    }

    public void setSubChannelPage(SubChannelViewPage mSubChannelPage) {
        subChannelPage = mSubChannelPage;
    }

    private boolean touchHandled = false;

    /**
     * Takes over an upward drag past the touch slop only while the header is fully expanded, and a
     * downward one only while it is collapsed and the page allows it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownY = (int) ev.getRawY();
            lastTouchY = touchDownY;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            currentTouchY = (int) ev.getRawY();
            lastTouchY = touchDownY;
            if(currentTouchY - touchDownY < -touchSlop
                    && getPaddingTop() == maxHeaderPadding){
                // For an upward takeover the baseline moves to the current point, so the slop
                // distance is not applied as a jump; a downward takeover keeps the down point, so
                // the first move applies the whole distance since the press.
                lastTouchY = currentTouchY;
                return true;
            }else if (currentTouchY - touchDownY > touchSlop
                    && getPaddingTop() == 0 && subChannelPage.isEnableIntercept()){
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        currentTouchY = (int) event.getRawY();
        // Dividing by 2 makes the header follow the finger at half speed: a 60 px drag changes the
        // padding by 30.
        int weight = 2;
        int deltaY = (currentTouchY - lastTouchY) / weight;
        lastTouchY = currentTouchY;
        int viewPaddingTop = getPaddingTop();
        switch (event.getAction()) {
            // The velocity is in pixels per second, capped at the maximum fling speed; positive
            // means downward.
            case MotionEvent.ACTION_UP:
                VelocityTracker tracker = velocityTracker;
                tracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int initialVelocity = (int) tracker.getYVelocity(0);
                velocityTracker.recycle();
                velocityTracker = null;
                // The duration scales with the current padding: with maxHeaderPadding 300 and
                // padding 150 it is 150 ms.
                int duration = (int) (viewPaddingTop * 300f / maxHeaderPadding);
                if (initialVelocity > 0 && Math.abs(initialVelocity) > minFlingVelocity) {
                    animateHeaderPadding(viewPaddingTop, maxHeaderPadding, duration);
                    return false;
                } else if (initialVelocity < 0 && Math.abs(initialVelocity) > minFlingVelocity) {
                    animateHeaderPadding(viewPaddingTop, 0, duration);
                    return false;
                } else {
                    // A slow release anywhere but fully collapsed animates back to fully expanded.
                    if (viewPaddingTop != 0) {
                        animateHeaderPadding(viewPaddingTop, maxHeaderPadding, duration);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_MOVE:
                // Padding is clamped to 0..maxHeaderPadding: at 280 of 300, a delta of +30 gives
                // 300, not 310.
                if (deltaY >= 0) {
                    if (getPaddingTop() + deltaY >= maxHeaderPadding) {
                        setPadding(0, maxHeaderPadding, 0, 0);
                    } else {
                        setPadding(0, viewPaddingTop + deltaY, 0, 0);
                    }
                } else {
                    if (getPaddingTop() + deltaY <= 0) {
                        setPadding(0, 0, 0, 0);
                    } else {
                        setPadding(0, viewPaddingTop + deltaY, 0, 0);
                    }
                }

                subChannelPage.headerPadding(getPaddingTop());
                break;
        }
        return super.onTouchEvent(event);
    }

    private void animateHeaderPadding(int fromValue, int toValue, int duration) {
        // ObjectAnimator drives the property through setHeaderPaddingTop by name, so renaming that
        // method breaks the animation.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "headerPaddingTop", fromValue, toValue).setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * Saving the value lets onAttachedToWindow restore it after updateHeaderLayout has reset the
     * padding.
     */
    public void setHeaderPaddingTop(int paddingTop) {
        savedHeaderPadding = paddingTop;
        setPadding(0, paddingTop, 0, 0);
        subChannelPage.headerPadding(getPaddingTop());
    }

    public void setHeaderView(ViewGroup headerView) {
        this.headerView = headerView;
    }

    public void setContentView(ViewGroup contentView) {
        this.contentView = contentView;
    }

    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
    }

    /**
     * The negative margin and the equal padding cancel, so content starts in its normal place with
     * the header fully shown.
     */
    private void updateHeaderLayout() {
        maxHeaderPadding = measureHeight(headerView) - titleHeight;
        setMarginTop(-maxHeaderPadding);
        setPadding(0, maxHeaderPadding, 0, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateHeaderLayout();
        if (savedHeaderPadding != -1) {
            setHeaderPaddingTop(savedHeaderPadding);
        }
    }

    /**
     * Returns the header's natural height: fixed widths and heights are honoured, and anything
     * else is measured with no limit. A null view counts as 0.
     */
    private int measureHeight(View view) {
        if (view == null) return 0;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int mWidthMeasureSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int mHeightMeasureSpec;

        int tmpheight = lp.height;
        if (tmpheight > 0) {
            mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(tmpheight, MeasureSpec.EXACTLY);
        } else {
            mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(mWidthMeasureSpec, mHeightMeasureSpec);

        return view.getMeasuredHeight();
    }

    /**
     * Existing params must be MarginLayoutParams because of the cast; without params, new
     * match-parent ones are created. requestLayout makes the new margin take effect.
     */
    public void setMarginTop(int h) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = h;

            setLayoutParams(layoutParams);
        } else {
            layoutParams.topMargin = h;
        }
        requestLayout();
    }
}
