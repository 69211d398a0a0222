/*
 * Handler that drives the page's repeating timers and its popup request. It holds the page through
 * a WeakReference, so any message that arrives after the page has been collected is dropped.
 * Message 0 runs handleTimer every 10 s, message 1 runs handleReadTimer every 120 s, and message 2
 * shows the attention popup once without rescheduling.
 */
package com.qihoo360.newssdk.page;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class NewsWebViewPage$LoopHandler extends Handler {
    public static final int MSG_ON_TIMER = 0;
    public static final int MSG_ON_READ_TIMER = 1;
    public static final int MSG_ON_SHOW_ATTENTION_POP = 2;
    /**
     * Delays are in milliseconds; the switch repeats them as the literals 10000L and 120000L, so a
     * change here must be made there too.
     */
    public static final int LOOP_CHECK_TIME = 10000;
    public static final int LOOP_CHECK_READ_TIME = 120000;
    private final WeakReference<NewsWebViewPage> outer;

    public NewsWebViewPage$LoopHandler(NewsWebViewPage newsWebViewPage) {
        this.outer = new WeakReference<>(newsWebViewPage);
    }

    @Override
    public void handleMessage(Message message) {
        NewsWebViewPage newsWebViewPage = this.outer.get();
        if (newsWebViewPage != null) {
            switch (message.what) {
                case 0:
                    // Pending copies are removed before rescheduling, so a message sent twice
                    // still leaves only one timer loop running.
                    removeMessages(0);
                    newsWebViewPage.handleTimer();
                    sendEmptyMessageDelayed(0, 10000L);
                    return;
                case MSG_ON_READ_TIMER:
                    // Same pattern as the 10 s loop: one pending read-timer message at most,
                    // re-armed after each handleReadTimer.
                    removeMessages(1);
                    newsWebViewPage.handleReadTimer();
                    sendEmptyMessageDelayed(1, 120000L);
                    return;
                case 2:
                    // Removing queued duplicates means a burst of popup requests leads to a single
                    // showAttentionPopupWindow call.
                    removeMessages(2);
                    newsWebViewPage.showAttentionPopupWindow();
                    return;
                default:
                    return;
            }
        }
    }
}
