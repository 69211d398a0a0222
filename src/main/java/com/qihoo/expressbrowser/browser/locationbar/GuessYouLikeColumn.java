/*
 * A single-row container that keeps only the credit items that fit across its width. The rest stay
 * invisible. Children are also tracked in a typed list, which drives measuring and layout. With no
 * height limit, the row height is fixed at 36 dp.
 */
package com.qihoo.expressbrowser.browser.locationbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import unnamed.DisplayUtil;
import unnamed.CreditTextLayout;

public class GuessYouLikeColumn extends ViewGroup {
    private Context context;
    /**
     * Mirrors the added children in order; every child must be a CreditTextLayout or the cast
     * fails.
     */
    private ArrayList<CreditTextLayout> items = new ArrayList<CreditTextLayout>();

    private int itemSpacing;
    private int sidePadding;
    private int rowHeight;

    public GuessYouLikeColumn(Context context) {
        super(context);
        initDimensions(context);
    }

    public GuessYouLikeColumn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimensions(context);
    }
    public void initDimensions(Context context){
        this.context = context;
        sidePadding = DisplayUtil.dpToPx(this.context, 0.0F);
        itemSpacing = DisplayUtil.dpToPx(this.context, 4.0F);
        rowHeight = DisplayUtil.dpToPx(this.context, 36.0F);
    }

    @Override
    public void addView(View child) {
        // The base addView(View) calls addView(child, -1), which is overridden below. The -1 check
        // there keeps the child from being listed twice.
        super.addView(child);
        items.add((CreditTextLayout) child);

    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
        // A child added with index -1 is listed by the one-argument addView instead.
        if (index != -1) {
            items.add(index, (CreditTextLayout) child);
        }
    }

    @Override
    public void removeAllViews() {
        items.clear();
        super.removeAllViews();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // hide all our children, decide which ones to show:
        for (int cc = 0; cc < items.size(); cc++) {
            items.get(cc).setVisibility(INVISIBLE);
        }
        int width = 0;
        for (int cc = 0; cc < items.size(); cc++) {
            final View child = items.get(cc);
            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();
            // A child wider than the whole row is skipped but stays invisible; the loop goes on to
            // later children.
            if (childWidth > r - l) {
                continue;
            }
            width += childWidth;
            // The first child that would pass the width less one spacing ends the loop. For
            // example, with a 300 px row, 4 px spacing and 100 px children, the first spans 4 to
            // 104 and the second 104 to 204. The third would bring the running width to 304, so it
            // stops.
            if (width > r - l - itemSpacing) {
                break;
            } else {
                if(cc == 0)width += itemSpacing;
                // Each child is centred vertically in rowHeight.
                child.layout(width - childWidth, (rowHeight - childHeight) / 2,
                        width, childHeight + (rowHeight - childHeight) / 2);
                child.setVisibility(VISIBLE);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // set each child to unspecified:
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - sidePadding;
        for (int cc = 0; cc < items.size(); cc++) {
            // Each item is first measured at its natural size. An item wider than the available
            // width is measured again with the parent's width spec.
            items.get(cc).measure(
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (items.get(cc).getMeasuredWidth() > widthSize) {
                items.get(cc).measure(widthMeasureSpec,
                        items.get(cc).getMeasuredHeightAndState());
            }
        }
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                super.onMeasure(widthMeasureSpec - sidePadding, heightMeasureSpec);
                break;
            case MeasureSpec.UNSPECIFIED:
                // With no height constraint, the height is exactly rowHeight.
                super.onMeasure(widthMeasureSpec - sidePadding,
                        MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
                break;
            default:
                break;
        }

    }

}
