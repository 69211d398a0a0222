/*
 * Closes the page when a scroll finishes with isDisappear true, and passes 0, 0 to
 * overridePendingTransition so no exit animation plays.
 */
package com.qihoo360.newssdk.page;

import unnamed.ScrollFinishListener;

class NewsWebViewPage$1 implements ScrollFinishListener {
    final NewsWebViewPage page;

    NewsWebViewPage$1(NewsWebViewPage newsWebViewPage) {
        this.page = newsWebViewPage;
    }

    @Override
    public void onScrollFinish(boolean isDisappear) {
        if (isDisappear) {
            this.page.finish();
            this.page.overridePendingTransition(0, 0);
        }
    }
}
