/*
 * Wraps another drawable, forwarding bounds, state, level, alpha, colour filter and callbacks to
 * it. start() plays one rotation: eased from 0 to 450 degrees over 400 ms, then eased back to 360
 * degrees over another 400 ms, after which draw() stops it. Each animated draw invalidates the
 * child; that invalidation reaches this wrapper as the child's callback, and the wrapper passes it
 * on to its own callback, which drives the next frame. With a null child nothing is drawn.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateDecelerateInterpolator;

public class RotatingWrapperDrawable extends Drawable implements Animatable, Drawable.Callback {

    private boolean running = false;
    private Drawable drawable;
    /**
     * -1 means no animation start is recorded.
     */
    private long startTime = -1;
    private AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
    private float firstPhaseDuration = 400;
    private float secondPhaseDuration = 400;

    public RotatingWrapperDrawable(Drawable drawable) {
        this.drawable = drawable;
        if (drawable != null) {
            // The wrapper becomes the child's callback, so the child's invalidation and scheduling
            // requests are routed through it.
            drawable.setCallback(this);
            // Starts at the child's intrinsic size, so it can be drawn without an explicit
            // setBounds.
            setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            if (running) {
                if (startTime == -1) {
                    drawable.draw(canvas);
                } else {
                    long elapsed = System.currentTimeMillis() - startTime;
                    // Past 800 ms in total, the child is drawn at rest and the animation ends; at
                    // 900 ms, for example, this branch runs.
                    if (elapsed > firstPhaseDuration + secondPhaseDuration) {
                        drawable.draw(canvas);
                        stop();
                    } else {
                        int restoreCount = canvas.save();
                        Rect bounds = getBounds();
                        if (elapsed < firstPhaseDuration) {
                            // Example: 200 ms in gives fraction 0.5, which the
                            // accelerate-decelerate curve maps to 0.5, so 225 degrees around the
                            // centre.
                            float rotation = 450f * interpolator.getInterpolation(elapsed / firstPhaseDuration);
                            canvas.rotate(rotation, bounds.left + bounds.width() / 2, bounds.top + bounds.height() / 2);
                        } else {
                            // Example: 600 ms in gives fraction 0.5 of the second phase, so 450 -
                            // 45 = 405 degrees. The phase ends at 360, the same orientation as at
                            // rest.
                            float rotation = 450f - 90f * interpolator.getInterpolation((elapsed - firstPhaseDuration) / secondPhaseDuration);
                            canvas.rotate(rotation, bounds.left + bounds.width() / 2, bounds.top + bounds.height() / 2);
                        }
                        drawable.draw(canvas);
                        // Restores the canvas so the rotation does not carry into later drawing.
                        canvas.restoreToCount(restoreCount);
                        // Requests the next frame through the callback chain.
                        drawable.invalidateSelf();
                    }
                }
            } else {
                drawable.draw(canvas);
            }
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable != null ? drawable.getIntrinsicWidth() : super.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable != null ? drawable.getIntrinsicHeight() : super.getIntrinsicHeight();
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        if (drawable != null) {
            drawable.setBounds(left, top, right, bottom);
        }
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean result = drawable != null ? drawable.setState(state) : false;
        // Pushes the current bounds to the child again after its state changes; onLevelChange does
        // the same after a level change.
        onBoundsChange(getBounds());
        return result;
    }

    @Override
    protected boolean onLevelChange(int level) {
        boolean result = drawable != null ? drawable.setLevel(level) : false;
        onBoundsChange(getBounds());
        return result;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (drawable != null) {
            drawable.setBounds(bounds);
        }
        super.onBoundsChange(bounds);
    }

    @Override
    public boolean isStateful() {
        return drawable != null ? drawable.isStateful() : super.isStateful();
    }

    @Override
    public void setAlpha(int alpha) {
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (drawable != null) {
            drawable.setColorFilter(cf);
        }
    }

    @Override
    public int getOpacity() {
        // Returns 0, which is PixelFormat.UNKNOWN, when there is no child.
        return drawable != null ? drawable.getOpacity() : 0;
    }

    @Override
    public void start() {
        // start() and stop() call the child directly, so both need a non-null child.
        running = true;
        startTime = System.currentTimeMillis();
        drawable.invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
        startTime = -1;
        drawable.invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        Drawable.Callback callback = getCallback();
        if (callback != null) {
            // Reports the wrapper rather than the child, since the wrapper is what its own
            // callback holds.
            callback.invalidateDrawable(this);
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        Drawable.Callback callback = getCallback();
        if (callback != null) {
            callback.scheduleDrawable(this, what, when);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        Drawable.Callback callback = getCallback();
        if (callback != null) {
            callback.unscheduleDrawable(this, what);
        }
    }
}
