package com.qihoo360.newssdk.page;

class NewsCommonWebViewPage$20 implements Runnable {
   final NewsCommonWebViewPage this$0;
   final long nowTime;

   NewsCommonWebViewPage$20(NewsCommonWebViewPage page, long time) {
      this.this$0 = page;
      this.nowTime = time;
   }

   @Override
   public void run() {
      // Skipped when no popup window exists, so nothing is counted. nowTime is fixed when the task
      // is created.
      if(this.this$0.mAttentionPopWindow != null) {
         this.this$0.mAttentionPopWindow.showAsDropDown(this.this$0.mTitleBar.getRightButtonLeftView());
         NewsCommonWebViewPage.sExecutors.execute(new NewsCommonWebViewPage$20$1(this));
      }

   }
}
