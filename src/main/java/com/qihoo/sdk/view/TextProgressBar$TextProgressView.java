package com.qihoo.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Draws the background layer, then the progress layer at level progress × 100, then the text on
 * top.
 */
public class TextProgressBar$TextProgressView extends TextView {
    private int progress;
    private Drawable backgroundLayer;
    private Drawable progressLayer;

    public TextProgressBar$TextProgressView(Context context) {
        super(context);
        this.initView();
    }

    public TextProgressBar$TextProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public void setProgress(int progress) {
        this.progress = Math.min(progress, 100);
        this.setText(String.valueOf(progress) + "%");
    }

    private void initView() {
        // 17 equals Gravity.CENTER.
        this.setGravity(17);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.backgroundLayer != null) {
            // Bounds are reset on every draw so the layers follow size changes.
            this.backgroundLayer.setBounds(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
            this.backgroundLayer.draw(canvas);
        }

        if (this.progressLayer != null) {
            this.progressLayer.setBounds(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
            // Drawable levels run from 0 to 10000, e.g. 37 gives 3700 and 100 gives 10000. Values
            // set through setTextAndProgress are not capped.
            this.progressLayer.setLevel(progress * 100);
            this.progressLayer.draw(canvas);
        }

        // Called last so the text is drawn over both layers.
        super.onDraw(canvas);
    }

    public void setTextAndProgress(String text, int progress) {
        super.setText(text);
        this.progress = progress;
    }

    public void setTextDimen(float size) {
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            size);
    }

    /**
     * Skips super, so the view's own background stays untouched; the drawable is painted only in
     * onDraw.
     */
    @Override
    public void setBackgroundDrawable(Drawable d) {
        this.backgroundLayer = d;
        this.invalidate();
    }

    public void setProgressDrawable(Drawable d) {
        this.progressLayer = d;
        this.invalidate();
    }
}
