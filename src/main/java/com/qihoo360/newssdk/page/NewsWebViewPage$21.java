/*
 * Shows the attention popup anchored below the title bar's view left of the right button, then
 * passes the storage of the show count and time to sExecutors.
 */
package com.qihoo360.newssdk.page;

class NewsWebViewPage$21 implements Runnable {
    final NewsWebViewPage page;
    /**
     * The time is captured when this task is created and is stored as the last popup time, not the
     * moment run() executes.
     */
    final long nowTime;

    NewsWebViewPage$21(NewsWebViewPage newsWebViewPage, long nowTime) {
        this.page = newsWebViewPage;
        this.nowTime = nowTime;
    }

    @Override
    public void run() {
        // The popup may be cleared before this runs; without a popup, nothing is shown or
        // recorded.
        if (this.page.mAttentionPopWindow != null) {
            this.page.mAttentionPopWindow.showAsDropDown(this.page.mTitleBar.getRightButtonLeftView());
            NewsWebViewPage.sExecutors.execute(new NewsWebViewPage$21$1(this));
        }
    }
}
