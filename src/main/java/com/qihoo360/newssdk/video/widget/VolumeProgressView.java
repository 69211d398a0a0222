package com.qihoo360.newssdk.video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The volume level shown while the user swipes up or down on the full-screen player.
 */
public class VolumeProgressView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mProgressPer;

    public VolumeProgressView(Context context) {
        super(context);
    }

    public VolumeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The level, 0..1. */
    public void setProgressPer(float per) {
        mProgressPer = Math.max(0f, Math.min(1f, per));
        invalidate();
    }

    public float getProgressPer() {
        return mProgressPer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(Color.parseColor("#66000000"));
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        mPaint.setColor(Color.WHITE);
        float top = getHeight() * (1f - mProgressPer);
        canvas.drawRect(getWidth() / 3f, top, getWidth() * 2f / 3f, getHeight(), mPaint);
    }
}
