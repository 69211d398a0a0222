/*
 * Closes the page without a transition animation once a scroll gesture finishes and reports that
 * the page has disappeared.
 */
package com.qihoo360.newssdk.page;

import unnamed.ScrollFinishListener;

class NewsNativeWebPage$1
  implements ScrollFinishListener
{
  final NewsNativeWebPage page;
  
  NewsNativeWebPage$1(NewsNativeWebPage page)
  {
    this.page = page;
  }
  
  public void onScrollFinish(boolean isDisappear)
  {
    if (isDisappear)
    {
      this.page.finish();
      this.page.overridePendingTransition(0, 0);
    }
  }
}
