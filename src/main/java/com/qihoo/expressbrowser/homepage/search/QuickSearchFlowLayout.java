/*
 * Lays out SuggestionItemView chips in rows that wrap when full, with each row centered
 * horizontally. It keeps its own list of children in step with the ViewGroup through the addView
 * and removeAllViews overrides, and both measuring and layout walk that list. onMeasure measures
 * every chip at a fixed 32dp height and, when the height mode is unspecified, uses the same
 * row-wrap arithmetic to find the total height. onLayout repeats the wrap: it places each finished
 * row once the next chip overflows, and places the last row after the loop.
 */
package com.qihoo.expressbrowser.homepage.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import unnamed.DensityUtil;
import unnamed.SuggestionItemView;

public class QuickSearchFlowLayout extends ViewGroup {
    
    /**
     * The list is cast-filled, so every view added through addView must be a SuggestionItemView.
     */
    private ArrayList<SuggestionItemView> children = new ArrayList<SuggestionItemView>();
    private int horizontalSpacing;
    private int verticalSpacing;
    private Context context;
    
    public QuickSearchFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public QuickSearchFlowLayout(Context context) {
        super(context);
        init(context);
    }
    
    private void init(Context context){
        this.context = context;
        // Both gaps are 12dp converted to pixels.
        horizontalSpacing = DensityUtil.dpToPx(context, 12);
        verticalSpacing = DensityUtil.dpToPx(context, 12); 
    }
    
    @Override
    public void addView(View child) {
        super.addView(child);
        children.add((SuggestionItemView)child);
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
        if(index != -1){
            children.add(index, (SuggestionItemView)child);
        }
    }

    @Override
    public void removeAllViews() {
        children.clear();
        super.removeAllViews();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int curWidth, curHeight, curLeft, curBottom;

        final int width = r - l;
        int lineCount = 0;

        curLeft = 0;
        curBottom = 0;
        int start = 0;
        for(int i = 0; i < children.size(); i++) {
            View child = children.get(i);
            curWidth = child.getMeasuredWidth();
            curHeight = child.getMeasuredHeight();
            // A chip wider than the layout is skipped and is not placed on any row.
            if(curWidth > r - l){
                continue;
            }
            int curRight = curLeft + curWidth;
            // The row bottom is the row index times (chip height plus spacing) plus the chip
            // height; with 32px chips and 12px spacing, row 2 ends at 2*44+32 = 120. This assumes
            // all chips share one height.
            curBottom = lineCount * (curHeight + verticalSpacing) + curHeight;
            if (curRight > width) {
                // center the finished line, then start a new one
                int margin = (width - (curRight - curWidth - horizontalSpacing)) / 2;
                // The finished row's chips are placed again from the margin, replacing the
                // left-aligned positions given to them earlier in the loop.
                for (; start < i; start++) {
                    children.get(start).layout(margin, curBottom - curHeight, margin + children.get(start).getMeasuredWidth(), curBottom);
                    margin += children.get(start).getMeasuredWidth() + horizontalSpacing; 
                }  
                lineCount++;
                curBottom = lineCount * (curHeight + verticalSpacing) + curHeight;
                curRight = curWidth;
                start = i;     
            }
            // This is a provisional left-aligned position; the chip is moved when its row is
            // centered.
            child.layout(curRight - curWidth, curBottom - curHeight, curRight, curBottom);
            curLeft = curRight + horizontalSpacing;
        }
        //the last line's position
        int margin = (width - (curLeft - horizontalSpacing)) / 2;
        for(int j = start; j < children.size(); j++){
            children.get(j).layout(margin, curBottom - children.get(j).getMeasuredHeight(), 
                    margin + children.get(j).getMeasuredWidth(), curBottom);
            margin += children.get(j).getMeasuredWidth() + horizontalSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int defaultHeight = DensityUtil.dpToPx(context, 32);
        for (int i = 0; i < children.size(); i++){
            // Each chip is first measured at its natural width and exactly 32dp high; a chip wider
            // than the layout is measured again with the layout's own width spec.
            children.get(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(defaultHeight, MeasureSpec.EXACTLY));
            if(children.get(i).getMeasuredWidth() > width){
                children.get(i).measure(widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(defaultHeight, MeasureSpec.EXACTLY));
            }
        }
        // Only an unspecified height mode computes the content height; EXACTLY and AT_MOST defer
        // to the ViewGroup measure.
        int count = MeasureSpec.getMode(heightMeasureSpec);
        switch(count){
            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST:
                  super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                  break;
            case MeasureSpec.UNSPECIFIED:
                int curWidth, curHeight, curLeft, curBottom;

                int lineCount = 0;

                curLeft = 0;
                curBottom = 0;
        
                for (int i = 0; i < children.size(); i++) {
                    View child = children.get(i);
                    curWidth = child.getMeasuredWidth();
                    curHeight = child.getMeasuredHeight();
                    // Chips marked GONE add no width or rows here.
                    if (child.getVisibility() != View.GONE) {
                        if(curWidth > width){
                            continue;
                        }
                        int curRight = curLeft + curWidth;
                        curBottom = lineCount * (curHeight + verticalSpacing) + curHeight;
                        if (curRight > width) {
                            lineCount++;
                            curBottom = lineCount * (curHeight + verticalSpacing) + curHeight;
                            curRight = curWidth;
                        }
                        curLeft = curRight + horizontalSpacing;
                    }
                }
                // The measured height is the bottom of the last row, or 0 when there are no chips.
                defaultHeight = curBottom;
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(defaultHeight, MeasureSpec.EXACTLY));
                break;
        }
    }
    
}
