/*
 * Answers the list's load-more request by fetching the next comment page while the page says more
 * exist; otherwise it tells the list there is nothing more.
 */
package com.qihoo360.newssdk.page;

import com.qihoo360.newssdk.view.detail.scroll.LoadMoreRecyclerView;

class LoadMoreListener implements LoadMoreRecyclerView.LoadingListener {
    final com.qihoo360.newssdk.page.NewsDetailViewPage page;

    LoadMoreListener(com.qihoo360.newssdk.page.NewsDetailViewPage page) {
        this.page = page;
    }

    @Override
    public void onLoadMore() {
        if (this.page.hasMore) {
            this.page.loadCommentNext(true);
        } else {
            this.page.mRecyclerView.setNoMore(true);
        }
    }
}
