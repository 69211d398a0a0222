package com.qihoo360.newssdk.support.share;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.qihoo360.newssdk.view.NewssdkMenuGrid;

import unnamed.ShareScrollListener;

/**
 * The scrolling body of the share popup: reports its scroll position and configuration changes
 * to the popup.
 */
public class NewsShareScrollView extends ScrollView {

    private ShareScrollListener mScrollListener;
    private NewssdkMenuGrid.ConfigurationChangedListener mConfigListener;

    public NewsShareScrollView(Context context) {
        super(context);
    }

    public NewsShareScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(ShareScrollListener listener) {
        mScrollListener = listener;
    }

    public void setConfigurationChangedListener(NewssdkMenuGrid.ConfigurationChangedListener listener) {
        mConfigListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            mScrollListener.onScrollChanged(t);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mConfigListener != null) {
            mConfigListener.onChanged(newConfig);
        }
    }
}
