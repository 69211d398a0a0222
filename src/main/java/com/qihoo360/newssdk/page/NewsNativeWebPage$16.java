/*
 * Inserts a newly posted comment into the page's items, saves it to the comment cache and raises
 * the displayed comment count by one.
 */
package com.qihoo360.newssdk.page;

import unnamed.CommentResponse;
import unnamed.StringResources;

class NewsNativeWebPage$16
  implements Runnable
{
  final NewsNativeWebPage page;
  final CommentResponse result;
  
  NewsNativeWebPage$16(NewsNativeWebPage page, CommentResponse result)
  {
    this.page = page;
    this.result = result;
  }
  
  public void run()
  {
    int i = this.page.getNewsCommentIndex();
    int position;
    // With no new-comment section (-1), the comment goes at the end and a new-comment tip is
    // inserted at the same index, so the tip comes before the comment.
    if (i == -1) {
      position = this.page.mItems.size();
    } else {
      position = i;
    }
    this.page.mItems.add(position, this.result.data);
    if (i == -1)
    {
      String str = "tagTip_" + this.page.getString(StringResources.news_native_newcomment);
      this.page.mItems.add(position, str);
    }
    this.page.mAdapter.notifyDataSetChanged();
    this.page.saveToCache(this.result.data);
    if (this.page.mCommentBar != null)
    {
      // The behavior listener receives the incremented count, but only when the comment bar
      // exists.
      this.page.mCommentBar.setCommentNum(1 + this.page.mCommentBar.getCommentNum());
      if (this.page.mBehaviorIdentify != null) {
        this.page.mBehaviorIdentify.onCommentCountChanged(this.page.mWebInfoData.uniqueId, this.page.mCommentBar.getCommentNum());
      }
    }
    this.page.showEmptyComment(false, null);
  }
}
