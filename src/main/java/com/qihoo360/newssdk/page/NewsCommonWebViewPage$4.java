package com.qihoo360.newssdk.page;

import com.qihoo360.newssdk.event.CommentEvent;

class NewsCommonWebViewPage$4 extends CommentEvent {
   final NewsCommonWebViewPage this$0;

   NewsCommonWebViewPage$4(NewsCommonWebViewPage page) {
      this.this$0 = page;
   }

   @Override
   public void onCommentChanged(CommentEvent commentEvent) {
      // Forwards only events whose id matches this page's newsId, and only once data and
      // mBehaviorIdentify exist.
      if(this.this$0.mWebInfoData != null && this.this$0.mWebInfoData.newsId.equals(commentEvent.id) && this.this$0.mBehaviorIdentify != null) {
         this.this$0.mBehaviorIdentify.onCommentChanged(commentEvent);
      }

   }
}
