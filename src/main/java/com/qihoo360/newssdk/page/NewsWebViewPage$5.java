/*
 * Comment event listener that forwards a change to mBehaviorIdentify only when the event id equals
 * the loaded article's commentId and both page objects exist.
 */
package com.qihoo360.newssdk.page;

import com.qihoo360.newssdk.event.CommentEvent;

class NewsWebViewPage$5 extends CommentEvent {
    final NewsWebViewPage page;

    NewsWebViewPage$5(NewsWebViewPage newsWebViewPage) {
        this.page = newsWebViewPage;
    }

    @Override
    public void onCommentChanged(CommentEvent commentEvent) {
        if (this.page.mWebInfoData != null && this.page.mWebInfoData.commentId.equals(commentEvent.id) && this.page.mBehaviorIdentify != null) {
            this.page.mBehaviorIdentify.onCommentChanged(commentEvent);
        }
    }
}
