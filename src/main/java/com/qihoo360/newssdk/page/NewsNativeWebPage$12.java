/*
 * Receives the related-template response, ignores the error code and message, and passes the
 * template list to the UI thread for display.
 */
package com.qihoo360.newssdk.page;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.List;

import unnamed.TemplateListCallback;

class NewsNativeWebPage$12
  implements TemplateListCallback
{
  final NewsNativeWebPage page;
  
  NewsNativeWebPage$12(NewsNativeWebPage page)
  {
    this.page = page;
  }
  
  public void onResponse(int errCode, String errorMsg, List<TemplateBase> templates)
  {
    this.page.runOnUiThread(new NewsNativeWebPage$12$1(this, templates));
  }
}
