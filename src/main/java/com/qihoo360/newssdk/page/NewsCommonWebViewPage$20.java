/*
 * Shows the attention popup below the view to the left of the title bar's right button. It then
 * records the showing on the shared executor, passing the timestamp given at construction.
 */
package com.qihoo360.newssdk.page;

class NewsCommonWebViewPage$20 implements Runnable {
   final NewsCommonWebViewPage page;
   final long nowTime;

   NewsCommonWebViewPage$20(NewsCommonWebViewPage page, long time) {
      this.page = page;
      this.nowTime = time;
   }

   @Override
   public void run() {
      // When the popup is null, nothing is shown and the show count stays unchanged.
      if(this.page.mAttentionPopWindow != null) {
         this.page.mAttentionPopWindow.showAsDropDown(this.page.mTitleBar.getRightButtonLeftView());
         NewsCommonWebViewPage.sExecutors.execute(new NewsCommonWebViewPage$20$1(this));
      }

   }
}
