package com.qihoo360.newssdk.page;

import android.view.View;

class NewsCommonWebViewPage$1 implements View.OnClickListener {
   final NewsCommonWebViewPage this$0;

   NewsCommonWebViewPage$1(NewsCommonWebViewPage page) {
      this.this$0 = page;
   }

   @Override
   public void onClick(View view) {
      // Does nothing when mWebView is null, so a click after teardown cannot throw.
      if(this.this$0.mWebView != null) {
         this.this$0.mWebView.reload();
      }

   }
}
