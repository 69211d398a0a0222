/*
 * Turns on the recycler view's vertical scroll bar when a fling begins.
 */
package com.qihoo360.newssdk.page;

import com.qihoo360.newssdk.view.detail.scroll.DetailRecyclerView;

class FlingListener implements DetailRecyclerView.FlingListener {
    final NewsDetailViewPage page;

    FlingListener(NewsDetailViewPage page) {
        this.page = page;
    }

    @Override
    public void onFling() {
        this.page.mRecyclerView.setVerticalScrollBarEnabled(true);
    }
}
