package com.qihoo360.newssdk.page;

import android.view.View;

class NewsCommonWebViewPage$17 implements View.OnClickListener {
   final NewsCommonWebViewPage this$0;

   NewsCommonWebViewPage$17(NewsCommonWebViewPage page) {
      this.this$0 = page;
   }

   @Override
   public void onClick(View view) {
      // Rapid repeat clicks are dropped. This button passes false, unlike doShare(true).
      if(!this.this$0.isClickTooFast()) {
         this.this$0.doShare(false);
      }

   }
}
