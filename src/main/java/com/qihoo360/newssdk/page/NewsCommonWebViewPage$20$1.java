/*
 * Records that the attention popup was shown. It increments the stored show count, saves the show
 * time captured by the outer task, and resets the stored attention info for the page's qid.
 */
package com.qihoo360.newssdk.page;

import unnamed.NewsAttentionStatus;

class NewsCommonWebViewPage$20$1 implements Runnable {
   final NewsCommonWebViewPage$20 task;

   NewsCommonWebViewPage$20$1(NewsCommonWebViewPage$20 task) {
      this.task = task;
   }

   @Override
   public void run() {
      int showedNum = NewsAttentionStatus.getPopShowedNum(this.task.page.getContext());
      NewsAttentionStatus.setPopShowedNum(this.task.page.getContext(), showedNum + 1);
      NewsAttentionStatus.setLastPopTime(this.task.page.getContext(), this.task.nowTime);
      NewsAttentionStatus.resetAttentionInfo(this.task.page.getContext(), this.task.page.qid);
   }
}
