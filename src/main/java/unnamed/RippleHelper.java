package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch ripple of the news "common ripple" views: a pressed touch starts a translucent circle
 * that grows from the touch point over the view (clipped to its rounded bounds). A click that
 * comes while the ripple runs is performed when it ends.
 */
public class RippleHelper {
    private static final long DURATION = 300;
    private static final int COLOR = 0x22000000;

    private final View view;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private float roundRadius;
    private float x;
    private float y;
    private long startTime = -1;
    private boolean clickPending;

    public RippleHelper(View view) {
        this.view = view;
        paint.setColor(COLOR);
    }

    public void setRoundRadius(float radius) {
        roundRadius = radius;
        view.invalidate();
    }

    public void onTouch(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            x = event.getX();
            y = event.getY();
            startTime = SystemClock.uptimeMillis();
            view.invalidate();
        }
    }

    public void onTouchEvent(MotionEvent event) {
        onTouch(event);
    }

    public boolean isRippleRunning() {
        return startTime >= 0;
    }

    /** The view's click runs once the ripple has finished. */
    public void delayPerformClick() {
        clickPending = true;
    }

    public void performRipple() {
        delayPerformClick();
    }

    public void draw(Canvas canvas) {
        onDraw(canvas);
    }

    public void onDraw(Canvas canvas) {
        if (startTime < 0) {
            return;
        }
        float fraction = (SystemClock.uptimeMillis() - startTime) / (float) DURATION;
        if (fraction >= 1f) {
            startTime = -1;
            if (clickPending) {
                clickPending = false;
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.performClick();
                    }
                });
            }
            return;
        }
        int w = view.getWidth();
        int h = view.getHeight();
        float maxRadius = (float) Math.hypot(Math.max(x, w - x), Math.max(y, h - y));
        canvas.save();
        if (roundRadius > 0) {
            bounds.set(0, 0, w, h);
            clip.reset();
            clip.addRoundRect(bounds, roundRadius, roundRadius, Path.Direction.CW);
            canvas.clipPath(clip);
        } else {
            canvas.clipRect(0, 0, w, h);
        }
        canvas.drawCircle(x, y, maxRadius * fraction, paint);
        canvas.restore();
        view.postInvalidateOnAnimation();
    }
}
