/*
 * Scroll listener that gathers page-view records as news items come on screen and saves the list's
 * scroll spot per channel. onScroll caches each visible news template once and, more than ten
 * seconds after the owner was created, asks the report manager to check its sync interval. When
 * scrolling stops, onScrollStateChanged flushes the cached reports and may queue message 5 for the
 * special-scene report.
 */
package com.qihoo360.newssdk.page.helper;

import android.view.View;
import android.widget.AbsListView;

import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

import unnamed.PvReportManager;
import unnamed.ScrollListener2;

class NewsPortalSingleView$4
  implements ScrollListener2
{
  final NewsPortalSingleView owner;

  NewsPortalSingleView$4(NewsPortalSingleView owner)
  {
    this.owner = owner;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    if ((this.owner.mListView != null) && (this.owner.mAdapter != null))
    {
      // Walks only the rows now on screen: firstVisibleItem is the first visible position and visibleItemCount
      // the visible count.
      for (int j = 0; j < visibleItemCount; j++)
      {
        TemplateBase template = this.owner.mAdapter.getPosTemplate(firstVisibleItem + j);
        // Skipping templates already marked added or reported means each item is cached at most
        // once, however often it scrolls past.
        if ((template == null) || (template.pv_added) || (template.pv_reported))
          continue;
        if ((template instanceof TemplateNews))
        {
          template.pv_added = true;
          PvReportManager.cacheNewsTemplate(this.owner.mSceneCommData.scene, this.owner.mSceneCommData.subscene, this.owner.mChannel, template, 1);
        }
      }
    }
    if (Math.abs(System.currentTimeMillis() - this.owner.mCreateTs) > 10000L)
      PvReportManager.checkSyncInterval(this.owner.getContext(), this.owner.mSceneCommData);
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    int i = 0;
    if (scrollState == 0)
    {
      PvReportManager.flushPvReport(this.owner.getContext(), this.owner.mSceneCommData.scene, this.owner.mSceneCommData.subscene, this.owner.mChannel);
      // Message 5 is only queued while the adapter says a page-view report is still waiting.
      if (this.owner.mAdapter.needWaitingPvReport)
        this.owner.mHandler.sendEmptyMessage(5);
    }
    // Because i starts at 0, child 0 is read, and its top becomes the offset stored with the first
    // visible position; with no child the offset stays 0.
    View firstChild = this.owner.mListView.getChildAt(i);
    if (firstChild != null)
      i = firstChild.getTop();
    this.owner.mPositionHelper.put(this.owner.mChannel, this.owner.mListView.getFirstVisiblePosition(), i);
  }
}
