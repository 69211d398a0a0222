/*
 * Scroll view that lets its first child be dragged past the top or bottom edge and springs it back
 * on release. dispatchTouchEvent watches moves and switches into pulling mode once a move of more
 * than 10 px heads toward an edge the content already touches. onInterceptTouchEvent then routes
 * every event to onTouchEvent, which shifts the child by half the finger travel. On up or cancel
 * the child is animated and laid back into the bounds saved at the start of the pull, and all pull
 * state is reset.
 */
package com.qihoo.expressbrowser.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 继承ScrollView添加拉动效果
 */
public class ScrollViewExt extends ScrollView {
    /**
     * Child bounds before the pull; empty means not captured yet, and it is cleared again when the
     * pull ends.
     */
    private Rect originRect = new Rect();
    private int animDuration = 100;
    private boolean isPulling = false;
    /**
     * Y of the previous event, used both for the edge direction test and for the per-move offset.
     */
    private float lastY = 0;
    private View contentView;


    public ScrollViewExt(Context context) {
        super(context);
    }

    public ScrollViewExt(Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 取得第一个子view作为内容
     */
    @Override
    protected void onFinishInflate() {
        // Without a child here, the first edge check picks up one added later.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        if (isPulling) {
            ret = super.dispatchTouchEvent(ev);
        } else {
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_MOVE:
                    float y = ev.getY();
                    int abs = (int) Math.abs(y - lastY);
                    // Because the case falls through to ACTION_DOWN, lastY is updated on every
                    // move, so the 10 px threshold applies to a single move event, not to the
                    // total drag.
                    if (abs > 10 && isAtEdge(y)) {
                        isPulling = true;
                        lastY = y;
                    }
                    // 继续执行ACTION_DOWN分支
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    break;
            }
            ret = super.dispatchTouchEvent(ev);
        }
        return ret;
    }
    
    /**
     * 拉动中拦截所有手势
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting while pulling sends the rest of the gesture to onTouchEvent instead of to
        // the child views.
        return isPulling ? true : super.onInterceptTouchEvent(ev);
    }

    /**
     * 处理触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isPulling) {
            return super.onTouchEvent(ev);
        }
        switch(ev.getAction() & MotionEvent.ACTION_MASK) {
        // 滑动中
            case MotionEvent.ACTION_MOVE:
                float preY = lastY;
                float nowY = ev.getY();
                // The cast binds before the division: moving from y=100 to y=120 gives
                // (int)(-20)/2 = -10, so the child moves 10 px down, half the finger travel.
                int deltaY = (int) (preY - nowY)/2;
                lastY = nowY;
                // Bounds are saved only on the first move of a pull, so later moves keep the true
                // resting position.
                if (originRect.isEmpty()) {
                    originRect.set(contentView.getLeft(), contentView.getTop(),
                            contentView.getRight(), contentView.getBottom());
                }
                contentView.layout(contentView.getLeft(), contentView.getTop() - deltaY,
                        contentView.getRight(), contentView.getBottom() - deltaY);
                break;
                // 停止滑动
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!originRect.isEmpty()) {
                    // Runs before the layout reset because the animation's start offset is read
                    // from the still displaced top.
                    restoreContent();
                    contentView.layout(originRect.left,
                            originRect.top,
                            originRect.right,
                            originRect.bottom);
                    }
                originRect.setEmpty();
                lastY = 0;
                isPulling = false;
                this.postInvalidate();
                break;

            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
        }
        return true;
    }

    /**
     * 滑动结束时移动动画
     */
    private void restoreContent() {
        TranslateAnimation anim = new TranslateAnimation(0,
                0, contentView.getTop() - originRect.top, 0);
        anim.setDuration(animDuration);
        contentView.startAnimation(anim);    
    }

    /**
     * 是否到达边沿
     */
    private boolean isAtEdge(float nowY) {
        if (contentView == null) {
            contentView = getChildAt(0);
            if (contentView == null) {
                return false;
            }
        }
        int inner = contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        // A downward finger move at scroll 0 means the top edge; an upward move once scrollY
        // reaches child height minus view height means the bottom edge.
        if ((nowY - lastY > 0 && scrollY == 0) ||
                (nowY - lastY < 0 && scrollY >= inner)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
