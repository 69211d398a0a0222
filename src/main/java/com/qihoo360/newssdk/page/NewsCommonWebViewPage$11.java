/*
 * Passes a click to the web view's attention call, tagged with the source string
 * "t_detail_titlebar".
 */
package com.qihoo360.newssdk.page;

import android.view.View;

class NewsCommonWebViewPage$11 implements View.OnClickListener {
   final NewsCommonWebViewPage page;

   NewsCommonWebViewPage$11(NewsCommonWebViewPage page) {
      this.page = page;
   }

   @Override
   public void onClick(View view) {
      this.page.mWebView.attention("t_detail_titlebar");
   }
}
