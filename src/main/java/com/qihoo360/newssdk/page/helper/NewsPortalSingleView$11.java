package com.qihoo360.newssdk.page.helper;

class NewsPortalSingleView$11
  implements Runnable
{
  final NewsPortalSingleView owner;
  final int pos;

  NewsPortalSingleView$11(NewsPortalSingleView paramNewsPortalSingleView, int paramInt)
  {
    this.owner = paramNewsPortalSingleView;
    this.pos = paramInt;
  }

  @Override
  public void run()
  {
    // Does nothing once the list is gone.
    if (this.owner.mListView != null)
      this.owner.mListView.smoothScrollToPositionFromTop(this.pos + this.owner.mListView.getHeaderViewsCount(), this.owner.mListView.getHeaderHeight());
  }
}
