package com.qihoo360.newssdk.exportui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo360.newssdk.view.ContainerBase;

import unnamed.ListRefreshHandler;

/**
 * The embedded news list of a host page whose cards keep their times current: once a minute,
 * while it is attached, every card gets its timer tick.
 */
public class NewsEmbedListView extends NewsEmbedView {

    private final ListRefreshHandler mRefreshHandler = new ListRefreshHandler(this);

    public NewsEmbedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsEmbedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static void onTimerTick(NewsEmbedListView view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof ContainerBase) {
                ((ContainerBase) child).onTimer();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mRefreshHandler.sendEmptyMessage(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        mRefreshHandler.removeMessages(0);
        super.onDetachedFromWindow();
    }
}
