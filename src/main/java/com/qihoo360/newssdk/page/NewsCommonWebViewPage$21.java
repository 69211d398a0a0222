/*
 * Dismisses the attention popup when it exists and is currently showing; otherwise running this
 * task has no effect.
 */
package com.qihoo360.newssdk.page;

class NewsCommonWebViewPage$21 implements Runnable {
   final NewsCommonWebViewPage page;

   NewsCommonWebViewPage$21(NewsCommonWebViewPage page) {
      this.page = page;
   }

   @Override
   public void run() {
      if(this.page.mAttentionPopWindow != null && this.page.mAttentionPopWindow.isShowing()) {
         this.page.mAttentionPopWindow.dismiss();
      }

   }
}
