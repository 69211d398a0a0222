/*
 * Resets the detail page for a fresh load: clears other items, marks content unrendered, restarts
 * paging at page 1, clears recommended words and refetches network data.
 */
package com.qihoo360.newssdk.page;

import unnamed.MainThreadPoster;

class PageReloadRunnable implements Runnable {
    final com.qihoo360.newssdk.page.NewsDetailViewPage page;

    PageReloadRunnable(com.qihoo360.newssdk.page.NewsDetailViewPage page) {
        this.page = page;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.page.clearOther();
        if (this.page.mAdapter != null) {
            this.page.mAdapter.notifyDataSetChanged();
        }
        this.page.mItems.setContentRendered(false);
        this.page.pageNum = 1;
        this.page.clearRecommendWord();
        this.page.initNetData();
        this.page.mWebView.clearAnimation();
        this.page.mWebView.requestFocus();
        // The web reload is posted as a separate main-thread task, so it runs after this reset has
        // finished.
        MainThreadPoster.post(new PageReloadWebRunnable(this));
    }
}
