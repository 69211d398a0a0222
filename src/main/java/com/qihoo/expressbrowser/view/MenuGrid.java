/*
 * Lays its children out as a grid of equal-width columns. onMeasure gives every child the same
 * column width and an unconstrained height, then sizes the grid from the row count, the spacing
 * and the first child's measured height. onLayout places children row by row from the top-left
 * padding corner, stepping by the first child's measured size, so it relies on the sizes left by
 * onMeasure. Column count, row count and row spacing come from the styled attributes read in the
 * constructor.
 */
package com.qihoo.expressbrowser.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo.expressbrowser.R;

import unnamed.CustomStyleables;

/**
 * 自定义GridLayout
 */
public class MenuGrid extends ViewGroup {
    /**
     * Read from the attribute at index 2 with -1 as the default; a negative value makes onMeasure
     * derive it from the child count, and onLayout recomputes it from the child count on every
     * pass.
     */
    private int rows ;
    private int columns;
    private int space;

    public MenuGrid(Context context, AttributeSet attr) {
        super(context, attr);
        TypedArray array = getContext().obtainStyledAttributes(attr,
                CustomStyleables.menu_grid); //获得属性值
        columns = array.getInt(1, 4);
        rows = array.getInteger(2, -1);
        // Row gap in pixels, falling back to the menu_gird_space dimension when the attribute is
        // absent; it is placed only between rows, never between columns.
        space = array.getDimensionPixelSize(0,
                getResources().getDimensionPixelSize(R.dimen.menu_gird_space));
        array.recycle();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int controlWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division: a 1002 px width with 4 columns gives 250 px columns, so the measured
        // width becomes 1000 and the 2 px remainder is dropped.
        int columnsWidth = controlWidth / columns;
        // 找到子view长和宽
        int cwidthMeasureSpec = MeasureSpec.makeMeasureSpec(columnsWidth,
                MeasureSpec.EXACTLY);
        int cheightMeasureSpec = MeasureSpec.makeMeasureSpec(LayoutParams.MATCH_PARENT,
                MeasureSpec.UNSPECIFIED);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(cwidthMeasureSpec , cheightMeasureSpec);
        }
        if (rows < 0) {
            // Ceiling division: 10 children in 4 columns give (10 + 3) / 4 = 3 rows.
            rows = (count + columns - 1) / columns;
        }
        // Counts the rows plus the gaps between them, all taken from the first child: 3 rows of 80
        // px with a 10 px space give 10 * 2 + 80 * 3 = 260.
        setMeasuredDimension(columns * columnsWidth, space * (rows-1) + getChildAt(0).getMeasuredHeight() * rows);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        rows = (getChildCount() + columns - 1)/columns;
        View child = getChildAt(0);
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();
        int count = getChildCount();
        int currentTop = getPaddingTop();
        // m is the row count; the inner bound stops the last, partly filled row at the final
        // child.
        for (int i = 0, m = (int) (Math.ceil((float)count/columns)); i < m && i*columns<count; i++) {
            int currentLeft = getPaddingLeft();
            for (int j=0; j<columns && i*columns+j<count; j++){
                child = getChildAt(i*columns + j);
                child.layout(currentLeft, currentTop, currentLeft + childWidth, currentTop + childHeight);
                currentLeft += childWidth;
            }
            currentTop += childHeight + space;
        }
    }
}
