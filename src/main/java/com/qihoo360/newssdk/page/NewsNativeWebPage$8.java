/*
 * Handles messages from the page's web view: a message starting with the content-rendered marker
 * schedules the render step 100 ms later and reports it handled.
 */
package com.qihoo360.newssdk.page;

import com.qihoo.webkit.WebView;

import unnamed.WebMessageHandler;

class NewsNativeWebPage$8
  implements WebMessageHandler
{
  final NewsNativeWebPage page;

  NewsNativeWebPage$8(NewsNativeWebPage page)
  {
    this.page = page;
  }
  
  @Override
  public boolean handleWebMessage(WebView webView, String message)
  {
    if ((message != null) && (message.startsWith("$contentRendered")) && (this.page.mWebView != null))
    {
      this.page.mWebView.postDelayed(new NewsNativeWebPage$8$1(this), 100L);
      return true;
    }
    // Other messages, null messages, or a page without a web view are reported as not handled.
    return false;
  }
}
