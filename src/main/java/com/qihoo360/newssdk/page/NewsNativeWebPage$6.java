/*
 * Turns on the vertical scrollbar of the page's detail list every time that list reports a fling.
 */
package com.qihoo360.newssdk.page;

import com.qihoo360.newssdk.view.detail.scroll.DetailRecyclerView;

class NewsNativeWebPage$6
  implements DetailRecyclerView.FlingListener
{
  final NewsNativeWebPage page;

  NewsNativeWebPage$6(NewsNativeWebPage page)
  {
    this.page = page;
  }
  
  @Override
  public void onFling()
  {
    this.page.mRecyclerView.setVerticalScrollBarEnabled(true);
  }
}
