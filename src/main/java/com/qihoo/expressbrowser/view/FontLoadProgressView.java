/*
 * A TextView that paints a filled bar behind its text, with a width proportional to a 0–100
 * progress value, over a stroked background. Both drawables are mutated copies, so the colour
 * changes made here don't spread to other users of the same resources.
 */
package com.qihoo.expressbrowser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;

/**
 * Font loading progress view.
 */
public class FontLoadProgressView extends TextView {

    private GradientDrawable progressDrawable;

    private GradientDrawable backgroundDrawable;

    private int progress;

    public FontLoadProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontLoadProgressView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        loadDrawables();
    }

    private void loadDrawables() {
        progressDrawable = (GradientDrawable) getResources().getDrawable(
                R.drawable.progress_drawable);
        progressDrawable = (GradientDrawable) progressDrawable
                .mutate();
        backgroundDrawable = (GradientDrawable) getResources().getDrawable(
                R.drawable.progress_background);
        backgroundDrawable = (GradientDrawable) backgroundDrawable
                .mutate();
    }

    public void setProgressDrawableColor(int color) {
        progressDrawable.setColor(color);
        progressDrawable.setStroke(2, color);
        invalidate();
    }

    public void setProgressDrawableBgColor(int color) {
        // Only the stroke colour changes, and the drawable then becomes the background.
        backgroundDrawable.setStroke(2, color);
        setBackground(backgroundDrawable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress > 0) {
            // Progress 40 on a 300 px view fills 120 px. The bar is drawn before super.onDraw so
            // the text stays on top.
            final float width = (progress / 100f) * getMeasuredWidth();
            progressDrawable.setBounds(0, 0, (int) width, getMeasuredHeight());
            progressDrawable.draw(canvas);
        }
        super.onDraw(canvas);
    }

    /**
     * Set progress.
     *
     * @param newProgress expect in [0, 100].
     */
    public void setProgress(int newProgress) {
        // Clamped to [0, 100], e.g. 150 becomes 100. The view redraws only when the value actually
        // changes.
        newProgress = Math.min(100, Math.max(0, newProgress));
        if (newProgress != progress) {
            progress = newProgress;
            invalidate();
        }
    }
}
