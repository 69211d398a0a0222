package com.qihoo360.newssdk.page;

class NewsWebViewPage$21 implements Runnable {
    final NewsWebViewPage this$0;
    final long val$nowTime;

    NewsWebViewPage$21(NewsWebViewPage newsWebViewPage, long nowTime) {
        this.this$0 = newsWebViewPage;
        this.val$nowTime = nowTime;
    }

    @Override
    public void run() {
        // The window may be gone by the time this runs; then both the show and the bookkeeping are
        // skipped.
        if (this.this$0.mAttentionPopWindow != null) {
            this.this$0.mAttentionPopWindow.showAsDropDown(this.this$0.mTitleBar.getRightButtonLeftView());
            NewsWebViewPage.sExecutors.execute(new NewsWebViewPage$21$1(this));
        }
    }
}
