/*
 * Template-list callback for one news request that keeps the action, the message flag, the
 * auto-refresh flag and the start time, and runs the result on the owner's handler through a
 * NewsPortalSingleView$8$1 runnable.
 */
package com.qihoo360.newssdk.page.helper;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.List;

import unnamed.TemplateListCallback;

class NewsPortalSingleView$8
  implements TemplateListCallback
{
  final NewsPortalSingleView owner;
  final int action;
  final boolean showMessageRefreshEnd;
  final boolean bAutoRefresh;
  final long start;

  NewsPortalSingleView$8(NewsPortalSingleView owner, int action, boolean showMessageRefreshEnd, boolean autoRefresh, long start)
  {
    this.owner = owner;
    this.action = action;
    this.showMessageRefreshEnd = showMessageRefreshEnd;
    this.bAutoRefresh = autoRefresh;
    this.start = start;
  }

  @Override
  public void onResponse(int status, String message, List<TemplateBase> templates)
  {
    NewsPortalSingleView$8$1 local1 = new NewsPortalSingleView$8$1(this, templates, status);
    if (this.action == 1)
    {
      // a pull-to-refresh result is shown no sooner than 600 ms after the request started
      long l = System.currentTimeMillis() - this.start;
      // For example, a response 250 ms after the start waits another 350 ms, while one arriving
      // after 800 ms is posted at once.
      long delay = l > 600L ? 0L : 600L - l;
      this.owner.mHandler.postDelayed(local1, delay);
      return;
    }
    this.owner.mHandler.post(local1);
  }
}
