/*
 * Completes content rendering a single time: sets the list's no-more state when there is nothing
 * more to load, marks the content rendered, and refreshes the list.
 */
package com.qihoo360.newssdk.page;

class NewsNativeWebPage$8$1
  implements Runnable
{
  final NewsNativeWebPage$8 handler;

  NewsNativeWebPage$8$1(NewsNativeWebPage$8 outer)
  {
    this.handler = outer;
  }
  
  @Override
  public void run()
  {
    if (!this.handler.page.mItems.isContentRendered())
    {
      if (!this.handler.page.hasMore) {
        this.handler.page.mRecyclerView.setNoMore(true);
      }
      this.handler.page.mItems.setContentRendered(true);
      this.handler.page.notifyDataSetChanged();
      if (this.handler.page.mWebView != null) {
        // The comment jump waits another 200 ms on the web view so the refreshed list can lay out
        // first.
        this.handler.page.mWebView.postDelayed(new NewsNativeWebPage$8$1$1(this), 200L);
      }
    }
  }
}
