package com.qihoo360.newssdk.page;

import android.view.View;

class NewsWebViewPage$2 implements View.OnClickListener {
    final NewsWebViewPage this$0;

    NewsWebViewPage$2(NewsWebViewPage newsWebViewPage) {
        this.this$0 = newsWebViewPage;
    }

    @Override
    public void onClick(View view) {
        // The web view may be null; a retry tap then does nothing.
        if (this.this$0.mWebView != null) {
            this.this$0.mWebView.reload();
        }
    }
}
