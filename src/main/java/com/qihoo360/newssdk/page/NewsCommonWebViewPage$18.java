package com.qihoo360.newssdk.page;

class NewsCommonWebViewPage$18 implements Runnable {
   final NewsCommonWebViewPage this$0;

   NewsCommonWebViewPage$18(NewsCommonWebViewPage page) {
      this.this$0 = page;
   }

   @Override
   public void run() {
      // Only clears the flag. Whoever posts this runnable decides when that happens.
      this.this$0.mIsCommentState = false;
   }
}
