package com.qihoo360.newssdk.page;

class NewsNativeWebPage$8$1
  implements Runnable
{
  final NewsNativeWebPage$8 this$0;

  NewsNativeWebPage$8$1(NewsNativeWebPage$8 outer)
  {
    this.this$0 = outer;
  }
  
  @Override
  public void run()
  {
    // Repeated render messages are ignored once content is marked rendered.
    if (!this.this$0.page.mItems.isContentRendered())
    {
      if (!this.this$0.page.hasMore) {
        this.this$0.page.mRecyclerView.setNoMore(true);
      }
      this.this$0.page.mItems.setContentRendered(true);
      this.this$0.page.notifyDataSetChanged();
      if (this.this$0.page.mWebView != null) {
        // The comment scroll is posted another 200 ms later, after the list refresh.
        this.this$0.page.mWebView.postDelayed(new NewsNativeWebPage$8$1$1(this), 200L);
      }
    }
  }
}
