/*
 * Keeps a web view that sits inside a recycler item in step with the list's scrolling, and drives
 * page updates from scroll events. onScrolled grows the web item to the content height. It moves
 * the web layout by translation and scrolls the web content by the same amount, so the layout
 * stays over the viewport. onScrollStateChanged sets a one-time flag and redraws once the bottom
 * of the rendered content is reached. Both methods report scroll changes to the bottom ad when one
 * exists.
 */
package com.qihoo360.newssdk.page;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.qihoo360.newssdk.view.detail.scroll.DetailWebView;

import unnamed.DetailTitleItemView;
import unnamed.DetailWebItemView;

class ScrollListener extends RecyclerView.OnScrollListener {
    final com.qihoo360.newssdk.page.NewsDetailViewPage page;

    ScrollListener(com.qihoo360.newssdk.page.NewsDetailViewPage page) {
        this.page = page;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // This runs only until isNotifyWhenScrollToEnd is set, after content is rendered and
        // isHaveData holds for 500, 600 and 700.
        if (!this.page.isNotifyWhenScrollToEnd && this.page.mItems.isContentRendered() && this.page.mItems.isHaveData(500) && this.page.mItems.isHaveData(600) && this.page.mItems.isHaveData(700)) {
            DetailWebItemView webView = this.page.mAdapter.getWebView();
            DetailTitleItemView topView = this.page.mAdapter.getTopView();
            if (webView == null || webView.getWebView() == null || topView == null) {
                return;
            }
            DetailWebView webView2 = webView.getWebView();
            FrameLayout webViewLayout = webView.getWebViewLayout();
            // The item's top goes negative as it scrolls up, so negating it gives how far the web
            // item has moved past the list top; for example, a top of -300 gives 300.
            int scrollY = -webView.getTop();
            int customGetContentHeight = webView2.customGetContentHeight();
            // The end is reached when the scrolled distance plus the visible layout height covers
            // the content height; for example, 1500 + 800 >= 2300.
            if (scrollY > 0 && scrollY + webViewLayout.getHeight() >= customGetContentHeight) {
                this.page.isNotifyWhenScrollToEnd = true;
                this.page.notifyDataSetChanged();
            }
        }
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the bottom ad updates once scrolling
        // settles.
        if (newState == 0 && this.page.mBottomAd != null) {
            this.page.mBottomAd.updateVisibleStatusByScrollEnd();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Nothing moves until the page allows scrolling, which WebViewListenerImpl turns on when a
        // page finishes loading.
        if (this.page.mRecyclerView.isCanScroll()) {
            DetailWebItemView webView = this.page.mAdapter.getWebView();
            DetailTitleItemView topView = this.page.mAdapter.getTopView();
            if (webView != null && webView.getWebView() != null && topView != null) {
                DetailWebView webView2 = webView.getWebView();
                FrameLayout webViewLayout = webView.getWebViewLayout();
                int customGetContentHeight = webView2.customGetContentHeight();
                if (webView.getHeight() < customGetContentHeight) {
                    // The item is grown to the content height so the list can scroll through all
                    // of it; a content height of zero falls back to the list's own height.
                    webView.setHeight(webView2.customGetContentHeight() == 0 ? this.page.mRecyclerView.getHeight() : webView2.customGetContentHeight());
                }
                int scrollY = -webView.getTop();
                // Keep the web view layout pinned inside its item while the item scrolls
                if (customGetContentHeight >= this.page.mRecyclerView.getHeight()) {
                    // Content shorter than the list is left alone. Outside the middle range the
                    // layout is clamped to one end: at or above the top it returns to 0, and past
                    // the end it rests at content height minus layout height.
                    if (scrollY <= 0 || webViewLayout.getHeight() + scrollY >= customGetContentHeight) {
                        if (scrollY <= 0 && webViewLayout.getTranslationY() != 0.0f) {
                            if (webViewLayout.getTranslationY() != 0.0f) {
                                webViewLayout.setTranslationY(0.0f);
                                webView2.customScrollTo(0);
                            }
                        } else if (scrollY > 0 && scrollY + webViewLayout.getHeight() >= customGetContentHeight && webViewLayout.getTranslationY() != customGetContentHeight - webViewLayout.getHeight()) {
                            // For example, with content 2300 and layout 800, both the translation
                            // and the web scroll stay at 1500 once the end is passed.
                            webViewLayout.setTranslationY(customGetContentHeight - webViewLayout.getHeight());
                            webView2.customScrollTo(customGetContentHeight - webViewLayout.getHeight());
                        }
                    } else {
                        // In the middle range, translation and web scroll both equal scrollY, so
                        // the layout stays aligned with the list top while its content scrolls by
                        // the same amount; the scroll is also sent to the page's web view.
                        webViewLayout.setTranslationY(scrollY);
                        webView2.customScrollTo(scrollY);
                        if (this.page.mWebView != null) {
                            this.page.mWebView.callWebScrollEvent(scrollY);
                        }
                    }
                }
                // dy is this event's vertical change, which the bottom ad uses to update its
                // visibility.
                if (this.page.mBottomAd != null) {
                    this.page.mBottomAd.updateVisibleStatusByScroll(dy);
                }
            }
        }
    }
}
