/*
 * When the animation ends, empties the comment wrapper and hides it; setVisibility(8) is
 * View.GONE, so it takes no layout space.
 */
package com.qihoo360.newssdk.page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class NewsNativeWebPage$18
  extends AnimatorListenerAdapter
{
  final NewsNativeWebPage page;
  
  NewsNativeWebPage$18(NewsNativeWebPage page)
  {
    this.page = page;
  }
  
  public void onAnimationEnd(Animator animation)
  {
    this.page.commentViewWrapper.removeAllViews();
    this.page.commentViewWrapper.setVisibility(8);
  }
}
