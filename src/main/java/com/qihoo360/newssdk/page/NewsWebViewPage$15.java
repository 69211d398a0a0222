package com.qihoo360.newssdk.page;

import android.view.View;

class NewsWebViewPage$15 implements View.OnClickListener {
    final NewsWebViewPage this$0;

    NewsWebViewPage$15(NewsWebViewPage newsWebViewPage) {
        this.this$0 = newsWebViewPage;
    }

    @Override
    public void onClick(View view) {
        // Differs from the title-bar handler only in the tag string.
        this.this$0.mWebView.attention("guanzhu_zm_top");
    }
}
