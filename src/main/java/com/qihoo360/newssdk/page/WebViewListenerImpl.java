/*
 * Reacts to web view events for the detail page: it enables list scrolling when a page finishes,
 * starts mBehaviorIdentify once the web view is ready, and toggles the comment bar by URL. Reload
 * and title changes are ignored.
 */
package com.qihoo360.newssdk.page;

import unnamed.WebViewListener;

class WebViewListenerImpl implements WebViewListener {
    final com.qihoo360.newssdk.page.NewsDetailViewPage page;

    WebViewListenerImpl(com.qihoo360.newssdk.page.NewsDetailViewPage page) {
        this.page = page;
    }

    @Override
    public void onPageFinished(String url) {
        this.page.mRecyclerView.setCanScroll(true);
    }

    @Override
    public void onReload() {
    }

    @Override
    public void onWebViewReady() {
        if (this.page.mBehaviorIdentify != null) {
            this.page.mBehaviorIdentify.start();
        }
    }

    @Override
    public void onTitleChanged(String title) {
    }

    @Override
    public void onUrlChanged(String url) {
        try {
            // The comment bar is disabled on one fixed address and re-enabled on any other URL
            // when it was off; any Throwable raised here is caught and ignored.
            if ("http://news-portal.example/404.html".equals(url)) {
                if (this.page.mCommentBar != null) {
                    this.page.mCommentBar.setEnabled(false);
                }
            } else if (this.page.mCommentBar != null && !this.page.mCommentBar.isEnabled()) {
                this.page.mCommentBar.setEnabled(true);
            }
        } catch (Throwable e) {
        }
    }
}
