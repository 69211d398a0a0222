/*
 * Forwards comment-change events to the behavior identifier, but only when the event id equals the
 * current article's newsId and both the article data and the identifier exist.
 */
package com.qihoo360.newssdk.page;

import com.qihoo360.newssdk.event.CommentEvent;

class NewsCommonWebViewPage$4 extends CommentEvent {
   final NewsCommonWebViewPage page;

   NewsCommonWebViewPage$4(NewsCommonWebViewPage page) {
      this.page = page;
   }

   @Override
   public void onCommentChanged(CommentEvent commentEvent) {
      if(this.page.mWebInfoData != null && this.page.mWebInfoData.newsId.equals(commentEvent.id) && this.page.mBehaviorIdentify != null) {
         this.page.mBehaviorIdentify.onCommentChanged(commentEvent);
      }

   }
}
