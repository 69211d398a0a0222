package com.qihoo360.newssdk.page;

class NewsCommonWebViewPage$21 implements Runnable {
   final NewsCommonWebViewPage this$0;

   NewsCommonWebViewPage$21(NewsCommonWebViewPage page) {
      this.this$0 = page;
   }

   @Override
   public void run() {
      // Dismisses only a showing popup, so a second run does nothing.
      if(this.this$0.mAttentionPopWindow != null && this.this$0.mAttentionPopWindow.isShowing()) {
         this.this$0.mAttentionPopWindow.dismiss();
      }

   }
}
