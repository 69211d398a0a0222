package com.qihoo360.newssdk.page;

import android.view.View;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import unnamed.NewsStats;

class NewsWebViewPage$16 implements View.OnClickListener {
    final NewsWebViewPage this$0;

    NewsWebViewPage$16(NewsWebViewPage newsWebViewPage) {
        this.this$0 = newsWebViewPage;
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are ignored, and nothing happens until page info exists, because the
        // launch needs its url and title.
        if (!this.this$0.isClickTooFast() && this.this$0.mWebInfoData != null) {
            // The boolean is true when the article has no comments yet.
            CommentInfoPage.launch(this.this$0, 1, null, this.this$0.mWebInfoData.url, this.this$0.mWebInfoData.title, this.this$0.mCommentBar.getCommentNum() == 0, this.this$0.sceneCommData, this.this$0.mTemplate, this.this$0.mWebInfoData.extraData);
            NewsStats.reportComment(this.this$0.getApplicationContext(), this.this$0.mTemplate, "detail_bottom");
        }
    }
}
