/*
 * Lets the user keep dragging the child past the top or bottom edge, and springs it back on
 * release. dispatchTouchEvent watches normal scrolling and turns dragging on once a move of more
 * than 10 pixels heads outward at an edge. From then on onInterceptTouchEvent claims the gesture,
 * and onTouchEvent shifts the child's layout by half the finger movement. On up or cancel the
 * child returns to its saved rectangle with a short slide, and the state resets.
 */
package com.qihoo.browser.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**滑到顶部或底部后可继续拖动、松手后回弹的ScrollView
 */
public class ScrollViewExt extends ScrollView {

    /**
     * 子View实例
     */
    private View contentView;

    /**
     * 子View的原始位置(用于恢复位置)
     */
    private Rect contentRect = new Rect();

    /**
     * 上一次触摸的Y坐标
     */
    private float lastY = 0;

    /**
     * 动画移动的时间
     */
    private int animDuration = 100;

    /**
     * ScrollView滑到顶部或底部，可以拖动
     */
    private boolean dragging = false;

    public ScrollViewExt(Context context) {
        super(context);
        // Turns off the built-in edge effect, since this class supplies its own pull and bounce.
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public ScrollViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Only the first child is tracked, after inflation or at the first drag check; with no child
     * contentView stays null.
     */
    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 如果正在拖动，直接交给父类分发
        if (dragging) {
            return super.dispatchTouchEvent(ev);
        }

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float tempY = ev.getY();
                // lastY changes only on touch-down or when dragging starts, so small moves add up
                // from the down point: after a down at 100, a move to 105 does nothing, while a
                // move to 112 gives 12 and is checked.
                int diffY = (int) Math.abs(tempY - lastY);

                // 滑动距离较短时不进入拖动状态
                if (diffY > 10) {
                    if (isAtBoundary(tempY)) {
                        dragging = true;
                        lastY = tempY;
                    }
                }
                break;
            default:
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While dragging, the gesture is taken from the children so every event reaches
        // onTouchEvent.
        return dragging ? true: super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 如果没有拖动，交给ScrollView处理
        if (!dragging) {
            return super.onTouchEvent(ev);
        }

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentY = ev.getY();
                // Halving gives a resisting feel: lastY 200 and currentY 160 give 20, so the child
                // moves up 20 pixels; a downward finger move gives a negative value and moves the
                // child down.
                int detlaY = (int) (lastY - currentY) / 2;

                lastY = currentY;

                // The resting position is saved once, on the first drag move, so the restore goes
                // back to where the child was before the pull.
                if (contentRect.isEmpty()) {
                    contentRect.set(contentView.getLeft(),
                            contentView.getTop(), contentView.getRight(),
                            contentView.getBottom());
                }

                contentView.layout(contentView.getLeft(),
                        contentView.getTop() - detlaY,
                        contentView.getRight(),
                        contentView.getBottom() - detlaY);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!contentRect.isEmpty()) {
                    // The animation is built before the layout reset, because its start offset is
                    // the child's current displaced top.
                    restoreContent();
                    // 恢复原样
                    contentView.layout(contentRect.left, contentRect.top,
                            contentRect.right, contentRect.bottom);
                }
                contentRect.setEmpty();
                lastY = 0;
                dragging = false;
                this.postInvalidate();
                break;
        }

        // Every event is consumed while dragging.
        return true;
    }

    /**
     * 恢复位置带动画
     */
    private void restoreContent() {
        // Slides from the current displacement to zero: a child dragged 30 pixels down animates
        // from +30 to 0 over animDuration ms, while its layout is already back in place.
        TranslateAnimation tlAnim = new TranslateAnimation(0, 0,
                contentView.getTop() - contentRect.top, 0);
        tlAnim.setDuration(animDuration);
        contentView.startAnimation(tlAnim);
    }

    /**
     * 是否已在顶部并向下拖动，或已在底部并向上拖动
     * @param tempY 当前Y坐标
     * @return true可以进入拖动状态
     */
    private boolean isAtBoundary(float tempY) {
        if (contentView == null) {
            contentView = getChildAt(0);
            if (contentView == null) {
                return false;
            }
        }
        int orignalH = contentView.getMeasuredHeight();
        int height = getHeight();
        // maxScroll is the largest scroll offset, so a child 1500 high in a view 1000 high gives
        // 500; a child shorter than the view makes it negative, and an upward pull then always
        // counts as being at the bottom.
        int maxScroll = orignalH - height;

        int scroll = getScrollY();

        // A downward finger move qualifies only at scroll 0, and an upward one only at or past
        // maxScroll.
        return (tempY - lastY) > 0 && scroll == 0 || (tempY - lastY) < 0
                && scroll >= maxScroll;
    }

}
