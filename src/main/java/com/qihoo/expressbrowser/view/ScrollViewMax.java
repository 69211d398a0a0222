/*
 * Caps the scroll view's height at maxHeight by measuring it with an AT_MOST spec.
 */
package com.qihoo.expressbrowser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;
import com.qihoo.expressbrowser.R;

public class ScrollViewMax extends ScrollView {

    private int maxHeight;

    public ScrollViewMax(Context context) {
        this(context, null);
    }


    public ScrollViewMax(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default cap comes from a dimension resource, and setMaxHeight replaces it.
        maxHeight = context.getResources().getDimensionPixelSize(R.dimen.dimen_7f0b0064);
    }

    public void setMaxHeight(int maxH) {
        maxHeight = maxH;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = heightMeasureSpec;
        // When maxHeight is positive, the parent's height spec is replaced entirely, so the view
        // stays at or below maxHeight even if the parent allows more; zero or a negative value
        // keeps the parent's spec.
        if (maxHeight > 0) {
            height = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, height);
    }
}
