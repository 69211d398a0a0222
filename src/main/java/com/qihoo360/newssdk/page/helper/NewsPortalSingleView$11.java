/*
 * Runnable that smoothly scrolls the owner's list to a data position, shifted by the header row
 * count and placed one header height below the top, or does nothing when there is no list.
 */
package com.qihoo360.newssdk.page.helper;

class NewsPortalSingleView$11
  implements Runnable
{
  final NewsPortalSingleView owner;
  final int pos;

  NewsPortalSingleView$11(NewsPortalSingleView owner, int pos)
  {
    this.owner = owner;
    this.pos = pos;
  }

  @Override
  public void run()
  {
    if (this.owner.mListView != null)
      this.owner.mListView.smoothScrollToPositionFromTop(this.pos + this.owner.mListView.getHeaderViewsCount(), this.owner.mListView.getHeaderHeight());
  }
}
