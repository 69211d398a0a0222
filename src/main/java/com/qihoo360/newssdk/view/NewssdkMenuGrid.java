package com.qihoo360.newssdk.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The grid of share and menu buttons: four a row upright, six in landscape. Tells a listener
 * when the configuration (orientation) changes so its popup can re-lay out.
 */
public class NewssdkMenuGrid extends ViewGroup {

    public interface ConfigurationChangedListener {
        void onChanged(Configuration newConfig);
    }

    private ConfigurationChangedListener mListener;

    public NewssdkMenuGrid(Context context) {
        super(context);
    }

    public NewssdkMenuGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConfigurationChangedListener(ConfigurationChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        requestLayout();
        if (mListener != null) {
            mListener.onChanged(newConfig);
        }
    }

    private int columns() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 6 : 4;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int columns = columns();
        int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / columns;
        int rowHeight = 0;
        int height = getPaddingTop() + getPaddingBottom();
        int inRow = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (++inRow == columns) {
                height += rowHeight;
                rowHeight = 0;
                inRow = 0;
            }
        }
        height += rowHeight;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columns();
        int cellWidth = (r - l - getPaddingLeft() - getPaddingRight()) / columns;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int inRow = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(x, y, x + cellWidth, y + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            x += cellWidth;
            if (++inRow == columns) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
                inRow = 0;
            }
        }
    }
}
