package com.qihoo360.newssdk.page;

class NewsWebViewPage$19 implements Runnable {
    final NewsWebViewPage this$0;

    NewsWebViewPage$19(NewsWebViewPage newsWebViewPage) {
        this.this$0 = newsWebViewPage;
    }

    @Override
    public void run() {
        // This posted runnable clears the comment-state flag when it runs.
        this.this$0.mIsCommentState = false;
    }
}
