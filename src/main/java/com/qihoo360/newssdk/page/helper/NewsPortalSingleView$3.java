/*
 * Load-next-page listener that requests news with action 2 and auto refresh off, then reports a
 * refresh-slip stat for the owner's channel.
 */
package com.qihoo360.newssdk.page.helper;

import unnamed.LoadNextPageListener;
import unnamed.NewsStats;

class NewsPortalSingleView$3
  implements LoadNextPageListener
{
  final NewsPortalSingleView owner;

  NewsPortalSingleView$3(NewsPortalSingleView owner)
  {
    this.owner = owner;
  }

  @Override
  public void onLoadNextPage()
  {
    this.owner.requestNews(2, false);
    NewsStats.reportRefreshSlip(this.owner.getContext(), this.owner.mChannel, "");
  }
}
