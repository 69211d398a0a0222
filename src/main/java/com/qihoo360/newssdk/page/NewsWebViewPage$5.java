package com.qihoo360.newssdk.page;

import com.qihoo360.newssdk.event.CommentEvent;

class NewsWebViewPage$5 extends CommentEvent {
    final NewsWebViewPage this$0;

    NewsWebViewPage$5(NewsWebViewPage newsWebViewPage) {
        this.this$0 = newsWebViewPage;
    }

    @Override
    public void onCommentChanged(CommentEvent commentEvent) {
        // commentId is dereferenced, so it must be set once page info exists; only events for this
        // article's id are forwarded.
        if (this.this$0.mWebInfoData != null && this.this$0.mWebInfoData.commentId.equals(commentEvent.id) && this.this$0.mBehaviorIdentify != null) {
            this.this$0.mBehaviorIdentify.onCommentChanged(commentEvent);
        }
    }
}
