/*
 * Reloads the page's web view when the bound view is clicked, and does nothing if the web view has
 * not been created yet.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

class NewsCommonWebViewPage$1 implements View.OnClickListener {
   final NewsCommonWebViewPage page;

   NewsCommonWebViewPage$1(NewsCommonWebViewPage page) {
      this.page = page;
   }

   @Override
   public void onClick(View view) {
      if(this.page.mWebView != null) {
         this.page.mWebView.reload();
      }

   }
}
