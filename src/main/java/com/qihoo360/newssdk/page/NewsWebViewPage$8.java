package com.qihoo360.newssdk.page;

import android.view.View;

class NewsWebViewPage$8 implements View.OnClickListener {
    final NewsWebViewPage this$0;

    NewsWebViewPage$8(NewsWebViewPage newsWebViewPage) {
        this.this$0 = newsWebViewPage;
    }

    @Override
    public void onClick(View view) {
        // Closes the page directly, with no web-history step or debounce.
        this.this$0.finish();
    }
}
