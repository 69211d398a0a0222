/*
 * Load-more listener that fetches the next comment page while more remain, otherwise tells the
 * recycler view there is nothing more.
 */
package com.qihoo360.newssdk.page;

import com.qihoo360.newssdk.view.detail.scroll.LoadMoreRecyclerView;

class NewsNativeWebPage$4
  implements LoadMoreRecyclerView.LoadingListener
{
  final NewsNativeWebPage page;
  
  NewsNativeWebPage$4(NewsNativeWebPage page)
  {
    this.page = page;
  }
  
  public void onLoadMore()
  {
    if (this.page.hasMore) {
      this.page.loadCommentNext(true);
    } else {
      this.page.mRecyclerView.setNoMore(true);
    }
  }
}
