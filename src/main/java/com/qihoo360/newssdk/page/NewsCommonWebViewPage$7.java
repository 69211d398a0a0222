/*
 * Closes the page by calling finish on each click, with no click throttling.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

class NewsCommonWebViewPage$7 implements View.OnClickListener {
   final NewsCommonWebViewPage page;

   NewsCommonWebViewPage$7(NewsCommonWebViewPage page) {
      this.page = page;
   }

   @Override
   public void onClick(View view) {
      this.page.finish();
   }
}
