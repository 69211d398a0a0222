package com.qihoo360.newssdk.page;

import android.view.View;

class NewsWebViewPage$12 implements View.OnClickListener {
    final NewsWebViewPage this$0;

    NewsWebViewPage$12(NewsWebViewPage newsWebViewPage) {
        this.this$0 = newsWebViewPage;
    }

    @Override
    public void onClick(View view) {
        // Same action as NewsWebViewPage$15, but with a different source tag.
        this.this$0.mWebView.attention("t_detail_titlebar");
    }
}
