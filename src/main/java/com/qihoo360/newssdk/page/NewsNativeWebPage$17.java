/*
 * Links the comment detail view's drag position to its backdrop and hides the view when a drag
 * ends with it dismissed.
 */
package com.qihoo360.newssdk.page;

import unnamed.ScrollStateListener;

class NewsNativeWebPage$17
  implements ScrollStateListener
{
  final NewsNativeWebPage page;
  
  NewsNativeWebPage$17(NewsNativeWebPage page)
  {
    this.page = page;
  }
  
  public void onLocationChange(int distance, int dy)
  {
    // Alpha falls linearly with drag distance; e.g. 200 px of a 400 px view gives 0.5 and alpha
    // 127.
    float f = 1.0F - (float)distance / this.page.mCommentDetailView.getMeasuredHeight();
    this.page.commentViewWrapper.setBackgroundApha((int)(255.0F * f));
  }
  
  public void onFinishScroll(boolean disappear)
  {
    if (disappear) {
      this.page.hideCommentDetailView(false);
    }
  }
}
