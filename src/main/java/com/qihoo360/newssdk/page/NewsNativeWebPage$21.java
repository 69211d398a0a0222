/*
 * Pull-to-refresh listener that reloads the page through its refresh method.
 */
package com.qihoo360.newssdk.page;

import unnamed.RefreshListener;

class NewsNativeWebPage$21
  implements RefreshListener
{
  final NewsNativeWebPage page;
  
  NewsNativeWebPage$21(NewsNativeWebPage page)
  {
    this.page = page;
  }
  
  public void onRefresh()
  {
    this.page.refresh();
  }
}
