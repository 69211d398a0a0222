package com.qihoo360.newssdk.page;

class NewsWebViewPage$22 implements Runnable {
    final NewsWebViewPage this$0;

    NewsWebViewPage$22(NewsWebViewPage newsWebViewPage) {
        this.this$0 = newsWebViewPage;
    }

    @Override
    public void run() {
        // Only an existing, showing window is dismissed; otherwise nothing happens.
        if (this.this$0.mAttentionPopWindow != null && this.this$0.mAttentionPopWindow.isShowing()) {
            this.this$0.mAttentionPopWindow.dismiss();
        }
    }
}
