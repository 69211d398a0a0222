/*
 * Lays children out in a grid of columnCount equal-width columns with fixed-height rows, and
 * animates items shifting when one is removed, inserted or moved. onMeasure derives one shared
 * child width from the available width minus the gaps. onLayout walks the children in order using
 * that width, and getCalculateHeight gives the total height from the number of rows. Subclasses
 * set columnCount, the gaps and itemHeight in onDataChanged, which both constructors call. Removal
 * and insertion clear running animations, start 400 ms translate animations and post
 * refreshRunnable one second later. Removal may also add an invisible placeholder tagged "add",
 * which removePlaceholderViews later deletes while making every child visible.
 */
package com.qihoo360.newssdk.ui.common;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import unnamed.AverageDivideRunnable;
import unnamed.DensityUtil;
import unnamed.ItemAddAnimationListener;
import unnamed.ItemRemoveAnimationListener;

/**
 * 平均分成列的自定义ViewGroup
 * 可以用来显示列表.
 * <p>
 */
public abstract class AverageDivideViewGroup extends ViewGroup {
    /**
     * Bound to the looper of the thread that built the view; it runs the delayed refresh.
     */
    private Handler handler = new Handler();

    /**
     * Pixel size from the last onMeasure, reused by onLayout and by the animation step sizes.
     */
    private int childWidthPx;
    private int childHeightPx;

    protected Context context;
    public int columnCount;   // 列数.
    public int horizontalGap; // 横向间距. 单位dp
    public int verticalGap;   // 纵向间距. 单位dp
    public int itemHeight;    // item 的高度. 单位dp


    public AverageDivideViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Runs inside super construction, before any subclass field initializers have executed.
        onDataChanged();
    }

    public AverageDivideViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        onDataChanged();
    }

    public abstract void onDataChanged();


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        // No columns or no children gives a 0x0 view; this also keeps the division below from
        // dividing by zero.
        if (columnCount < 1 || getChildCount() < 1) {
            this.setMeasuredDimension(0, 0);
            return;
        }
        //测量孩子的宽度
        //设置自己的宽度
        int count = getChildCount();

        // E.g. width 1000px, a gap of 20px after dip2px, and 3 columns give (1000 - 40) / 3 = 320;
        // integer division drops any remainder.
        childWidthPx = (sizeWidth - DensityUtil.dip2px(context, horizontalGap) * (columnCount - 1)) / columnCount;
        childHeightPx = DensityUtil.dip2px(context, itemHeight);


        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(childWidthPx, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeightPx, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(sizeWidth, getCalculateHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childWidth = childWidthPx;
        int childHeight = childHeightPx;
        int currentChildTop = 0;
        int currentChildLeft = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Wraps to the row start if the next child would pass the right edge.
            if (childWidth + currentChildLeft > getMeasuredWidth()) {
                currentChildLeft = 0;
            }
            child.layout(currentChildLeft, currentChildTop, currentChildLeft + childWidth,
                    currentChildTop + childHeight);

            // Steps one column width plus one gap; reaching the measured width resets left to 0
            // below.
            currentChildLeft += childWidth + DensityUtil.dip2px(context, horizontalGap);

            if (currentChildLeft >= getMeasuredWidth()) {
                currentChildLeft = 0;
            }
            // The row advances after every columnCount-th child by index, e.g. after indices 2, 5
            // and 8 with 3 columns.
            if (i % columnCount == columnCount - 1) {   //换下一行
                currentChildTop += childHeightPx + DensityUtil.dip2px(context, verticalGap);
            }
        }
    }

    public int getCalculateHeight() {
        // Rounds the row count up: e.g. 7 children in 3 columns gives 3 rows, height = 3 item
        // heights + 2 vertical gaps.
        int height = getChildCount() / columnCount;
        if (getChildCount() % columnCount != 0) {
            height += 1;
        }
        //重新计算子view的总体高度
        return DensityUtil.dip2px(context, itemHeight) * height + DensityUtil.dip2px(context, verticalGap) * (height - 1);
    }

    public int getChildWidth() {
        return childWidthPx;
    }

    public int getChildHeight() {
        return childHeightPx;
    }

    public int getChildHorizontalCount() {
        return columnCount;
    }

    /**
     * 获取含有padding的Child的宽度
     *
     * @return
     */
    public int getChildWidthWithPadding() {
        // The distance between the left edges of neighbouring columns, used as the step of the
        // shift animations.
        return childWidthPx + DensityUtil.dip2px(context, horizontalGap);
    }

    public int getChildHeightWithPadding() {
        // The distance between the tops of neighbouring rows.
        return childHeightPx + DensityUtil.dip2px(context, verticalGap);
    }

    /**
     * 删除某个元素
     *
     * @param view
     */
    public void removeItem(View view) {
        int index = indexOfChild(view);
        // A view that is not a child gives -1 and is ignored.
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        removeItemAt(index);
    }

    /**
     * 删除给定位置的元素(有动画效果)
     *
     * @param index
     */
    public void removeItemAt(int index) {
        View view = getChildAt(index);
        if (view == null) {
            return;
        }
        // 其他块向前移动
        scheduleRefresh(true);
        removeView(view);

        // After removal, index equals the count only when the removed view was last, so no item
        // needs to slide.
        if (index == getChildCount()) { // 如果删除的是最后一个块，就不需要出现移动动画
            return;
        }

        View lastChild = null;
        // When the remaining children fill whole rows, an invisible placeholder tagged "add" is
        // appended; each animation listener gets it, and the loop stops at it so it is never
        // animated.
        if (getChildCount() % columnCount == 0) {
            // 添加一个占位块
            lastChild = new View(getContext());
            lastChild.setTag("add");
            lastChild.setVisibility(INVISIBLE);
            addView(lastChild);
        }
        for (int i = index; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (lastChild != null && v == lastChild) {
                break;
            }
            TranslateAnimation animation;
            // A child now ending a row came from the next row, so it starts three column steps
            // left and one row step down.
            if (i % columnCount == columnCount - 1) {
                // 行尾换行动画
                animation = new TranslateAnimation(getChildWidthWithPadding() * -3,
                        0, getChildHeightWithPadding(), 0);
            } else {
                // 从右划入的动画
                animation = new TranslateAnimation(getChildWidthWithPadding(), 0, 0, 0);
            }
            animation.setDuration(400);
            // fillAfter holds the final transform, which is zero offset, so the child rests at its
            // new layout slot.
            animation.setFillAfter(true);
            animation.setAnimationListener(new ItemRemoveAnimationListener(this, lastChild));

            v.startAnimation(animation);
        }


    }

    /**
     * 增加最后一个块
     *
     * @param viewByDrag
     */
    public void addItem(View viewByDrag) {
        // Index -1 makes addView append.
        insertItemAt(viewByDrag, -1);
    }

    /**
     * 在指定位置插入一个新Item，在位置上原先Item和之后的Item照顺序位移
     *
     * @param viewByDrag 待插入的Item的View
     * @param index      插入位置，新Item将出现在此位置，-1 表示最后
     */
    public void insertItemAt(View viewByDrag, int index) {
        // The new item is hidden; removePlaceholderViews makes every child visible again.
        addView(viewByDrag, index);
        viewByDrag.setVisibility(INVISIBLE);

        scheduleRefresh(true);

        // Appending shifts no other item.
        if (index < 0) { // 添加到最后不需要闪动画
            return;
        }

        // Items after the insert point shift one slot on; those landing in column 0 start three
        // column steps right and one row step up.
        for (int i = index + 1; i < getChildCount(); i++) {
            View v = getChildAt(i);
            TranslateAnimation animation;
            if (i % columnCount == 0) {
                // 行尾换行动画
                animation = new TranslateAnimation(getChildWidthWithPadding() * 3, 0,
                        -getChildHeightWithPadding(), 0);
            } else {
                animation = new TranslateAnimation(-getChildWidthWithPadding(), 0, 0, 0);
            }
            animation.setDuration(400);
            animation.setFillAfter(true);
            // Each listener receives the inserted view.
            animation.setAnimationListener(new ItemAddAnimationListener(this, viewByDrag));
            v.startAnimation(animation);
        }
    }

    /**
     * 将fromIndex位的view移动到toIndex位(有动画效果)
     *
     * @param fromIndex
     * @param toIndex
     */
    public void moveItem(int fromIndex, int toIndex) {
        // Only animates and never reorders children. E.g. fromIndex 4, toIndex 1: view 4 uses slot
        // 1 as its target, and views 3 and 2 use slots 4 and 3. View toIndex is not animated, and
        // equal indices do nothing.
        if (fromIndex > toIndex) {
            for (int i = fromIndex; i > toIndex; i--) {
                View v = getChildAt(i);
                animateMoveTo(v, getChildAt(i + 1 > fromIndex ? toIndex : i + 1));
            }
        } else {
            for (int i = fromIndex; i < toIndex; i++) {
                View v = getChildAt(i);
                animateMoveTo(v, getChildAt(i - 1 < fromIndex ? toIndex : i - 1));
            }
        }
    }

    /**
     * 移动动画
     *
     * @param v
     * @param target
     */
    private void animateMoveTo(View v, View target) {
        // Reads the current layout positions, so it must run before a relayout moves the views.
        int oldTop = v.getTop();
        int oldLeft = v.getLeft();
        int newTop = target.getTop();
        int newLeft = target.getLeft();

        // Starts offset by the view's position minus the target's and slides back to zero offset.
        TranslateAnimation animation = new TranslateAnimation(oldLeft - newLeft, 0, oldTop
                - newTop, 0);
        animation.setDuration(400);
        v.startAnimation(animation);
    }

    /**
     * 是否调度刷新界面
     */
    public void scheduleRefresh(boolean refresh) {
        // Any in-flight animation is cleared, so every child jumps to its laid-out slot.
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.getAnimation() != null) {
                v.clearAnimation();
            }
        }
        if (refresh) {
            // Removing first keeps a single pending refresh; repeated calls push it to one second
            // after the last call.
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, 1000);
        }
    }

    /**
     * 刷新界面的任务
     */
    private Runnable refreshRunnable = new AverageDivideRunnable(this);

    /**
     * 移除占位用的view
     */
    private void removePlaceholderViews() {
        // Every child is made visible, which also reveals items hidden by insertItemAt.
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            v.setVisibility(VISIBLE);
            // 删除占位块
            if (v.getTag() == "add") {
                removeView(v);
                // Steps back because removal shifts the next child into index i.
                i--;
            }
        }
    }

    /**
     * Static entry point that lets other classes run the private cleanup.
     */
    public static void cleanupPlaceholders(AverageDivideViewGroup viewGroup) {
        viewGroup.removePlaceholderViews();
    }

}
