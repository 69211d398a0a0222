/*
 * Provides a TextView that shows a percentage or arbitrary text and keeps a progress number beside
 * it; drawing is plain TextView drawing.
 */
package com.qihoo.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class SmallTextProgressBar extends TextView {
    private int progress;

    public SmallTextProgressBar(Context context) {
        super(context);
        initView();
    }

    public SmallTextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public SmallTextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setProgress(int progress) {
        // The stored value is capped at 100 but the text shows the argument unchanged, e.g. 150
        // stores 100 and shows "150%"; negative values are not clamped.
        this.progress = Math.min(progress, 100);
        this.setText(String.valueOf(progress) + "%");
    }

    private void initView() {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setTextAndProgress(String text, int progress) {
        super.setText(text);
        // Stores progress without the cap that setProgress applies.
        this.progress = progress;
    }

    public void setTextDimen(float size) {
        // The size is taken as raw pixels, so it is not scaled by the user's font-size setting.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            size);
    }
}
