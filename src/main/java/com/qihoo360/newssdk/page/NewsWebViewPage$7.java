package com.qihoo360.newssdk.page;

import android.view.View;

class NewsWebViewPage$7 implements View.OnClickListener {
    final NewsWebViewPage this$0;

    NewsWebViewPage$7(NewsWebViewPage newsWebViewPage) {
        this.this$0 = newsWebViewPage;
    }

    @Override
    public void onClick(View view) {
        if (!this.this$0.isClickTooFast()) {
            // Debounced share; passes true, unlike the bottom-bar handler in NewsWebViewPage$18.
            this.this$0.doShare(true);
        }
    }
}
