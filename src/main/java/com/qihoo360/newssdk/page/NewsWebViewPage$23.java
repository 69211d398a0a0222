/*
 * Decides, for one qid, whether to request the attention popup, and keeps the stored read counters
 * up to date. Reads are counted inside a window of getCountDayNum days that starts at the first
 * read. Once the count reaches getCountReadNum and no popup is showing, message 2 goes to
 * mHandler, which LoopHandler turns into showAttentionPopupWindow. Everything stops once the popup
 * has been shown getMaxShowNum times. The task also schedules periodic cleanup of expired data,
 * and any exception ends it without being reported.
 */
package com.qihoo360.newssdk.page;

import android.os.Message;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.NewsAttentionStatus;

class NewsWebViewPage$23 implements Runnable {
    final NewsWebViewPage page;
    final String qid;

    NewsWebViewPage$23(NewsWebViewPage newsWebViewPage, String qid) {
        this.page = newsWebViewPage;
        this.qid = qid;
    }

    @Override
    public void run() {
        try {
            int maxShowNum = NewsAttentionStatus.getMaxShowNum(this.page);
            if (NewsAttentionStatus.getPopShowedNum(this.page) < maxShowNum) {
                long currentTimeMillis = System.currentTimeMillis();
                int countDayNum = NewsAttentionStatus.getCountDayNum(this.page);
                long lastReadTime = NewsAttentionStatus.getLastReadTime(this.page, this.qid);
                // A first read (stored time 0), or a read more than countDayNum days after the
                // window start, opens a new window with count 1; for example, countDayNum 3 gives
                // a 259200000 ms window.
                if (lastReadTime == 0 || Math.abs(currentTimeMillis - lastReadTime) > countDayNum * 86400000L) {
                    NewsAttentionStatus.setLastReadTime(this.page, this.qid, currentTimeMillis);
                    NewsAttentionStatus.setAlreadyReadNum(this.page, this.qid, 1);
                } else {
                    int countReadNum = NewsAttentionStatus.getCountReadNum(this.page);
                    int alreadyReadNum = NewsAttentionStatus.getAlreadyReadNum(this.page, this.qid);
                    // Example with countReadNum 3: stored counts 0 and 1 just increment, while
                    // stored count 2 means this is the third read and triggers the popup request.
                    if (alreadyReadNum >= countReadNum - 1) {
                        // If the popup is already visible, the count stays unchanged and no
                        // message is sent, so the request repeats on the next read.
                        if (this.page.mAttentionPopWindow == null || (this.page.mAttentionPopWindow != null && !this.page.mAttentionPopWindow.isShowing())) {
                            int newReadNum = alreadyReadNum + 1;
                            NewsAttentionStatus.setAlreadyReadNum(this.page, this.qid, newReadNum);
                            Message message = new Message();
                            // what 2 matches MSG_ON_SHOW_ATTENTION_POP in LoopHandler.
                            message.what = 2;
                            if (this.page.mHandler != null) {
                                this.page.mHandler.sendMessage(message);
                            }
                        }
                    } else {
                        int newReadNum = alreadyReadNum + 1;
                        NewsAttentionStatus.setAlreadyReadNum(this.page, this.qid, newReadNum);
                    }
                }
                long clearCheckTime = NewsAttentionStatus.getClearCheckTime(this.page);
                // On the very first run, no cleanup happens; the check time is only set to one day
                // from now.
                if (clearCheckTime == 0) {
                    if (NewsWebViewPage.DEBUG) {
                        Log.e("NewsAttentionStatus", "lastClearCheckTime = " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(currentTimeMillis + 86400000L)));
                    }
                    NewsAttentionStatus.setClearCheckTime(this.page, currentTimeMillis + 86400000L);
                } else if (Math.abs(currentTimeMillis - clearCheckTime) > countDayNum * 86400000L) {
                    NewsAttentionStatus.cleanExpiredData(this.page);
                    NewsAttentionStatus.setClearCheckTime(this.page, currentTimeMillis);
                }
            }
        } catch (Exception e) {
        }
    }
}
