package com.qihoo360.newssdk.page.helper;

class NewsPortalSingleView$7
  implements Runnable
{
  final NewsPortalSingleView owner;

  NewsPortalSingleView$7(NewsPortalSingleView paramNewsPortalSingleView)
  {
    this.owner = paramNewsPortalSingleView;
  }

  @Override
  public void run()
  {
    this.owner.requestLayout();
  }
}
