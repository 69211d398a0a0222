/*
 * A RelativeLayout that passes touch events to a RippleHelper while it is clickable, paints the
 * ripple before its own drawing and children, and sends clicks to the helper while a ripple is
 * running.
 */
package com.qihoo360.newssdk.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import unnamed.RippleHelper;

public class CommonRippleRelativeLayout extends RelativeLayout {

    private final RippleHelper ripple;

    public CommonRippleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A ViewGroup skips onDraw by default, so without this the ripple would never be painted.
        setWillNotDraw(false);

        ripple = new RippleHelper(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = false;

        if (!isClickable()) {
            handled = super.dispatchTouchEvent(event);
        } else {
            //可点击时先交给波纹效果处理
            ripple.onTouchEvent(event);
            handled = super.dispatchTouchEvent(event);
        }
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ripple.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public boolean performClick() {
        boolean handled = false;

        // While a ripple runs, the click goes to performRipple and is reported as handled, and the
        // superclass click path is skipped.
        if (ripple.isRippleRunning()) {
            ripple.performRipple();
            handled = true;
        } else {
            handled = super.performClick();
        }
        return handled;
    }

}
