/*
 * Share click handler that calls doShare(true), ignoring clicks the page judges too fast.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

class NewsNativeWebPage$2
  implements View.OnClickListener
{
  final NewsNativeWebPage page;
  
  NewsNativeWebPage$2(NewsNativeWebPage page)
  {
    this.page = page;
  }
  
  public void onClick(View view)
  {
    if (!this.page.isClickTooFast()) {
      this.page.doShare(true);
    }
  }
}
