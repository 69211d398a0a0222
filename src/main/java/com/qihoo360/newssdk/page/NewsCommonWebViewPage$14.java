package com.qihoo360.newssdk.page;

import android.view.View;

class NewsCommonWebViewPage$14 implements View.OnClickListener {
   final NewsCommonWebViewPage this$0;

   NewsCommonWebViewPage$14(NewsCommonWebViewPage page) {
      this.this$0 = page;
   }

   @Override
   public void onClick(View view) {
      // This is the same attention call with another source tag. mWebView must be non-null.
      this.this$0.mWebView.attention("guanzhu_zm_top");
   }
}
