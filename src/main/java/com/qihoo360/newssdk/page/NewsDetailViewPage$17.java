/*
 * Smooth scroller that brings a target item to the top of the page list with no extra offset,
 * taking its direction from the given LinearLayoutManager.
 */
package com.qihoo360.newssdk.page;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;

import android.support.v7.widget.LinearSmoothScroller;

class NewsDetailViewPage$17 extends LinearSmoothScroller {
    final LinearLayoutManager layoutManager;
    final NewsDetailViewPage page;

    @Override // LinearSmoothScroller
    protected int getVerticalSnapPreference() {
        // The value -1 is SNAP_TO_START: the item's top aligns with the list top.
        return -1;
    }

    NewsDetailViewPage$17(NewsDetailViewPage newsDetailViewPage, Context context, LinearLayoutManager linearLayoutManager) {
        super(context);
        this.page = newsDetailViewPage;
        this.layoutManager = linearLayoutManager;
    }

    @Override // LinearSmoothScroller
    public PointF computeScrollVectorForPosition(int i) {
        // Direction to the target position is taken from the layout manager.
        return this.layoutManager.computeScrollVectorForPosition(i);
    }
}
