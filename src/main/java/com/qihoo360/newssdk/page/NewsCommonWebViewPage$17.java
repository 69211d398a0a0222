/*
 * Starts sharing through doShare with false, unless the click follows a previous one too quickly.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

class NewsCommonWebViewPage$17 implements View.OnClickListener {
   final NewsCommonWebViewPage page;

   NewsCommonWebViewPage$17(NewsCommonWebViewPage page) {
      this.page = page;
   }

   @Override
   public void onClick(View view) {
      if(!this.page.isClickTooFast()) {
         this.page.doShare(false);
      }

   }
}
