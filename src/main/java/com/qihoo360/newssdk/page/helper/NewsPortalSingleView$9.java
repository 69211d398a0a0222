package com.qihoo360.newssdk.page.helper;

class NewsPortalSingleView$9
  implements Runnable
{
  final NewsPortalSingleView owner;

  NewsPortalSingleView$9(NewsPortalSingleView paramNewsPortalSingleView)
  {
    this.owner = paramNewsPortalSingleView;
  }

  @Override
  public void run()
  {
    this.owner.requestLayout();
  }
}
