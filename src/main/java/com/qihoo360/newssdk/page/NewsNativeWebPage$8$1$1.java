/*
 * Scrolls the page to its comments once, provided the content is marked rendered and a scroll to
 * comments is still pending; the flag is then cleared.
 */
package com.qihoo360.newssdk.page;

class NewsNativeWebPage$8$1$1
  implements Runnable
{
  final NewsNativeWebPage$8$1 task;

  NewsNativeWebPage$8$1$1(NewsNativeWebPage$8$1 outer)
  {
    this.task = outer;
  }
  
  @Override
  public void run()
  {
    if ((this.task.handler.page.mItems.isContentRendered()) && (this.task.handler.page.mIsScrollToComment))
    {
      this.task.handler.page.scrolltoComment();
      this.task.handler.page.mIsScrollToComment = false;
    }
  }
}
