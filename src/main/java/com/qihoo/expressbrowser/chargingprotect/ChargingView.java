/*
 * Draws bubbles floating from near the view's bottom edge up toward its top while charging is on.
 * Each onDraw may spawn one bubble, draws and ages every live bubble, then requests another frame.
 * The view therefore keeps redrawing until charging is off and the last bubble has faded. Start
 * and end points come from arcs of the oval inscribed in the view. onSizeChanged builds those
 * arcs, so no bubble spawns before the view has a size.
 */
package com.qihoo.expressbrowser.chargingprotect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.qihoo.expressbrowser.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.BitmapUtil;
import unnamed.ChargingParticle;

/**
 * 飞泡泡效果动画
 * 
 */
public class ChargingView extends View {

    private boolean charging = false;
    private long lastBubbleTime = 0;
    /**
     * Shared rectangle. onSizeChanged uses it as the oval for the arcs, and drawBubbles reuses it
     * as each bubble's destination rectangle.
     */
    private RectF bounds = new RectF();
    private List<ChargingParticle> bubbles = new ArrayList<ChargingParticle>();
    private Path startPath = new Path();
    private Path endPath = new Path();
    private Random random = new Random();
    private Paint paint = new Paint();
    private Bitmap bubbleBitmap;
    
    private DecelerateInterpolator interpolator;

    private int bitmapWidth;
    private int bitmapHeight;

    public ChargingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        // The bubble bitmap is decoded once. Only its width feeds into bubble size.
        bubbleBitmap = BitmapUtil.drawableToBitmap(getResources().getDrawable(R.drawable.charging_bubble), 0, 0);
        bitmapHeight = bubbleBitmap.getHeight();
        bitmapWidth = bubbleBitmap.getWidth();
        interpolator = new DecelerateInterpolator();
    }

    public ChargingView(Context context) {
        this(context, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        startPath.reset();
        // Angles run clockwise from the 3 o'clock position. 84° to 96° is a 12° sliver around the
        // bottom center, and 200° to 340° spans the upper part of the oval.
        startPath.addArc(bounds, 84, 12);//bottom
        endPath.reset();
        endPath.addArc(bounds, 200, 140);//top
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        spawnBubble();
        drawBubbles(canvas);

        // The loop stops only when nothing is left to draw and charging is off. After
        // stopCharging, bubbles already in flight still finish fading out.
        if (bubbles.size() == 0 && !charging) {
            return;
        }
        postInvalidate();
    }

    private void drawBubbles(Canvas canvas) {
        for (int i = 0; i < bubbles.size(); i++) {
            ChargingParticle bubble = bubbles.get(i);

            long current = System.currentTimeMillis();
            if (bubble.startTime == 0) {
                bubble.startTime = current;
            }

            // A bubble's progress is the time since its first draw divided by its lifetime in ms,
            // held in state, and clamped to 0..1. For example, lifetime 1500 and 600 ms elapsed
            // give 0.4.
            float progress = Math.min(1, Math.max(0, (float) (current - bubble.startTime) / bubble.state));
            if (progress < 1) {
                float[] bubblePoint = new float[] { 0, 0 };
                PathMeasure measure = new PathMeasure(bubble.path, false);
                if (measure.getPosTan(measure.getLength() * progress, bubblePoint,
                        new float[] { 0, 0 })) {
                    // speed is used as the half-side of the square the bitmap is drawn into, so a
                    // bubble is 2 × speed wide.
                    bounds.set(bubblePoint[0] - bubble.speed, bubblePoint[1] - bubble.speed,
                            bubblePoint[0] + bubble.speed, bubblePoint[1] + bubble.speed);

                    // Alpha is scale × 255 × decel(1 - progress). With scale 0.6, it starts at 153
                    // and falls to 0 as the bubble ends.
                    float ratio = interpolator.getInterpolation(1 - progress);
                    //透明度变化效果
                    paint.setAlpha(Math.round(bubble.scale * 255 * ratio));
                    canvas.drawBitmap(bubbleBitmap, null, bounds, paint);
                }
            } else {
                // The index is decremented so the element shifted into slot i is not skipped.
                bubbles.remove(i--);
            }
        }
    }

    public void startCharging() {
        if (!charging) {
            charging = true;
            // Starts the onDraw loop. stopCharging only clears the flag and lets the loop run
            // down.
            postInvalidate();
        }
    }

    public void stopCharging() {
        charging = false;
    }

    public boolean isCharging() {
        return charging;
    }

    private void spawnBubble() {
        if (!charging) {
            return;
        }

        long now = System.currentTimeMillis();
        // Spawns at most one bubble per 400 ms, with 79 chances in 100 on an eligible frame, and
        // never more than 20 alive at once.
        if (now - lastBubbleTime > 400
                && random.nextInt(100) > 20
                && bubbles.size() < 20) {
            float[] startPoint = getStartBubblePoint();
            if (startPoint == null) {
                return;
            }
            float[] endPoint = getEndBubblePoint(random.nextInt(100) > 50);
            if (endPoint == null) {
                return;
            }
            ChargingParticle bubble = new ChargingParticle(this, null);
            bubble.path = new Path();

            Path path = new Path();
            path.moveTo(startPoint[0], startPoint[1]);
            path.lineTo(endPoint[0], endPoint[1]);
            PathMeasure measure = new PathMeasure(path, false);
            // Each bubble's path is the first 80 to 100% of the straight line from its start point
            // to its end point.
            measure.getSegment(0, measure.getLength() * (0.8f + 0.2f * random.nextFloat()), bubble.path, true);

            bubble.scale = 0.5f + (0.3f * random.nextFloat());
            // The lifetime in ms, stored in state, ranges from 1200 to 1700.
            bubble.state = (int) (1200 + (500 * random.nextFloat()));
            // nextInt(80) % 21 yields 0 to 20, so the half-size is 60 to 80% of the bitmap width.
            bubble.speed = ((random.nextInt(80) % 21) + 60) / 100.0f * bitmapWidth;

            bubbles.add(bubble);
            lastBubbleTime = now;
        }
    }

    private float[] getStartBubblePoint() {
        PathMeasure measure = new PathMeasure(startPath, false);
        float length = measure.getLength();
        // A zero length means the view has not been sized yet, so no bubble is spawned.
        if (length <= 0) {
            return null;
        }

        float ranX = 2 * (random.nextFloat() - 0.5f);
        // ranX lies in [-1, 1). Cubing it clusters points near the middle of the arc. For example,
        // ranX 0.5 gives (0.125 + 1) / 2 = 0.5625 of the length.
        float distance = (ranX * (ranX * ranX) + 1) / 2 * length;
        float[] coord = new float[] { 0, 0 };
        if (!measure.getPosTan(distance, coord, new float[] { 0, 0 })) {
            return null;
        }

        return coord;
    }

    private float[] getEndBubblePoint(boolean top) {
        PathMeasure measure = new PathMeasure(endPath, false);
        float halfLength = measure.getLength() / 2;
        if (halfLength <= 0) {
            return null;
        }

        float ratio = random.nextFloat();
        // (r³ + 1) / 2 lies in [0.5, 1), so the point always falls in the later half of the chosen
        // half. top adds halfLength, which selects the arc's second half.
        float distance = (ratio * (ratio * ratio) + 1) / 2 * halfLength + (top ? halfLength : 0);
        float[] coord = new float[] { 0, 0 };
        if (!measure.getPosTan(distance, coord, new float[] { 0, 0 })) {
            return null;
        }

        return coord;
    }

}
