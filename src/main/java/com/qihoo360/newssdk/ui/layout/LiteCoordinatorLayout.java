package com.qihoo360.newssdk.ui.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import unnamed.CollapseAnimatorListener;
import unnamed.CoordinatorOffsetUpdater;

/**
 * A header (first child) over a content view (second child). The header can be collapsed up by
 * its own height; the content always starts right below it.
 */
public class LiteCoordinatorLayout extends ViewGroup {

    private static final long ANIM_DURATION = 250;

    private boolean mAnimating;
    /** 0 expanded, 1 collapsed. */
    private float mRatio;

    public LiteCoordinatorLayout(Context context) {
        super(context);
    }

    public LiteCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setAnimating(LiteCoordinatorLayout layout, boolean animating) {
        layout.mAnimating = animating;
    }

    public static int getScrollRange(LiteCoordinatorLayout layout) {
        View header = getHeaderView(layout);
        return header == null ? 0 : header.getMeasuredHeight();
    }

    public static View getHeaderView(LiteCoordinatorLayout layout) {
        return layout.getChildCount() > 0 ? layout.getChildAt(0) : null;
    }

    public static View getContentView(LiteCoordinatorLayout layout) {
        return layout.getChildCount() > 1 ? layout.getChildAt(1) : null;
    }

    public boolean isAnimating() {
        return mAnimating;
    }

    public boolean isExpanded() {
        return mRatio == 0f;
    }

    /** Opens (expanded) or collapses the header, animated or at once. */
    public void setExpanded(boolean expanded, boolean animate) {
        if (getHeaderView(this) == null || getContentView(this) == null) {
            return;
        }
        float target = expanded ? 0f : 1f;
        if (!animate) {
            mRatio = target;
            requestLayout();
            return;
        }
        if (mAnimating) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(mRatio, target);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new CoordinatorOffsetUpdater(this));
        animator.addListener(new CollapseAnimatorListener(this, animator, target));
        mRatio = target;
        mAnimating = true;
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View header = getHeaderView(this);
        View content = getContentView(this);
        if (header != null) {
            measureChild(header, widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View header = getHeaderView(this);
        View content = getContentView(this);
        int range = getScrollRange(this);
        int top = (int) (-range * mRatio);
        if (header != null) {
            header.layout(0, top, header.getMeasuredWidth(), top + header.getMeasuredHeight());
        }
        if (content != null) {
            content.layout(0, top + range, content.getMeasuredWidth(), top + range + content.getMeasuredHeight());
        }
    }
}
