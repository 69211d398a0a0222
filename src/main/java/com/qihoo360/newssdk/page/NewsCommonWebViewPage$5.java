/*
 * Steps back in the page through goBack. When that returns false, the page handles the click as a
 * back press.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

class NewsCommonWebViewPage$5 implements View.OnClickListener {
   final NewsCommonWebViewPage page;

   NewsCommonWebViewPage$5(NewsCommonWebViewPage page) {
      this.page = page;
   }

   @Override
   public void onClick(View view) {
      if(!this.page.goBack()) {
         this.page.onBackPressed();
      }

   }
}
