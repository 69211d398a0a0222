package com.qihoo360.newssdk.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.newssdk.ui.layout.LiteCoordinatorLayout;

import unnamed.LayoutIds2;
import unnamed.ResourceIds3;

/**
 * Root of the native news detail: a collapsing header over the list that holds the article web
 * view, its related news and comments.
 */
public class NewsBrowserView extends BaseNewsBrowserView {

    public NewsBrowserView(Context context) {
        super(context);
        init(context);
    }

    public NewsBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, LayoutIds2.newssdk_page_news_native_webview, this);
    }

    public RecyclerView getListView() {
        return (RecyclerView) findViewById(ResourceIds3.detail_recyclerview);
    }

    /** Opens or collapses the header above the list. */
    public void setAppBarExpand(boolean expanded, boolean animate) {
        LiteCoordinatorLayout appBar = findAppBar(this);
        if (appBar != null) {
            appBar.setExpanded(expanded, animate);
        }
    }

    private static LiteCoordinatorLayout findAppBar(View view) {
        if (view instanceof LiteCoordinatorLayout) {
            return (LiteCoordinatorLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                LiteCoordinatorLayout found = findAppBar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
