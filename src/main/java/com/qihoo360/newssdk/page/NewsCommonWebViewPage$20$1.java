package com.qihoo360.newssdk.page;

import unnamed.NewsAttentionStatus;

class NewsCommonWebViewPage$20$1 implements Runnable {
   final NewsCommonWebViewPage$20 this$1;

   NewsCommonWebViewPage$20$1(NewsCommonWebViewPage$20 task) {
      this.this$1 = task;
   }

   @Override
   public void run() {
      // Runs on sExecutors once the popup is shown. It bumps the shown count, stores the captured
      // time, then resets this qid's attention info.
      int showedNum = NewsAttentionStatus.getPopShowedNum(this.this$1.this$0.getContext());
      NewsAttentionStatus.setPopShowedNum(this.this$1.this$0.getContext(), showedNum + 1);
      NewsAttentionStatus.setLastPopTime(this.this$1.this$0.getContext(), this.this$1.nowTime);
      NewsAttentionStatus.resetAttentionInfo(this.this$1.this$0.getContext(), this.this$1.this$0.qid);
   }
}
