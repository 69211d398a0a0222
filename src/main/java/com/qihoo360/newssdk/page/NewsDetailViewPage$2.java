/*
 * Layout manager for the detail list that estimates vertical scroll range and offset for
 * scrollbars. Item 0 is treated as the article web view, measured by its real height, and every
 * later item is counted as ITEM_HEIGHT, so it does not need to measure all children.
 */
package com.qihoo360.newssdk.page;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import android.support.v7.widget.RecyclerView;

class NewsDetailViewPage$2 extends LinearLayoutManager {
    final NewsDetailViewPage page;

    NewsDetailViewPage$2(NewsDetailViewPage newsDetailViewPage, Context context) {
        super(context);
        this.page = newsDetailViewPage;
    }

    @Override // android.support.v7.widget.LinearLayoutManager, android.support.v7.widget.RecyclerView.LayoutManager
    public int computeVerticalScrollRange(RecyclerView.State ooVar) {
        // With no items or no web view, both range and offset report 0.
        if (ooVar.getItemCount() == 0 || this.page.mAdapter.getWebView() == null) {
            return 0;
        }
        int itemCount = this.page.mRecyclerView.getAdapter().getItemCount();
        int height = this.page.mAdapter.getWebView().getHeight();
        itemCount = itemCount > 1 ? itemCount - 1 : 0;
        // Range is the web view height plus ITEM_HEIGHT for each other item. For example, a height
        // of 2000 with 5 items gives 2000 + 4 * ITEM_HEIGHT.
        return height + (itemCount * NewsDetailViewPage.ITEM_HEIGHT);
    }

    @Override // android.support.v7.widget.LinearLayoutManager, android.support.v7.widget.RecyclerView.LayoutManager
    public int computeVerticalScrollOffset(RecyclerView.State ooVar) {
        if (ooVar.getItemCount() == 0 || this.page.mAdapter.getWebView() == null) {
            return 0;
        }
        int findFirstVisibleItemPosition = findFirstVisibleItemPosition();
        if (findFirstVisibleItemPosition == 0 || findFirstVisibleItemPosition == 1) {
            // While position 0 or 1 is first visible, the offset is how far the web view has
            // scrolled above the top, which is the negation of its top.
            return -this.page.mAdapter.getWebView().getTop();
        }
        // Offset is the web view height plus whole items past position 2 plus the scrolled part of
        // the first child. For example, position 4 with a child top of -30 and a height of 120
        // gives 2000 + 2.25 * ITEM_HEIGHT.
        float height = (this.page.mAdapter.getWebView().getHeight() * 1.0f) + (((findFirstVisibleItemPosition - 2) - ((this.page.mRecyclerView.getChildAt(0).getTop() * 1.0f) / this.page.mRecyclerView.getChildAt(0).getHeight())) * NewsDetailViewPage.ITEM_HEIGHT);
        return (int) height;
    }

    @Override // android.support.v7.widget.LinearLayoutManager, android.support.v7.widget.RecyclerView.LayoutManager
    public void addView(View view) {
        try {
            // Any exception from the base addView is swallowed, so a failed add leaves the child
            // out instead of crashing the layout.
            super.addView(view);
        } catch (Exception unused) {
        }
    }
}
