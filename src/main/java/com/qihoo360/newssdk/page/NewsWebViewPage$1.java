package com.qihoo360.newssdk.page;

import unnamed.ScrollFinishListener;

class NewsWebViewPage$1 implements ScrollFinishListener {
    final NewsWebViewPage this$0;

    NewsWebViewPage$1(NewsWebViewPage newsWebViewPage) {
        this.this$0 = newsWebViewPage;
    }

    @Override
    public void onScrollFinish(boolean isDisappear) {
        // The page closes only when the scroll reports it disappeared; (0, 0) suppresses the exit
        // animation.
        if (isDisappear) {
            this.this$0.finish();
            this.this$0.overridePendingTransition(0, 0);
        }
    }
}
