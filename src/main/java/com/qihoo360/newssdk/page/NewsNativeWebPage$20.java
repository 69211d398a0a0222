/*
 * Relays comment detail view actions to the page: redrawing the replied comment's row, closing the
 * view, and toggling wrapper dragging by scroll state.
 */
package com.qihoo360.newssdk.page;

import com.qihoo360.newssdk.view.CommentInfoView;

import unnamed.Comment;

class NewsNativeWebPage$20
  implements CommentInfoView.ActionListener
{
  final NewsNativeWebPage page;
  
  NewsNativeWebPage$20(NewsNativeWebPage page)
  {
    this.page = page;
  }
  
  public void onReply(Comment baseCmt, Comment replyCmt)
  {
    int i = this.page.mItems.indexOf(baseCmt);
    if (i >= 0) {
      this.page.mAdapter.notifyItemChanged(i);
    }
  }
  
  public void onClose()
  {
    this.page.hideCommentDetailView(true);
  }
  
  public void onScroll(boolean canScrollUp)
  {
    // Wrapper dragging is enabled only while the inner content can no longer scroll up.
    if (canScrollUp) {
      this.page.commentViewWrapper.setDragEnable(false);
    } else {
      this.page.commentViewWrapper.setDragEnable(true);
    }
  }
}
