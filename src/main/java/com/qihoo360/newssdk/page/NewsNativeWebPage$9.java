/*
 * Reacts to the page's web view events. It disables the comment bar when the URL becomes a fixed
 * error-page address and re-enables it for any other URL.
 */
package com.qihoo360.newssdk.page;

import unnamed.WebViewListener;

class NewsNativeWebPage$9
  implements WebViewListener
{
  final NewsNativeWebPage page;

  NewsNativeWebPage$9(NewsNativeWebPage page)
  {
    this.page = page;
  }
  
  @Override
  public void onPageFinished(String url) {}
  
  @Override
  public void onReload() {}
  
  @Override
  public void onTitleChanged(String title) {}
  
  @Override
  public void onUrlChanged(String url)
  {
    try
    {
      // The comment bar is switched off on the error page, and a null bar is skipped.
      if ("http://m.look.360.cn/404.html".equals(url))
      {
        if (this.page.mCommentBar != null) {
          this.page.mCommentBar.setEnabled(false);
        }
        return;
      }
      // The bar is only re-enabled if it is currently disabled.
      if ((this.page.mCommentBar != null) && (!this.page.mCommentBar.isEnabled())) {
        this.page.mCommentBar.setEnabled(true);
      }
      return;
    }
    catch (Throwable e) {}
  }
  
  @Override
  public void onWebViewReady()
  {
    // Once the web view is ready, behavior identification starts if it is present.
    if (this.page.mBehaviorIdentify != null) {
      this.page.mBehaviorIdentify.start();
    }
  }
}
