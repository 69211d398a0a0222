package com.qihoo360.newssdk.ui.common;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.SlideAnimatorUpdateListener;

/**
 * A row of choices (e.g. font sizes) on a line with a knob that the user slides or taps; on
 * release the knob glides to the nearest choice.
 */
public class SlideSelectView extends View {

    public interface OnSelectListener {
        void onSelect(int index);
    }

    /** Left margin of the first choice, in px. */
    private static final float BASE_OFFSET = 40f;

    private String[] mItems = new String[0];
    private float mOffset = BASE_OFFSET;
    private int mSelectedIndex;
    private OnSelectListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SlideSelectView(Context context) {
        super(context);
    }

    public SlideSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static float getBaseOffset() {
        return BASE_OFFSET;
    }

    public static float getItemWidth(SlideSelectView view) {
        int gaps = Math.max(1, view.mItems.length - 1);
        return (view.getWidth() - BASE_OFFSET * 2) / gaps;
    }

    public static float getOffset(SlideSelectView view) {
        return view.mOffset;
    }

    public static void setOffset(SlideSelectView view, float offset) {
        view.mOffset = offset;
    }

    public static void setSelectedIndex(SlideSelectView view, int index) {
        view.mSelectedIndex = index;
    }

    public void setItems(String[] items, int selected) {
        mItems = items == null ? new String[0] : items;
        mSelectedIndex = selected;
        requestLayout();
        post(new Runnable() {
            @Override
            public void run() {
                mOffset = BASE_OFFSET + getItemWidth(SlideSelectView.this) * mSelectedIndex;
                invalidate();
            }
        });
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems.length == 0) {
            return false;
        }
        float x = Math.max(BASE_OFFSET, Math.min(getWidth() - BASE_OFFSET, event.getX()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mOffset = x;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                int target = Math.round((x - BASE_OFFSET) / getItemWidth(this));
                target = Math.max(0, Math.min(mItems.length - 1, target));
                float end = BASE_OFFSET + getItemWidth(this) * target;
                ValueAnimator animator = ValueAnimator.ofFloat(0f, x - end);
                animator.setDuration(150);
                animator.addUpdateListener(new SlideAnimatorUpdateListener(this, x));
                animator.start();
                mSelectedIndex = target;
                if (mListener != null) {
                    mListener.onSelect(target);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mOffset = BASE_OFFSET + getItemWidth(this) * mSelectedIndex;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mItems.length == 0) {
            return;
        }
        float lineY = getHeight() * 2f / 3;
        mPaint.setColor(Color.parseColor("#cccccc"));
        mPaint.setStrokeWidth(2);
        canvas.drawLine(BASE_OFFSET, lineY, getWidth() - BASE_OFFSET, lineY, mPaint);
        mPaint.setTextSize(getHeight() / 4f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        float itemWidth = getItemWidth(this);
        for (int i = 0; i < mItems.length; i++) {
            float x = BASE_OFFSET + itemWidth * i;
            mPaint.setColor(i == mSelectedIndex ? Color.parseColor("#3b87f5") : Color.parseColor("#666666"));
            canvas.drawText(mItems[i], x, getHeight() / 3f, mPaint);
            canvas.drawCircle(x, lineY, 4, mPaint);
        }
        mPaint.setColor(Color.parseColor("#3b87f5"));
        canvas.drawCircle(mOffset, lineY, getHeight() / 8f, mPaint);
    }
}
