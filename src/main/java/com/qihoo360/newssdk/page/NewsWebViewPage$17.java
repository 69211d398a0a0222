package com.qihoo360.newssdk.page;

import android.view.View;

class NewsWebViewPage$17 implements View.OnClickListener {
    final NewsWebViewPage this$0;

    NewsWebViewPage$17(NewsWebViewPage newsWebViewPage) {
        this.this$0 = newsWebViewPage;
    }

    @Override
    public void onClick(View view) {
        if (!this.this$0.isClickTooFast() && this.this$0.mWebInfoData != null) {
            // Unlike the bottom-bar handler, this always passes true for that flag and sends no
            // comment report.
            CommentInfoPage.launch(this.this$0, 1, null, this.this$0.mWebInfoData.url, this.this$0.mWebInfoData.title, true, this.this$0.sceneCommData, this.this$0.mTemplate, this.this$0.mWebInfoData.extraData);
        }
    }
}
