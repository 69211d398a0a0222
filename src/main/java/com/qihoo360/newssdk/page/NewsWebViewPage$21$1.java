/*
 * Bookkeeping after the attention popup is shown. It adds one to the stored popup count, saves the
 * outer task's nowTime as the last popup time, and resets the attention info for the page's qid.
 */
package com.qihoo360.newssdk.page;

import unnamed.NewsAttentionStatus;

class NewsWebViewPage$21$1 implements Runnable {
    final NewsWebViewPage$21 task;

    NewsWebViewPage$21$1(NewsWebViewPage$21 newsWebViewPage$21) {
        this.task = newsWebViewPage$21;
    }

    @Override
    public void run() {
        NewsAttentionStatus.setPopShowedNum(this.task.page, NewsAttentionStatus.getPopShowedNum(this.task.page) + 1);
        NewsAttentionStatus.setLastPopTime(this.task.page, this.task.nowTime);
        NewsAttentionStatus.resetAttentionInfo(this.task.page, this.task.page.qid);
    }
}
