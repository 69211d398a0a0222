/*
 * Spins its image around its centre while started by redrawing itself continuously, with the angle
 * derived from the time since start so the speed does not depend on frame rate.
 */
package com.qihoo.expressbrowser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RotateProgress extends ImageView {
    private boolean spinning = false;
    private float angle;
    private long startTime;

    public RotateProgress(Context context) {
        super(context);
    }

    public RotateProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void start() {
        // Resets the clock and the angle, so every start begins at 0 degrees.
        startTime = System.currentTimeMillis();
        spinning = true;
        angle = 0;
        postInvalidate();
    }

    public void stop() {
        // Only clears the flag and requests no redraw; the next draw that happens resets the
        // angle.
        spinning = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (spinning) {
            // one full turn every 800 ms
            angle = (((System.currentTimeMillis() - startTime) % 800L) / 800.0F) * 360f;
            canvas.rotate(angle, getWidth() / 2.0F, getHeight() / 2.0F);
            // Requests the next frame, which keeps the loop going until stop is called.
            postInvalidate();
        } else if (angle != 0) {
            angle = 0;
            canvas.rotate(0, getWidth() / 2.0F, getHeight() / 2.0F);
        }
        super.onDraw(canvas);
    }

    public boolean isSpinning() {
        return spinning;
    }
}
