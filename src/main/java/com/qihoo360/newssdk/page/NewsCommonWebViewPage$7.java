package com.qihoo360.newssdk.page;

import android.view.View;

class NewsCommonWebViewPage$7 implements View.OnClickListener {
   final NewsCommonWebViewPage this$0;

   NewsCommonWebViewPage$7(NewsCommonWebViewPage page) {
      this.this$0 = page;
   }

   @Override
   public void onClick(View view) {
      // Closes the page directly, without stepping back through web history.
      this.this$0.finish();
   }
}
