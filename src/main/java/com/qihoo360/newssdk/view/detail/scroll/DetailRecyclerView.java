/*
 * Detail-page list that adds IDetailListView's pixel scroll and fling calls to
 * LoadMoreRecyclerView. It records its measured height in a static field shared by every instance,
 * and reports zero scroll range, offset and extent while not VISIBLE. It tells a FlingListener
 * when a nested child consumed a vertical fling. Position jumps put the target item's top at the
 * list's top.
 */
package com.qihoo360.newssdk.view.detail.scroll;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class DetailRecyclerView extends LoadMoreRecyclerView implements IDetailListView {
    /**
     * 记录recyclerView测量后的高度
     */
    public static int RECYCLER_HEIGHT;

    private float scrollFriction = 1.0f;

    /**
     * Runs LoadMoreRecyclerView's constructor chain but not this class's init(), so a view built
     * this way keeps the default over-scroll mode, scrollFriction 1.0f and mTouchSlop 0.
     */
    public DetailRecyclerView(Context context) {
        super(context);
    }

    public DetailRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DetailRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        scrollFriction = ViewConfiguration.getScrollFriction();
        setOverScrollMode(OVER_SCROLL_NEVER);
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // Two pixels below the system slop, e.g. a scaled slop of 16 gives 14.
        mTouchSlop = configuration.getScaledTouchSlop() - 2;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Every measure of any instance overwrites it, so with several lists alive it holds the
        // height of whichever measured last.
        RECYCLER_HEIGHT = getMeasuredHeight();
    }

    @Override
    public int computeVerticalScrollRange() {
        // INVISIBLE and GONE both count as hidden here, so callers reading scroll metrics see an
        // empty list.
        if (getVisibility() != VISIBLE) {
            return 0;
        }
        return super.computeVerticalScrollRange();
    }

    @Override
    public int computeVerticalScrollOffset() {
        if (getVisibility() != VISIBLE) {
            return 0;
        }
        return super.computeVerticalScrollOffset();
    }

    @Override
    public int computeVerticalScrollExtent() {
        if (getVisibility() != VISIBLE) {
            return 0;
        }
        return super.computeVerticalScrollExtent();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public void customScrollBy(int y) {
        scrollBy(0, y);
    }

    private int mInitialTouchY;
    private int mTouchSlop;

    private OnScrollBarShowListener mScrollBarShowListener;

    @Override
    public boolean startFling(int velocityY) {
        // Only GONE blocks the fling, unlike the scroll metrics above. Otherwise the result is
        // RecyclerView.fling's, which is false when, for example, the speed is below the minimum
        // fling velocity.
        if (getVisibility() == GONE) {
            return false;
        }
        return fling(0, velocityY);
    }

    @Override
    public void setOnScrollBarShowListener(OnScrollBarShowListener listener) {
        mScrollBarShowListener = listener;
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        // Fires only when a nested child consumed a nonzero vertical fling. The fling is still
        // passed on to super either way.
        if (consumed && velocityY != 0 && mFlingListener != null) {
            mFlingListener.onFling();
        }
        return super.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    public void scrollToPosition(int position) {
        LayoutManager lm = getLayoutManager();
        // Aligns the item's top with the list's top. With a layout manager that is not a
        // LinearLayoutManager, the call does nothing.
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
        }
    }

    public void scrollToPositionDefault(int position) {
        super.scrollToPosition(position);
    }

    private DetailRecyclerView.ScrollPosListener mListener;
    private FlingListener mFlingListener;

    public void onScrollPos(int position) {
        if (mListener != null) {
            mListener.onPositionShow(position);
        }
    }

    public void setScrollPosListener(DetailRecyclerView.ScrollPosListener listener) {
        mListener = listener;
    }

    public void setFlingListener(FlingListener listener) {
        mFlingListener = listener;
    }

    public interface ScrollPosListener {
        void onPositionShow(int position);
    }

    public interface FlingListener {
        void onFling();
    }

}
