/*
 * Response callback for a stock request that ignores the request, the stock and the status, and
 * only posts a stock-container refresh through the owner's handler.
 */
package com.qihoo360.newssdk.page.helper;

import unnamed.BaseRequest3;
import unnamed.ResponseCallback;
import unnamed.StockTemplate;

class NewsPortalSingleView$12
  implements ResponseCallback<StockTemplate>
{
  final NewsPortalSingleView owner;

  NewsPortalSingleView$12(NewsPortalSingleView owner)
  {
    this.owner = owner;
  }

  @Override
  public void onResponse(BaseRequest3 request, StockTemplate stock, int status)
  {
    this.owner.mHandler.post(new NewsPortalSingleView$12$1(this));
  }
}
