/*
 * Draws an indeterminate progress ring as one stroked arc that keeps rotating while its sweep
 * cycles: it grows from minSweep to maxSweep, holds, shrinks back and holds again. start() resets
 * timing and schedules FrameRunnable, whose run calls advance(). advance() updates currentStart
 * and currentSweep for one frame, schedules the next frame about 16 ms later while running, and
 * invalidates so draw() paints the new arc. The running flag lives in status: scheduleSelf turns
 * it on and stop() turns it off. reverse negates every angle and sweep, so the arc turns and grows
 * counter-clockwise.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class ArcProgressDrawable extends Drawable implements Animatable {

    private static final int STATUS_STOPPED = 0;
    private static final int STATUS_RUNNING = 2;

    private static final int ARC_START_INCREMENT = 0;
    private static final int ARC_HOLD = 1;
    private static final int ARC_SWEEP_DECREMENT = 2;
    private static final int ARC_HOLD_COLLAPSED = 3;

    private int status = STATUS_STOPPED;

    // the inside radius of the ring, which will be display size diff inset
    private int inset;

    // the start value of the arc
    private float startAngle;

    // the most sweep value of the arc
    private float maxSweep;

    // the least sweep value of the arc
    private float minSweep;

    // stroke width
    private int strokeWidth;

    // stroke color
    private int color;

    // direction
    private boolean reverse;

    // rotate duration 360 degrees
    private int rotationPeriod;

    // sweep and dismiss duration
    private int sweepDuration;

    // pause duration after sweep or dismiss
    private int pauseDuration;

    /**
     * Angle in degrees where the arc begins; rotation keeps adding to it and it is never wrapped,
     * so it can grow far past 360.
     */
    private float currentStart;

    /**
     * Signed sweep in degrees passed to drawArc; it is negative when reverse is set.
     */
    private float currentSweep;

    /**
     * Time of the previous advance() call; each frame rotates by the time since this point and
     * then overwrites it.
     */
    private long startTime;

    /**
     * Time the current phase began; the pause and the sweep fraction are both measured from here.
     */
    private long lastFrameTime;

    /**
     * One of the ARC_ constants, cycling 0, 1, 2, 3 and back to 0. start() does not reset it, so a
     * restarted drawable resumes in the phase it stopped in.
     */
    private int phase;

    private RectF arcBounds;

    private Interpolator interpolator;

    private Paint paint;

    private final Runnable frameRunnable = new FrameRunnable(this);

    public ArcProgressDrawable(int strokeWidth, int color, boolean reverse) {
        this(0, 0f, 270f, 1f, strokeWidth, color, reverse, 1000, 600, 200, new DecelerateInterpolator());
    }

    public ArcProgressDrawable(int inset, float startAngle, float maxSweep, float minSweep,
            int strokeWidth, int color, boolean reverse, int rotationPeriod, int sweepDuration, int pauseDuration,
            Interpolator interpolator) {
        this.inset = inset;
        this.startAngle = startAngle;
        this.maxSweep = maxSweep;
        this.minSweep = minSweep;
        this.strokeWidth = strokeWidth;
        this.color = color;
        this.reverse = reverse;
        this.rotationPeriod = rotationPeriod;
        this.sweepDuration = sweepDuration;
        this.pauseDuration = pauseDuration;
        this.interpolator = interpolator;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        arcBounds = new RectF();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void draw(Canvas canvas) {
        drawRing(canvas);
    }

    private void drawRing(Canvas canvas) {
        if (status == STATUS_STOPPED) {
            return;
        }

        Rect bounds = getBounds();
        // The stroke is centred on the arc path, so half the stroke width comes off each side to
        // keep it inside the bounds. Example: 100x80 bounds, inset 0 and stroke 6 give (80 - 0 -
        // 6) / 2 = 37, and the outer stroke edge lands at 37 + 3 = 40, half the shorter side.
        float realOuterRadius = (Math.min(bounds.width(), bounds.height()) - inset * 2 - strokeWidth) / 2f;
        float centerX = (bounds.left + bounds.right) / 2f;
        float centerY = (bounds.top + bounds.bottom) / 2f;

        arcBounds.set(centerX - realOuterRadius, centerY - realOuterRadius,
                centerX + realOuterRadius, centerY + realOuterRadius);

        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);

        // useCenter is false, so only the arc outline is stroked, with no wedge drawn to the
        // centre.
        canvas.drawArc(arcBounds, currentStart, currentSweep, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    private void resetTiming() {
        // Both timestamps start at now, so the first frame rotates only by the scheduling delay
        // and the current phase restarts its timing.
        startTime = SystemClock.uptimeMillis();
        lastFrameTime = startTime;
        currentStart = startAngle;
        currentSweep = reverse ? -minSweep : minSweep;
    }

    @Override
    public void start() {
        // This prevents double scheduling; status becomes running inside scheduleSelf, not here.
        if (isRunning()) return;
        resetTiming();
        scheduleSelf(frameRunnable, SystemClock.uptimeMillis() + 16);
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (!isRunning()) return;
        status = STATUS_STOPPED;
        unscheduleSelf(frameRunnable);
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return status != STATUS_STOPPED;
    }

    @Override
    public void scheduleSelf(Runnable what, long when) {
        // Scheduling is what marks the drawable as running, so start() and every later frame pass
        // through here.
        if (status == STATUS_STOPPED) status = STATUS_RUNNING;
        super.scheduleSelf(what, when);
    }

    final void advance() {
        long lNow = SystemClock.uptimeMillis();
        // Rotation in degrees for the time since the last frame. With the default 1000 ms period,
        // a 16 ms gap gives 16 * 360 / 1000 = 5.76 degrees.
        float elapsed = (lNow - startTime) * 360f / rotationPeriod;
        if (reverse) elapsed = -elapsed;
        startTime = lNow;
        switch (phase) {
            case ARC_START_INCREMENT: {
                if (sweepDuration > 0) {
                    // Share of the sweep duration spent in this phase; once it passes 1 the phase
                    // ends. With the defaults, 300 ms in gives 300 / 600 = 0.5.
                    float interpolatedFraction = (float) (lNow - lastFrameTime) / (float) sweepDuration;
                    float initialValue = reverse ? -maxSweep : maxSweep;
                    float endValue = reverse ? -minSweep : minSweep;
                    currentStart += elapsed;
                    // Blends from the minimum sweep at fraction 0 to the maximum at fraction 1,
                    // shaped by the interpolator.
                    currentSweep = (initialValue - endValue) * interpolator.getInterpolation(interpolatedFraction)
                        + endValue;
                    if (interpolatedFraction > 1) {
                        // Snaps to the exact maximum, dropping the overshoot from a fraction above
                        // 1.
                        currentSweep = initialValue;
                        phase = ARC_HOLD;
                        lastFrameTime = lNow;
                    }
                } else {
                    // A sweepDuration of zero or less skips the growth animation and jumps
                    // straight to the full sweep.
                    currentSweep = reverse ? -maxSweep : maxSweep;
                    phase = ARC_HOLD;
                    currentStart += elapsed;
                    lastFrameTime = lNow;
                }
                break;
            }
            case ARC_HOLD: {
                currentStart += elapsed;
                // Holds the full arc for pauseDuration while it keeps rotating.
                if ((lNow - lastFrameTime) > pauseDuration) {
                    phase = ARC_SWEEP_DECREMENT;
                    lastFrameTime = lNow;
                }
                break;
            }
            case ARC_SWEEP_DECREMENT: {
                if (sweepDuration > 0) {
                    float interpolatedFraction = (float) (lNow - lastFrameTime) / (float) sweepDuration;
                    float initialValue = reverse ? -maxSweep : maxSweep;
                    float endValue = reverse ? -minSweep : minSweep;
                    // This local shadows the field, which still holds the previous frame's sweep
                    // for the next line. The sweep moves from the maximum at fraction 0 to the
                    // minimum at fraction 1.
                    float currentSweep = (initialValue - endValue) *
                        (1 - interpolator.getInterpolation(interpolatedFraction)) + endValue;
                    // The start advances by as much as the sweep shrank, so the leading end (start
                    // + sweep) moves only by the rotation while the trailing end catches up.
                    // Example: a sweep going from 200 to 190 moves the start by 10 degrees plus
                    // the rotation.
                    currentStart += elapsed + (this.currentSweep - currentSweep);
                    this.currentSweep = currentSweep;
                    if (interpolatedFraction > 1) {
                        this.currentSweep = endValue;
                        phase = ARC_HOLD_COLLAPSED;
                        lastFrameTime = lNow;
                    }
                } else {
                    currentSweep = reverse ? -minSweep : minSweep;
                    phase = ARC_HOLD_COLLAPSED;
                    currentStart += elapsed;
                    lastFrameTime = lNow;
                }
                break;
            }
            case ARC_HOLD_COLLAPSED: {
                currentStart += elapsed;
                if ((lNow - lastFrameTime) > pauseDuration) {
                    phase = ARC_START_INCREMENT;
                    lastFrameTime = lNow;
                }
                break;
            }
            default:
                break;
        }
        // stop() may have run in the meantime; once stopped, no further frame is scheduled.
        if (isRunning()) {
            scheduleSelf(frameRunnable, SystemClock.uptimeMillis() + 16);
        }
        invalidateSelf();
    }
}
