/*
 * Runnable run on the owner's handler that decides how a news response is shown. A non-empty list
 * goes to handleResponse, error code 2 is treated as a timeout, and empty or missing data is
 * handled by action: 0 first load, 1 refresh, others next page. Last, unless the action is 2, it
 * adds the stock container or updates the existing one.
 */
package com.qihoo360.newssdk.page.helper;

import com.qihoo360.newssdk.view.ContainerFactory;

import java.util.List;

import unnamed.ListStats;
import unnamed.Logger2;
import unnamed.NetworkUtils3;

class NewsPortalSingleView$8$1
  implements Runnable
{
  final NewsPortalSingleView$8 listener;
  final List templates;
  final int errCode;

  NewsPortalSingleView$8$1(NewsPortalSingleView$8 listener, List templates, int errCode)
  {
    this.listener = listener;
    this.templates = templates;
    this.errCode = errCode;
  }

  @Override
  public void run()
  {
    int noDataCode = -3;
    boolean bool = true;
    // Message 1 is the request timeout; removing it keeps a late timeout from firing after this
    // response.
    if (this.listener.owner.mHandler.hasMessages(1))
      this.listener.owner.mHandler.removeMessages(1);
    Logger2.log("NewsPortalSingleView", "请求到数据:", this.listener.owner.startReqTime, "action:", this.listener.action, "请求时间:", System.currentTimeMillis() - this.listener.owner.startReqTime);
    ContainerFactory.correctCheck(this.templates);
    if ((this.templates != null) && (this.templates.size() > 0))
    {
      this.listener.owner.handleResponse(this.listener.showMessageRefreshEnd, this.listener.action, this.listener.bAutoRefresh ? 1 : 0, this.templates);
    }
    else if (this.errCode == 2)
    {
      this.listener.owner.handleTimeout(this.listener.action, this.listener.showMessageRefreshEnd);
    }
    else
    {
      if (this.listener.action == 0)
      {
        this.listener.owner.hideLoadingView();
        this.listener.owner.mListView.setVisibility(0);
        // Cached data shown during the first networked load is put into the adapter once and then
        // cleared.
        if (this.listener.owner.mFirstEnterCacheDataWhileLoadingWithNet != null)
        {
          this.listener.owner.mAdapter.refreshList(this.listener.owner.mFirstEnterCacheDataWhileLoadingWithNet);
          this.listener.owner.mAdapter.notifyDataSetChanged();
          this.listener.owner.mFirstEnterCacheDataWhileLoadingWithNet = null;
        }
        // If the adapter still holds nothing, the net error view is shown and no load message
        // follows.
        if ((this.listener.owner.mAdapter.getList() == null) || (this.listener.owner.mAdapter.getList().size() <= 0))
        {
          this.listener.owner.showNetError();
          bool = false;
        }
      }
      else if (this.listener.action == 1)
      {
        this.listener.owner.hideLoadingView();
      }
      else
      {
        // A next-page load finishes with -3 for a null list and 0 for an empty one, and no message
        // is shown.
        this.listener.owner.mListView.loadFinish(this.templates == null ? -3 : 0);
        bool = false;
      }
      if (bool)
      {
        if (NetworkUtils3.isNetworkAvailable(this.listener.owner.getContext()))
        {
          // With a network, null templates take code -3 and the error handler, while an empty list
          // takes code 0 and the empty-data handler; with no network, code -2 is used.
          String str = NewsLoad.getLoadMessage(this.listener.owner.getContext(), this.listener.action, this.templates != null ? 0 : noDataCode);
          if (this.templates == null)
            this.listener.owner.handleResponseDataError(this.listener.showMessageRefreshEnd, str);
          else
            this.listener.owner.handleResponseEmptyData(this.listener.showMessageRefreshEnd, str);
        }
        else
        {
          String str = NewsLoad.getLoadMessage(this.listener.owner.getContext(), this.listener.action, -2);
          this.listener.owner.handleResponseNoNet(this.listener.showMessageRefreshEnd, str);
        }
      }
    }
    if (this.listener.action != 2)
    {
      if (this.listener.owner.mContainerStock == null)
      {
        this.listener.owner.addContainerStock();
      }
      else
      {
        this.listener.owner.updateContainerStock();
        ListStats.showStockMarket(this.listener.owner.getContext());
      }
    }
  }
}
