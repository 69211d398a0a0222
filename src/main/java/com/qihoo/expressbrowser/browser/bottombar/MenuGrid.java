/*
 * Arranges its visible children in a grid of equal-width cells filled row by row, with side, top
 * and bottom padding and a gap after each row. Column count and a row cap come from styled
 * attributes. When the cap is exceeded, each row gets more cells instead. onMeasure stores the
 * visible count in a field that onLayout reuses, so layout depends on the latest measure.
 */
package com.qihoo.expressbrowser.browser.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import com.qihoo.expressbrowser.R;

import unnamed.ResourceIds;

public class MenuGrid extends ViewGroup {
    protected int leftPadding;
    protected int rightPadding;
    protected int bottomPadding;
    protected int columnCount;
    protected int maxRows;
    protected int rowPadding;
    protected int rowGap;
    private int childCountVisible;//可视菜单项个数

    public MenuGrid(Context context) {
        this(context, null);
    }

    public MenuGrid(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceIds.MenuGrid);
        // Defaults to 4 columns. maxRows defaults to -1, and any value of 0 or less means no row
        // cap.
        columnCount = a.getInteger(2, 4);
        maxRows = a.getInteger(3, -1);
        rowPadding = a.getDimensionPixelSize(
                0, getResources().getDimensionPixelSize(R.dimen.dimen_7f0b00ab));
        rowGap = a.getDimensionPixelSize(
                0, getResources().getDimensionPixelSize(R.dimen.dimen_7f0b00ad));
        bottomPadding = a.getDimensionPixelSize(
                0, getResources().getDimensionPixelSize(R.dimen.dimen_7f0b00ac));
        leftPadding = a.getDimensionPixelSize(
                0,
                getResources().getDimensionPixelSize(
                        R.dimen.dimen_7f0b00a9));
        rightPadding = a.getDimensionPixelSize(
                0,
                getResources().getDimensionPixelSize(
                        R.dimen.dimen_7f0b00aa));
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int column = columnCount;
        // Cells split the width inside the side paddings: 1080 with 24 on each side and 4 columns
        // gives 258.
        int childWidth = (maxWidth - leftPadding - rightPadding) / column;
        int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        // Children choose their own height without a limit.
        int childHeightSpec = MeasureSpec.makeMeasureSpec((1 << 30) - 1,
                MeasureSpec.UNSPECIFIED);
        int childCount = getChildCount();
        int childHeight = 0;
        childCountVisible = 0;
        for (int i = 0; i < childCount; i++) {
            if (getChildAt(i).getVisibility() != View.GONE) {
                getChildAt(i).measure(childWidthSpec, childHeightSpec);
                childCountVisible++;
                // The height comes from the last visible child, so rows assume equally tall
                // children.
                childHeight = getChildAt(i).getMeasuredHeight();
            }
        }

        int itemRows = (int) Math.ceil(childCountVisible / (float) column);
        int itemCount = column;
        // With a cap, columns per row grow. 10 items in 4 columns need 3 rows; with maxRows 2 that
        // becomes 2 rows of ceil(10/2) = 5, and the width becomes 5 × 258 plus the paddings, which
        // can exceed the given width.
        if (maxRows > 0 && itemRows > maxRows) {
            itemRows = maxRows;
            itemCount = (int) Math.ceil(childCountVisible / (float) itemRows);
        }

        // Rows of cells, plus the top padding, one gap per row including after the last, and the
        // bottom padding.
        int maxHeight = childHeight * itemRows + rowPadding
                + itemRows * rowGap + bottomPadding;
        setMeasuredDimension(itemCount * childWidth + leftPadding + rightPadding,
                maxHeight);
    }

    @Override
    protected void onLayout(boolean changed, int leftSide, int topSide,
            int rightSide, int bottomSide) {
        int childCount = getChildCount();
        int paddingTop = rowPadding;
        int column = columnCount;
        // Repeats the row math from onMeasure on the stored count so the wrap point matches the
        // measured width.
        int itemRows = (int) Math.ceil(childCountVisible / (float) column);
        int itemCount = column;
        if (maxRows > 0 && itemRows > maxRows) {
            itemCount = (int) Math.ceil(childCountVisible / (float) maxRows);
        }

        int mColumn = 0;
        int paddingLeft = leftPadding;
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            if (v.getVisibility() != View.GONE) {
                int width = v.getMeasuredWidth();
                int height = v.getMeasuredHeight();
                int newPaddingLeft = paddingLeft + width;
                mColumn++;
                v.layout(paddingLeft, paddingTop, newPaddingLeft, paddingTop + height);
                paddingLeft = newPaddingLeft;
                // Wraps after every itemCount visible children, moving down by the child's height
                // plus the gap.
                if (mColumn % itemCount == 0) {
                    paddingTop = paddingTop + height + rowGap;
                    paddingLeft = leftPadding;
                }
            }
        }
    }
}
