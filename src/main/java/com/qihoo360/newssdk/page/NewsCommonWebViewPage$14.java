/*
 * Calls the web view's attention method with the source tag "guanzhu_zm_top" on each click.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

class NewsCommonWebViewPage$14 implements View.OnClickListener {
   final NewsCommonWebViewPage page;

   NewsCommonWebViewPage$14(NewsCommonWebViewPage page) {
      this.page = page;
   }

   @Override
   public void onClick(View view) {
      this.page.mWebView.attention("guanzhu_zm_top");
   }
}
