package com.qihoo360.newssdk.page.helper;

import unnamed.RefreshListener2;

class NewsPortalSingleView$2
  implements RefreshListener2
{
  final NewsPortalSingleView owner;

  NewsPortalSingleView$2(NewsPortalSingleView paramNewsPortalSingleView)
  {
    this.owner = paramNewsPortalSingleView;
  }

  /**
   * Pull refresh is request action 1, and both flags are passed through unchanged.
   */
  @Override
  public void onRefresh(boolean paramBoolean1, boolean paramBoolean2)
  {
    this.owner.requestNews(1, paramBoolean1, paramBoolean2);
  }
}
