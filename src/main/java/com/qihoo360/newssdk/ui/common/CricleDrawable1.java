/*
 * Draws a thin stroked circle centred in the view and reveals it from the top down as a pull
 * distance grows. setPullHeight stores the distance and asks for a redraw, and onDraw clips the
 * canvas to that height until it reaches the full view height.
 */
package com.qihoo360.newssdk.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DensityUtil;

public class CricleDrawable1 extends View {
    private int strokeWidth;
    private Paint paint;
    private int pullHeight;

    public CricleDrawable1(Context context) {
        super(context);
        initPaint();
    }

    public CricleDrawable1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn while the pull height is zero or negative.
        if (pullHeight > 0) {
            if (pullHeight < getHeight()) {
                canvas.clipRect(0, 0, getWidth(), pullHeight);
            }
            int paddingX = getWidth() / 2;
            int paddingY = getHeight() / 2;
            // The radius is half the shorter side minus two stroke widths; a 100x60 view with a 1
            // px stroke gets a circle of radius 30 - 2 = 28 centred at (50, 30).
            int radius = paddingX < paddingY ? paddingX : paddingY;
            canvas.drawCircle(paddingX, paddingY, radius - strokeWidth * 2, paint);
        }
    }

    public void setPullHeight(int pullHeight) {
        // Redraws only when the value actually changes.
        if (pullHeight != this.pullHeight) {
            this.pullHeight = pullHeight;
            invalidate();
        }
    }

    private void initPaint() {
        strokeWidth = DensityUtil.dip2px(getContext(), 0.5f);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(0xffa5a6a6);
    }
}
