package com.qihoo.expressbrowser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The titles above a ViewPager: one title per page, the current one highlighted and underlined
 * (the line follows the scrolling). A tap on a title shows its page; page changes go on to the
 * listener set with setOnScrollTitlePageChangeListener.
 */
public class XCScrollTitleView extends LinearLayout implements ViewPager.OnPageChangeListener {
    private static final int COLOR_DAY = 0xff333333;
    private static final int COLOR_NIGHT = 0xff8a8a8a;
    private static final int COLOR_SELECTED = 0xff23a7f2;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int currentPage;
    private float pageOffset;
    private boolean nightMode;

    public XCScrollTitleView(Context context) {
        this(context, null);
    }

    public XCScrollTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        linePaint.setColor(COLOR_SELECTED);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            currentPage = pager.getCurrentItem();
            updateTitles();
        }
    }

    public void setTitles(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            final int page = i;
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(page);
                    }
                }
            });
            addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTitles();
    }

    public void setOnScrollTitlePageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        updateTitles();
    }

    private void updateTitles() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == currentPage ? COLOR_SELECTED : (nightMode ? COLOR_NIGHT : COLOR_DAY));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        float width = getWidth() / (float) count;
        float lineHeight = 2 * getResources().getDisplayMetrics().density;
        float left = (currentPage + pageOffset) * width;
        canvas.drawRect(left, getHeight() - lineHeight, left + width, getHeight(), linePaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        pageOffset = 0;
        updateTitles();
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
