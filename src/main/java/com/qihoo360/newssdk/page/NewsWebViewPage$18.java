package com.qihoo360.newssdk.page;

import android.view.View;

class NewsWebViewPage$18 implements View.OnClickListener {
    final NewsWebViewPage this$0;

    NewsWebViewPage$18(NewsWebViewPage newsWebViewPage) {
        this.this$0 = newsWebViewPage;
    }

    @Override
    public void onClick(View view) {
        if (!this.this$0.isClickTooFast()) {
            // Passes false here, while NewsWebViewPage$7 calls doShare with true.
            this.this$0.doShare(false);
        }
    }
}
