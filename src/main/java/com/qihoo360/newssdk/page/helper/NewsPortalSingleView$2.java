/*
 * Refresh listener that forwards each pull refresh to the owner as a news request with action 1,
 * passing both flags through unchanged.
 */
package com.qihoo360.newssdk.page.helper;

import unnamed.RefreshListener2;

class NewsPortalSingleView$2
  implements RefreshListener2
{
  final NewsPortalSingleView owner;

  NewsPortalSingleView$2(NewsPortalSingleView owner)
  {
    this.owner = owner;
  }

  @Override
  public void onRefresh(boolean autoRefresh, boolean showMessageLoadEnd)
  {
    this.owner.requestNews(1, autoRefresh, showMessageLoadEnd);
  }
}
