package com.qihoo360.newssdk.page;

import android.view.View;

class NewsCommonWebViewPage$11 implements View.OnClickListener {
   final NewsCommonWebViewPage this$0;

   NewsCommonWebViewPage$11(NewsCommonWebViewPage page) {
      this.this$0 = page;
   }

   @Override
   public void onClick(View view) {
      // Calls attention with the title-bar source tag. mWebView is not null-checked here.
      this.this$0.mWebView.attention("t_detail_titlebar");
   }
}
