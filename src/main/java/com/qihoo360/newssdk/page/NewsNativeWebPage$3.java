/*
 * Layout manager that reports a synthetic vertical scroll range and offset for the scrollbar, and
 * swallows exceptions thrown while adding child views.
 */
package com.qihoo360.newssdk.page;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class NewsNativeWebPage$3
  extends LinearLayoutManager
{
  final NewsNativeWebPage page;
  
  NewsNativeWebPage$3(NewsNativeWebPage page, Context context)
  {
    super(context);
    this.page = page;
  }
  
  // Web view height plus a fixed height for each item after it
  public int computeVerticalScrollRange(RecyclerView.State state)
  {
    int i = 0;
    if ((state.getItemCount() != 0) && (this.page.mAdapter.getWebView() != null))
    {
      int k = this.page.mRecyclerView.getAdapter().getItemCount();
      int m = this.page.mAdapter.getWebView().getHeight();
      // The first item is not counted; e.g. 5 items, ITEM_HEIGHT 100 and a 2000 px web view give
      // 4*100+2000 = 2400.
      if (k > 1) {
        i = k - 1;
      }
      i = i * NewsNativeWebPage.ITEM_HEIGHT + m;
    }
    return i;
  }
  
  public int computeVerticalScrollOffset(RecyclerView.State state)
  {
    int i = 0;
    if (state.getItemCount() != 0)
    {
      int j = findFirstVisibleItemPosition();
      // While position 0 or 1 is the first visible item, the offset is how far the web view's top
      // has moved above the list.
      if ((j == 0) || (j == 1))
      {
        i = -this.page.mAdapter.getWebView().getTop();
      }
      else
      {
        float f1 = this.page.mAdapter.getWebView().getHeight();
        float f2 = NewsNativeWebPage.ITEM_HEIGHT;
        // Counts from position 2 and adds the part of the first child already scrolled off; e.g.
        // position 4, child top -50 of height 100, ITEM_HEIGHT 100, web view 2000 gives
        // 2000+100*2.5 = 2250.
        float f3 = j - 2 - 1.0F * this.page.mRecyclerView.getChildAt(0).getTop() / this.page.mRecyclerView.getChildAt(0).getHeight();
        i = (int)(f1 + f2 * f3);
      }
    }
    return i;
  }
  
  public void addView(View child)
  {
    try
    {
      super.addView(child);
      return;
    }
    catch (Exception e) {}
  }
}
