/*
 * After the animation ends, opens the comment detail view's input, but only when the SDK
 * parameters report login support.
 */
package com.qihoo360.newssdk.page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import unnamed.SdkParams;

class NewsNativeWebPage$19
  extends AnimatorListenerAdapter
{
  final NewsNativeWebPage page;
  
  NewsNativeWebPage$19(NewsNativeWebPage page)
  {
    this.page = page;
  }
  
  public void onAnimationEnd(Animator animation)
  {
    if (SdkParams.isSupportLogin()) {
      this.page.mCommentDetailView.showInput();
    }
  }
}
