package com.qihoo360.newssdk.page;

import android.view.View;

class NewsCommonWebViewPage$6 implements View.OnClickListener {
   final NewsCommonWebViewPage this$0;

   NewsCommonWebViewPage$6(NewsCommonWebViewPage page) {
      this.this$0 = page;
   }

   @Override
   public void onClick(View view) {
      // Rapid repeat clicks are dropped. This button shares with doShare(true).
      if(!this.this$0.isClickTooFast()) {
         this.this$0.doShare(true);
      }

   }
}
