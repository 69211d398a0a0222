package com.qihoo360.newssdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A button frame that shows a spreading wave from the touch point while it is pressed.
 */
public class WaveFrameLayout extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mTouchX;
    private float mTouchY;
    private float mRadius;
    private boolean mPressed;
    private boolean mNight;

    public WaveFrameLayout(Context context) {
        this(context, null);
    }

    public WaveFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        updateUIByNight(false);
    }

    public void updateUIByNight(boolean night) {
        mNight = night;
        mPaint.setColor(night ? Color.parseColor("#1affffff") : Color.parseColor("#14000000"));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = event.getX();
                mTouchY = event.getY();
                mRadius = 0;
                mPressed = true;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPressed = false;
                invalidate();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mPressed) {
            float max = (float) Math.hypot(getWidth(), getHeight());
            mRadius = Math.min(max, mRadius + max / 10);
            canvas.drawCircle(mTouchX, mTouchY, mRadius, mPaint);
            if (mRadius < max) {
                postInvalidateOnAnimation();
            }
        }
    }
}
