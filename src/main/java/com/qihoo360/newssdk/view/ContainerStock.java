package com.qihoo360.newssdk.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DensityUtil;
import unnamed.StockHelper;
import unnamed.StockItem;
import unnamed.StockTemplate;

/**
 * The stock market header of the economy channel: each index with its price and change, red up
 * and green down. While the channel is shown it re-reads the latest data every update interval.
 */
public class ContainerStock extends LinearLayout {

    private final LinearLayout mItems;
    private final TextView mTime;
    private final Runnable mUpdateTask = new Runnable() {
        @Override
        public void run() {
            StockHelper helper = StockHelper.getInstance();
            StockTemplate latest = helper == null ? null : helper.getStockTemplate();
            if (latest != null) {
                updateData(latest);
            } else {
                scheduleUpdate();
            }
        }
    };

    public ContainerStock(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = DensityUtil.dip2px(context, 12);
        setPadding(pad, pad / 2, pad, pad / 2);
        mItems = new LinearLayout(context);
        mItems.setOrientation(HORIZONTAL);
        addView(mItems, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mTime = new TextView(context);
        mTime.setTextSize(11);
        mTime.setTextColor(Color.parseColor("#999999"));
        addView(mTime, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void updateData(StockTemplate template) {
        mItems.removeAllViews();
        if (template != null && template.stockList != null) {
            for (StockItem item : template.stockList) {
                TextView view = new TextView(getContext());
                view.setGravity(Gravity.CENTER);
                view.setTextSize(13);
                view.setText(item.name + "\n" + item.closePrice + "\n" + item.signedChangePercent);
                boolean down = item.signedChange != null && item.signedChange.startsWith("-");
                view.setTextColor(down ? Color.parseColor("#1a9c3b") : Color.parseColor("#f04848"));
                mItems.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            mTime.setText(template.timeText);
        }
        scheduleUpdate();
    }

    private void scheduleUpdate() {
        removeCallbacks(mUpdateTask);
        postDelayed(mUpdateTask, Math.max(5000L, StockHelper.getIntervalMillis()));
    }

    public void cancelUpdateTask() {
        removeCallbacks(mUpdateTask);
    }

    /** Starts the periodic re-read again, when the channel is shown again. */
    public void restartUpdateTask() {
        scheduleUpdate();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelUpdateTask();
        super.onDetachedFromWindow();
    }
}
