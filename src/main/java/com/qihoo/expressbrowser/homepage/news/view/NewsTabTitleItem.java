/*
 * A text view for one news tab title that stores the title string and tab index, puts the title
 * back as its text on every layout pass, and offers helpers for text colour with alpha and for
 * measuring the title width. A separate fill paint, coloured and faded from resources, holds a
 * point colour that setPointColor changes before asking for a redraw.
 */
package com.qihoo.expressbrowser.homepage.news.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;

public class NewsTabTitleItem extends TextView {

    private Context context;
    private String title;
    private int index;
    private Rect textBounds = new Rect();
    private Paint pointPaint;

    public NewsTabTitleItem(Context context) {
        this(context, null);
    }

    public NewsTabTitleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    private void initPaint() {

        this.pointPaint = new Paint();
        // The alpha from resources is set after the colour, because setColor also replaces the
        // paint's alpha.
        this.pointPaint.setColor(context.getResources().getColor(R.color.news_tab_red));
        this.pointPaint.setAntiAlias(true);
        this.pointPaint.setAlpha(context.getResources().getInteger(R.integer.news_tab_red_alpha));
        this.pointPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(title)) {
            getPaint().getTextBounds(title, 0, title.length(), textBounds);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!TextUtils.isEmpty(title)) {
            // The displayed text follows setTitle only after the next layout, since setTitle
            // itself does not call setText.
            setText(title);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setTextColorAlpha(int color, int alpha) {
        // Alpha goes into the top byte and the RGB of color is kept: color 0xFF336699 with alpha
        // 0x80 gives 0x80336699; alpha must be 0–255, since higher bits shift out of the int.
        color = (alpha << 24) | (color & 0x00ffffff);
        setTextColor(color);
    }

    public void setPointColor(int pointColor) {
        this.pointPaint.setColor(pointColor);
        invalidate();
    }

    public float getTextWidth() {
        // Measures the stored title with the current text paint, not the displayed text, and gives
        // 0 for a null or empty title.
        return TextUtils.isEmpty(title) ? 0 : getPaint().measureText(title);
    }
}
