package com.qihoo360.newssdk.page;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class NewsVideoPage$LoopHandler extends Handler {
    public static final int MSG_ON_TIMER = 0;
    public static final int LOOP_CHECK_TIME = 10 * 1000;
    /**
     * Held weakly so queued timer messages don't keep the page alive, and the loop stops once it
     * is collected.
     */
    private final WeakReference<NewsVideoPage> outer;

    public NewsVideoPage$LoopHandler(NewsVideoPage page) {
        outer = new WeakReference<NewsVideoPage>(page);
    }

    @Override
    public void handleMessage(Message msg) {
        NewsVideoPage page = outer.get();
        if (page == null) {
            return;
        }

        switch (msg.what) {
            case MSG_ON_TIMER:
                // Drops queued duplicates so only one timer chain runs, repeating every 10
                // seconds.
                removeMessages(MSG_ON_TIMER);
                page.handleTimer();
                sendEmptyMessageDelayed(MSG_ON_TIMER, LOOP_CHECK_TIME);
                break;
        }
    }
}
