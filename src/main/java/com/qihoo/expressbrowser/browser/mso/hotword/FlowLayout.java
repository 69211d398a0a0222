/*
 * Arranges suggestion item views in rows. onMeasure gives every tracked child half the usable
 * width and a fixed 32dp height. onLayout then places the children left to right from a 20dp side
 * inset and wraps to a new row when the next right edge would pass the right bound minus twice the
 * 8dp gap. Measuring and layout read children from a private list that addView and removeAllViews
 * keep up to date, not from the ViewGroup's own child array. Height is computed from the rows only
 * when the parent leaves it unspecified.
 */
package com.qihoo.expressbrowser.browser.mso.hotword;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import unnamed.DisplayUtils;
import unnamed.SuggestionItemView;

public class FlowLayout extends ViewGroup {

    /**
     * Gaps and insets in pixels, converted from dp once in initSpacing; sidePadding starts every
     * row in onLayout and, with trailingSpace, is taken off the width before it is split between
     * two children.
     */
    private int horizontalSpacing;
    private int verticalSpacing;
    private int sidePadding;
    private int trailingSpace;

    /**
     * Children in layout order; onMeasure and onLayout iterate this list, so a child added to the
     * group but not recorded here is never measured or positioned by this class.
     */
    private ArrayList<SuggestionItemView> tagViews = new ArrayList<SuggestionItemView>();
    /**
     * Kept for the dp conversion of the child height in onMeasure.
     */
    private Context context;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSpacing(context);
    }

    public FlowLayout(Context context) {
        super(context);
        initSpacing(context);
    }

    private void initSpacing(Context context) {
        this.context = context;
        horizontalSpacing = DisplayUtils.dpToPx(context, 8.0F);
        verticalSpacing = DisplayUtils.dpToPx(context, 8.0F);
        sidePadding = DisplayUtils.dpToPx(context, 20.0F);
        trailingSpace = DisplayUtils.dpToPx(context, 8.0F);
    }

    @Override
    public void addView(View child) {
        super.addView(child);

        // Only SuggestionItemView children may be added; the cast runs after super.addView has
        // already attached the child.
        tagViews.add((SuggestionItemView) child);
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
        // With index -1 the group appends the child, but it is not recorded in tagViews.
        if (index != -1)
            tagViews.add(index, (SuggestionItemView) child);
    }

    public void removeAllViews() {
        // Both the list and the real children are cleared, so the two stay in step.
        tagViews.clear();
        super.removeAllViews();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // parentWidth only filters out children wider than the layout; the wrap test below
        // compares against r.
        int parentWidth = r - l;
        // lineWidth is the x where the next child would start on the current row.
        int lineWidth = sidePadding;
        int lineIndex = 0;

        for (int i = 0; i < tagViews.size(); i++) {
            View view = tagViews.get(i);

            final int childWidth = view.getMeasuredWidth();
            final int childHeight = view.getMeasuredHeight();

            if (childWidth > parentWidth) {
                continue;
            }

            // childLeft holds the candidate right edge, not the left one.
            int childLeft = lineWidth + childWidth;
            // Rows are childHeight plus verticalSpacing apart; at 1x density row 1 ends at
            // (32+8)*1+32 = 72.
            int childBottom = (childHeight + verticalSpacing) * lineIndex + childHeight;

            // At 1x density with width 360 and children 156 wide, the right edges are 176 and 340,
            // both within 344; the third would reach 504, so it wraps to row 1, ending at 20+156 =
            // 176.
            if (childLeft > (r - horizontalSpacing * 2)) {
                childLeft = sidePadding + childWidth;
                lineIndex = lineIndex + 1;

                childBottom = (childHeight + verticalSpacing) * lineIndex + childHeight;
            }

            view.layout(childLeft - childWidth, childBottom - childHeight, childLeft, childBottom);

            // The next child starts one horizontal gap after this one.
            lineWidth = childLeft + horizontalSpacing;
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Two children per row: at 1x density and width 360, (360-40-8)/2 = 156 pixels each.
        int childWidth = (maxWidth - sidePadding * 2 - trailingSpace) / 2;
        int childHeight = DisplayUtils.dpToPx(context, 32.0F);
        for (int i = 0; i < tagViews.size(); i++) {
            SuggestionItemView view = tagViews.get(i);
            view.measure(
                    MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }

        int lineWidth = 0;
        int lineIndex = 0;
        int lineHeight = 0;

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        switch (heightMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                // With a bounded height the default View sizing is used, which takes the spec
                // size.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                break;
            case MeasureSpec.UNSPECIFIED:

                // GONE children and those wider than the layout are skipped here and do not
                // advance the row.
                for (int i = 0; i < tagViews.size(); i++) {
                    View view = tagViews.get(i);

                    childWidth = view.getMeasuredWidth();
                    childHeight = view.getMeasuredHeight();

                    if (childWidth > maxWidth || view.getVisibility() == View.GONE) {
                        continue;
                    }

                    int childLeft = lineWidth + childWidth;
                    lineHeight = (childHeight + verticalSpacing) * lineIndex + childHeight;

                    if (childLeft > (maxWidth - horizontalSpacing * 2)) {
                        lineIndex = lineIndex + 1;

                        lineHeight = (childHeight + verticalSpacing) * lineIndex + childHeight;
                        childLeft = childWidth;
                    }

                    lineWidth = childLeft + horizontalSpacing;
                }

                // lineHeight ends as the bottom of the row holding the last counted child, and
                // stays 0 when there are none.
                super.onMeasure(widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(lineHeight, MeasureSpec.EXACTLY));

                break;
        }
    }
}
