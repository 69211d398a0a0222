package com.qihoo360.newssdk.page;

import android.view.View;

class NewsCommonWebViewPage$5 implements View.OnClickListener {
   final NewsCommonWebViewPage this$0;

   NewsCommonWebViewPage$5(NewsCommonWebViewPage page) {
      this.this$0 = page;
   }

   @Override
   public void onClick(View view) {
      // Steps back in web history first, and closes the page only when nothing is left.
      if(!this.this$0.goBack()) {
         this.this$0.onBackPressed();
      }

   }
}
