package com.qihoo360.newssdk.page;

class NewsNativeWebPage$8$1$1
  implements Runnable
{
  final NewsNativeWebPage$8$1 this$1;

  NewsNativeWebPage$8$1$1(NewsNativeWebPage$8$1 outer)
  {
    this.this$1 = outer;
  }
  
  @Override
  public void run()
  {
    // Scrolls to comments at most once after rendering, then clears the request flag.
    if ((this.this$1.this$0.page.mItems.isContentRendered()) && (this.this$1.this$0.page.mIsScrollToComment))
    {
      this.this$1.this$0.page.scrolltoComment();
      this.this$1.this$0.page.mIsScrollToComment = false;
    }
  }
}
