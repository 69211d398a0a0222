/*
 * Runs after the web content reports rendering: marks the items as rendered, closes load-more when
 * no more comments exist, redraws, then schedules the scroll-to-comment check 200 ms later on the
 * web view.
 */
package com.qihoo360.newssdk.page;

class ContentRenderedRunnable implements Runnable {
    final com.qihoo360.newssdk.page.WebMessageHandler parent;

    ContentRenderedRunnable(com.qihoo360.newssdk.page.WebMessageHandler webMessageHandler) {
        this.parent = webMessageHandler;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The rendered flag keeps repeated runs from doing this work twice.
        if (!this.parent.page.mItems.isContentRendered()) {
            if (!this.parent.page.hasMore) {
                this.parent.page.mRecyclerView.setNoMore(true);
            }
            this.parent.page.mItems.setContentRendered(true);
            this.parent.page.notifyDataSetChanged();
            if (this.parent.page.mWebView != null) {
                this.parent.page.mWebView.postDelayed(new ScrollToCommentRunnable(this), 200L);
            }
        }
    }
}
