/*
 * Drives the page's periodic work from message codes. Code 0 runs handleTimer every 10 seconds,
 * code 1 runs handleReadTimer every 120 seconds, and code 2 shows the attention popup once. The
 * page is held weakly, so once it is collected, incoming messages are dropped and both loops stop.
 */
package com.qihoo360.newssdk.page;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class NewsCommonWebViewPage$LoopHandler extends Handler {
   public static final int LOOP_CHECK_READ_TIME = 120000;
   public static final int LOOP_CHECK_TIME = 10000;
   public static final int MSG_ON_READ_TIMER = 1;
   public static final int MSG_ON_SHOW_ATTENTION_POP = 2;
   public static final int MSG_ON_TIMER = 0;
   /**
    * The weak reference stops queued delayed messages from keeping the page in memory.
    */
   private final WeakReference<NewsCommonWebViewPage> outer;

   public NewsCommonWebViewPage$LoopHandler(NewsCommonWebViewPage page) {
      this.outer = new WeakReference<>(page);
   }

   @Override
   public void handleMessage(Message msg) {
      NewsCommonWebViewPage page = this.outer.get();
      if(page != null) {
         switch(msg.what) {
         case 0:
            // Pending copies are removed before rescheduling, so only one loop stays alive even if
            // the timer message was sent more than once.
            this.removeMessages(0);
            page.handleTimer();
            this.sendEmptyMessageDelayed(0, 10000L);
            break;
         case 1:
            this.removeMessages(1);
            page.handleReadTimer();
            this.sendEmptyMessageDelayed(1, 120000L);
            break;
         case 2:
            this.removeMessages(2);
            // This code is not rescheduled; the read-count task sends code 2 when the popup
            // threshold is met.
            page.showAttentionPopupWindow();
         }

      }
   }
}
