/*
 * Listens for one ad request, remembering the requested ad space type, and passes the returned ad
 * templates to the UI thread for placement.
 */
package com.qihoo360.newssdk.page;

import java.util.List;

import unnamed.AdResponseListener2;
import unnamed.AdTemplateBase;

class NewsNativeWebPage$13
  implements AdResponseListener2
{
  final NewsNativeWebPage page;
  final int adSpaceType;
  
  NewsNativeWebPage$13(NewsNativeWebPage page, int adSpaceType)
  {
    this.page = page;
    this.adSpaceType = adSpaceType;
  }
  
  public void onResponse(List<AdTemplateBase> adTemplates)
  {
    this.page.runOnUiThread(new NewsNativeWebPage$13$1(this, adTemplates));
  }
}
