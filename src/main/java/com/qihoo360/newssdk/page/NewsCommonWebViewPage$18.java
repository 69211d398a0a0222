/*
 * Resets the page's mIsCommentState flag to false each time this task is run.
 */
package com.qihoo360.newssdk.page;

class NewsCommonWebViewPage$18 implements Runnable {
   final NewsCommonWebViewPage page;

   NewsCommonWebViewPage$18(NewsCommonWebViewPage page) {
      this.page = page;
   }

   @Override
   public void run() {
      this.page.mIsCommentState = false;
   }
}
