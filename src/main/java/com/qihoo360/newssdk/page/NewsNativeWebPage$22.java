/*
 * Resets the page for a reload: clears other items, redraws the adapter if present, marks content
 * unrendered, returns to comment page 1 and refetches network data.
 */
package com.qihoo360.newssdk.page;

class NewsNativeWebPage$22
  implements Runnable
{
  final NewsNativeWebPage page;
  
  NewsNativeWebPage$22(NewsNativeWebPage page)
  {
    this.page = page;
  }
  
  public void run()
  {
    this.page.clearOther();
    if (this.page.mAdapter != null) {
      this.page.mAdapter.notifyDataSetChanged();
    }
    this.page.mItems.setContentRendered(false);
    this.page.pageNum = 1;
    this.page.initNetData();
  }
}
