package com.qihoo360.newssdk.page;

import unnamed.NewsAttentionStatus;

class NewsWebViewPage$21$1 implements Runnable {
    final NewsWebViewPage$21 this$1;

    NewsWebViewPage$21$1(NewsWebViewPage$21 newsWebViewPage$21) {
        this.this$1 = newsWebViewPage$21;
    }

    @Override
    public void run() {
        // Counts one more popup showing, stamped with the time captured when scheduled rather than
        // now, then resets this qid's info.
        NewsAttentionStatus.setPopShowedNum(this.this$1.this$0, NewsAttentionStatus.getPopShowedNum(this.this$1.this$0) + 1);
        NewsAttentionStatus.setLastPopTime(this.this$1.this$0, this.this$1.val$nowTime);
        NewsAttentionStatus.resetAttentionInfo(this.this$1.this$0, this.this$1.this$0.qid);
    }
}
