/*
 * Links scrolling of the comment detail view to its wrapper. The wrapper's background fades as the
 * view is dragged away, and the detail view is hidden when the scroll finishes with z set.
 */
package com.qihoo360.newssdk.page;

import unnamed.ScrollStateListener;

class NewsDetailViewPage$19 implements ScrollStateListener {
    final NewsDetailViewPage page;

    NewsDetailViewPage$19(NewsDetailViewPage newsDetailViewPage) {
        this.page = newsDetailViewPage;
    }

    @Override // unnamed.ScrollStateListener
    public void onLocationChange(int i, int i2) {
        // Alpha falls as the offset grows. For example, an offset of 200 on a view 800 high gives
        // 255 * 0.75, which is 191. An offset equal to the height gives 0.
        this.page.commentViewWrapper.setBackgroundApha((int) (255.0f * (1.0f - ((i * 1.0f) / this.page.mCommentDetailView.getMeasuredHeight()))));
    }

    @Override // unnamed.ScrollStateListener
    public void onFinishScroll(boolean z) {
        // The view is hidden only when z is true; otherwise it stays open.
        if (z) {
            this.page.hideCommentDetailView(false);
        }
    }
}
