/*
 * Smooth scroller that brings a target item to the top of the page list and then moves it further
 * by the page's mLastPosOffset. The scroll direction comes from the page's LinearLayoutManager.
 */
package com.qihoo360.newssdk.page;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import android.support.v7.widget.LinearSmoothScroller;

class NewsDetailViewPage$16 extends LinearSmoothScroller {
    final LinearLayoutManager layoutManager;
    final NewsDetailViewPage page;

    @Override // LinearSmoothScroller
    protected int getVerticalSnapPreference() {
        return -1;
    }

    NewsDetailViewPage$16(NewsDetailViewPage newsDetailViewPage, Context context, LinearLayoutManager linearLayoutManager) {
        super(context);
        this.page = newsDetailViewPage;
        this.layoutManager = linearLayoutManager;
    }

    @Override // LinearSmoothScroller
    public int calculateDyToMakeVisible(View view, int i) {
        // The offset is added to the distance the base class computes. For example, a base
        // distance of -300 with an offset of 50 scrolls -250.
        return super.calculateDyToMakeVisible(view, i) + this.page.mLastPosOffset;
    }

    @Override // LinearSmoothScroller
    public PointF computeScrollVectorForPosition(int i) {
        // Direction is taken from the layout manager, so the scroller works without being tied to
        // a particular RecyclerView.
        return this.layoutManager.computeScrollVectorForPosition(i);
    }
}
