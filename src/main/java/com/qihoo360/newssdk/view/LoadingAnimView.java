package com.qihoo360.newssdk.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The pull-to-refresh loading mark: three dots whose circles swell in turn. While pulling, a
 * fixed frame follows the pull; while loading, it runs.
 */
public class LoadingAnimView extends View {

    private static final int DOTS = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius = 10;
    private float mScaleDelta = 0.3f;
    private long mDuration = 500;
    private float mFrame;
    private ValueAnimator mAnimator;

    public LoadingAnimView(Context context) {
        this(context, null);
    }

    public LoadingAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#3b87f5"));
    }

    public void setCircleRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    public void setCircleScaleDelta(float delta) {
        mScaleDelta = delta;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    /** Runs the animation from the given frame (0..1). */
    public void startAnim(float fromFrame) {
        stopAnim();
        mAnimator = ValueAnimator.ofFloat(fromFrame, fromFrame + 1f);
        mAnimator.setDuration(mDuration * DOTS);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFrame = ((Float) animation.getAnimatedValue()) % 1f;
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stopAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    /** Shows one frame (0..1) without running. */
    public void stopFrame(float frame) {
        stopAnim();
        mFrame = Math.max(0f, Math.min(1f, frame));
        invalidate();
    }

    /** Night theme (style 3 is night) dims the dots. */
    public void onThemeChanged(int style, int channelId) {
        mPaint.setColor(style == 3 ? Color.parseColor("#2b5aa8") : Color.parseColor("#3b87f5"));
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float gap = mRadius * 3;
        float startX = getWidth() / 2f - gap;
        for (int i = 0; i < DOTS; i++) {
            float phase = Math.abs(mFrame * DOTS - i);
            float scale = 1f + (phase < 1f ? (1f - phase) * mScaleDelta : 0f);
            canvas.drawCircle(startX + gap * i, cy, mRadius / 2 * scale, mPaint);
        }
    }
}
