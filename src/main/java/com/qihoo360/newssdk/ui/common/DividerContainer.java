/*
 * Wraps a single content view and paints optional horizontal divider lines at its top and bottom
 * edges after the children draw. setContainerBase installs the child, and bindTemplate either
 * hides it or passes it the template. The divider setters change the two shared paints, and
 * dispatchDraw draws the lines only while that child is visible, so a hidden child also hides its
 * dividers.
 */
package com.qihoo360.newssdk.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.view.ContainerBase;

import unnamed.DensityUtil;

public class DividerContainer extends FrameLayout {
    private ContainerBase containerBase;
    private boolean topDivider;
    private boolean bottomDivider;
    private int sideMargin;
    private int dividerColor;
    private int dividerThickness;
    private Paint topPaint;
    private Paint bottomPaint;

    public DividerContainer(Context context) {
        super(context);
        initPaints();
    }

    public DividerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        dividerColor = Color.parseColor("#e8e8e8");
        dividerThickness = DensityUtil.dip2px(getContext(), 0.5f);

        bottomPaint = new Paint();
        bottomPaint.setColor(dividerColor);
        bottomPaint.setStrokeWidth(dividerThickness);
        setWillNotDraw(false);

        topPaint = new Paint();
        topPaint.setColor(dividerColor);
        topPaint.setStrokeWidth(dividerThickness);
    }

    /**
     * Controls only the bottom divider's visibility; the colour applies to both lines, and the
     * margin insets both ends of each line from the left and right edges.
     */
    public void setDividerStyle(boolean visible , int color , int margin){
        this.bottomDivider = visible;
        this.dividerColor = color;
        this.sideMargin = margin;
        this.bottomPaint.setColor(color);
        this.topPaint.setColor(color);
    }

    public void setTopDibider(boolean enable){
        this.topDivider = enable;
    }

    /**
     * Changes both stroke widths and the line offsets used in dispatchDraw; no redraw is requested
     * here, so the new height shows on the next draw.
     */
    public void setDividerHeight(int dividerHeight){
        this.dividerThickness = dividerHeight;
        bottomPaint.setStrokeWidth(dividerHeight);
        topPaint.setStrokeWidth(dividerHeight);
    }

    public void setContainerBase(ContainerBase containerBase) {
        this.containerBase = containerBase;
        // Any earlier child is removed first, so the container holds only the given view.
        removeAllViews();
        addView(containerBase);
    }

    public void bindTemplate(TemplateBase base) {
        if (containerBase != null && base != null) {
            // An ignored template hides the child instead of updating it; a null child or a null
            // template does nothing.
            if (base.isIgnored){
                containerBase.setVisibility(GONE);
            }else{
                containerBase.startUpdateView(base);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Lines are drawn after the children so they sit on top of the content.
        super.dispatchDraw(canvas);
        if (containerBase != null && containerBase.getVisibility() == VISIBLE) {
            if (topDivider) {
                // The top line is centred at half the thickness so the whole stroke stays inside
                // the view; with a 2 px thickness it runs along y = 1.
                canvas.drawLine(sideMargin, dividerThickness / 2.0f, getWidth() - sideMargin, dividerThickness / 2.0f, topPaint);
            }
            if (bottomDivider) {
                canvas.drawLine(sideMargin, getHeight() - dividerThickness, getWidth() - sideMargin, getHeight() - dividerThickness, bottomPaint);
            }
        }
    }
}
