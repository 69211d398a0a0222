/*
 * Starts sharing through doShare with true and skips clicks that come too fast; a sibling listener
 * passes false instead.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

class NewsCommonWebViewPage$6 implements View.OnClickListener {
   final NewsCommonWebViewPage page;

   NewsCommonWebViewPage$6(NewsCommonWebViewPage page) {
      this.page = page;
   }

   @Override
   public void onClick(View view) {
      if(!this.page.isClickTooFast()) {
         this.page.doShare(true);
      }

   }
}
