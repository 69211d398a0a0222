/*
 * Counts reads per qid within a window of countDayNum days. Once the count reaches countReadNum,
 * it sends message 2 to the page's handler, which shows the attention popup. Nothing is counted
 * after the global popup show count reaches its maximum. The task also schedules and runs periodic
 * cleanup of expired data, and drops any exception instead of propagating it.
 */
package com.qihoo360.newssdk.page;

import android.os.Message;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.NewsAttentionStatus;

class NewsCommonWebViewPage$22 implements Runnable {
   final NewsCommonWebViewPage page;
   final String qid;

   NewsCommonWebViewPage$22(NewsCommonWebViewPage page, String qid) {
      this.page = page;
      this.qid = qid;
   }

   @Override
   public void run() {
      try {
         int maxShowNum = NewsAttentionStatus.getMaxShowNum(this.page.getContext());
         // For example, with a maximum of 3, once the popup has been shown three times no further
         // reads are counted at all.
         if(NewsAttentionStatus.getPopShowedNum(this.page.getContext()) < maxShowNum) {
            long now = System.currentTimeMillis();
            int countDayNum = NewsAttentionStatus.getCountDayNum(this.page.getContext());
            long lastReadTime = NewsAttentionStatus.getLastReadTime(this.page.getContext(), this.qid);
            // within the counting window: count this read and show the popup once the threshold is reached
            if(lastReadTime != 0L && Math.abs(now - lastReadTime) <= (long)countDayNum * 24L * 60L * 60L * 1000L) {
               int countReadNum = NewsAttentionStatus.getCountReadNum(this.page.getContext());
               int alreadyReadNum = NewsAttentionStatus.getAlreadyReadNum(this.page.getContext(), this.qid);
               // The current read is not yet stored. So with countReadNum 3 and two earlier reads,
               // alreadyReadNum 2 is at least 2, this read counts as the third, and it triggers
               // the popup.
               if(alreadyReadNum >= countReadNum - 1) {
                  // While the popup is already showing, the count and the message are both
                  // skipped, so this read is not recorded.
                  if(this.page.mAttentionPopWindow == null || this.page.mAttentionPopWindow != null && !this.page.mAttentionPopWindow.isShowing()) {
                     NewsAttentionStatus.setAlreadyReadNum(this.page.getContext(), this.qid, alreadyReadNum + 1);
                     Message message = new Message();
                     message.what = 2;
                     if(this.page.mHandler != null) {
                        this.page.mHandler.sendMessage(message);
                     }
                  }
               } else {
                  NewsAttentionStatus.setAlreadyReadNum(this.page.getContext(), this.qid, alreadyReadNum + 1);
               }
            } else {
               // On a first read (stored time 0) or outside the window, the window restarts from
               // now with this read counted as one.
               NewsAttentionStatus.setLastReadTime(this.page.getContext(), this.qid, now);
               NewsAttentionStatus.setAlreadyReadNum(this.page.getContext(), this.qid, 1);
            }

            long clearCheckTime = NewsAttentionStatus.getClearCheckTime(this.page.getContext());
            // On the first run, the next cleanup check is set one day ahead, which is 86400000 ms.
            if(clearCheckTime == 0L) {
               if(NewsCommonWebViewPage.DEBUG) {
                  Log.e("NewsAttentionStatus", "lastClearCheckTime = " + (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date(now + 86400000L)));
               }

               NewsAttentionStatus.setClearCheckTime(this.page.getContext(), now + 86400000L);
            } else if(Math.abs(now - clearCheckTime) > (long)countDayNum * 24L * 60L * 60L * 1000L) {
               // Once the stored check time lies more than countDayNum days from now, expired
               // entries are cleaned and the check time moves to now.
               NewsAttentionStatus.cleanExpiredData(this.page.getContext());
               NewsAttentionStatus.setClearCheckTime(this.page.getContext(), now);
            }
         }
      } catch (Exception e) {
         // Any failure, including failures from the storage calls, is dropped so the task ends
         // quietly.
         ;
      }

   }
}
