/*
 * A thin page-load bar drawn as a rectangle along the bottom edge; it advances by elapsed time,
 * not by the reported percentage. start shows it, and the first positive setProgress starts the
 * clock and sends message 3; each onDraw while started sends message 3 again, which keeps the
 * redraw loop going. Progress creeps up to 0.95 and reaches 1 only through completeProgress, which
 * then schedules the hide. The static FromHandler methods let outside code reach the private hide,
 * complete and redraw steps.
 */
package com.qihoo.expressbrowser.browser.locationbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AppLogger;
import unnamed.ProgressHandler;
import unnamed.ScreenUtils;
import unnamed.ThemeManager;

public class UrlProgressBar extends View {
    private int measuredWidth, measuredHeight;   //宽度，高度
    private int barHeight;       // 进度条高度

    private Paint paint;
    /**
     * Message codes used here: 1 hide, 2 complete, 3 redraw, 4 delayed finish.
     */
    private ProgressHandler handler = null;
    private long startTime;
    private float progress = 0f;
    /**
     * Fraction of full width gained per second of drawing; 0.16 fills the bar to the 0.95 cap in
     * about six seconds.
     */
    private float speed = 0.16f;
    private int lastProgress;
    private boolean isStarted = false;
    private boolean isPaused = false;
    private int color = 0xFF7EBCFF;
    private static final String TAG = "UrlProgressBar";

    public static void hideFromHandler(UrlProgressBar target) {
        target.hideProgress();
    }
    public static void completeFromHandler(UrlProgressBar target) {
        target.completeProgress();
    }
    public static void invalidateFromHandler(UrlProgressBar target) {
        target.invalidateView();
    }

    public UrlProgressBar(Context context) {
        super(context, null);
        init();
    }

    public UrlProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void invalidateView() {
        invalidate();
    }

    private void init() {
        handler = new ProgressHandler(this);
        barHeight = (int) (2.0f * ScreenUtils.getDensity());
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * Both 0 and 100 count as complete, meaning no load in progress.
     */
    public boolean isComplete() {
        return lastProgress == 100 || lastProgress == 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        // Width is updated only for an exact spec; otherwise the last width, 0 at first, is kept.
        // Height always takes the spec size.
        if (mode == MeasureSpec.EXACTLY) {
            measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        }
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        AppLogger.wtf(TAG, "isStart = " + isStarted + "; mIsPaused=" + isPaused);
        if (isStarted) {
            final float interval = System.currentTimeMillis() - startTime;
            if (!isPaused) {
                // Example: 16 ms since the last frame at speed 0.16 gives 16 × 0.16 / 1000 =
                // 0.00256 more progress. If startTime is 0, which reset sets, nothing is added on
                // that frame.
                float temp = (interval * speed) / 1000f;
                if (temp < 1 && progress < 0.95f && progress + temp < 1) {
                    progress += startTime == 0 ? 0 : temp;
                }
                else if (progress != 1){
                    progress = 0.95f;
                }

            }
            isPaused = false;
            // Clamps the value: anything from 0.95 up to but not including 1 becomes 0.95, and
            // anything at or above 1 becomes 1. Example: width 1080 and progress 0.5 draw to x =
            // 540.
            progress = progress >= 0.95f && progress < 1 ? 0.95f : (progress >= 1 ? 1 : progress);
            // Resetting the clock here makes the next frame's interval measure only the time since
            // this frame.
            startTime = System.currentTimeMillis();
            final float width = progress * getWidth();
            paint.setColor(color);
            canvas.drawRect(0, getHeight() - barHeight, (int) width, getHeight(), paint);
            AppLogger.wtf("onDraw", "getTop=" + getTop() + " getBottom() = " + getBottom());
            // message 3: redraw
            handler.sendEmptyMessage(3);
        }
    }

    private void completeProgress() {
        // Setting 1 bypasses the 0.95 cap, so the next draw fills the width; the hide follows 150
        // ms later.
        progress = 1f;
        invalidate();
        // message 1: hide
        scheduleMessage(1, 150);
    }

    private void hideProgress() {
        reset();
        AppLogger.wtf("progress", "onHidden" + " mIsStarted = false");
        handler.removeMessages(1);
    }

    public void reset() {
        setVisibility(View.GONE);

        lastProgress = 0;
        progress = 0f;
        startTime = 0;
        speed = 0.16f;
        // Clearing isStarted stops the redraw loop, because onDraw sends message 3 only while
        // started.
        isStarted = false;
        AppLogger.wtf("progress", "onHidden" + " mIsStarted = false");
    }

    public void setLastProgress(int progress) {
        lastProgress = progress;
    }

    public void start() {
        progress = 0;
        speed = 0.16f;
        // Leaves isStarted false; the animation starts only on the first positive setProgress.
        isStarted = false;
        setVisibility(View.VISIBLE);
        if (ThemeManager.getInstance().isNightMode()) {
            color = 0xFF3F6DA4;
        } else {
            color = 0xFF7EBCFF;
        }
    }
    
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setProgress(int progress) {
        // Ignored unless visible, so once 0 has made the bar INVISIBLE, later calls do nothing
        // until start shows it again.
        if (getVisibility() == View.VISIBLE) {
            lastProgress = progress;
            // Zero hides the bar, 100 or more queues completion right away, and the first positive
            // value starts the clock. Later values below 100 only update lastProgress, since
            // drawing depends on time. A negative value is stored and nothing else happens.
            boolean isStarting = progress != 0;
            AppLogger.wtf(TAG, "progress: " + progress + " mIsStarted: " + isStarted);
            if (!isStarting) {
                if (getVisibility() != View.INVISIBLE) {
                    setVisibility(View.INVISIBLE);
                }
            } else if (progress >= 100) {
                isStarted = true;
                // message 2: complete
                scheduleMessage(2, 0);
            } else if (progress > 0 && !isStarted) {
                isStarted = true;
                startTime = System.currentTimeMillis();            //动画的开始时间
                handler.sendEmptyMessage(3);
            }
        }
    }

    public void setDelayFinish(int delay) {
        if (getVisibility() == View.VISIBLE) {
            // Reports at least 85; for example, 40 becomes 85, which also starts the animation if
            // it has not begun.
            setProgress(Math.max(getCurrentProgress(), 85));
            // message 4: delayed finish
            scheduleMessage(4, delay);
        }
    }

    private void scheduleMessage(int what, int delay) {
        // Clears pending hide, complete and delayed-finish messages so that at most one of them
        // waits at a time; message 3 is left alone. A delay of 0 or less sends the message at
        // once.
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(4);
        if (delay > 0) {
            handler.sendEmptyMessageDelayed(what, delay);
        } else {
            handler.sendEmptyMessage(what);
        }
    }

    public int getCurrentProgress() {
        return lastProgress;
    }
}
