/*
 * Drives two repeating timers for the image page: each message runs its page callback and then
 * reschedules itself, every 10 seconds for MSG_ON_TIMER and every 2 minutes for MSG_ON_READ_TIMER.
 * The page is held weakly, so once it is collected messages are dropped and the loop stops.
 */
package com.qihoo360.newssdk.page;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class LoopHandler extends Handler {

    /** 定时入口 */
    public static final int MSG_ON_TIMER = 0;

    /** 定时入口 */
    public static final int MSG_ON_READ_TIMER = 1;

    private final WeakReference<NewsImagePage> pageRef;

    public LoopHandler(NewsImagePage page) {
        super();
        pageRef = new WeakReference<NewsImagePage>(page);
    }

    @Override
    public void handleMessage(Message msg) {
        NewsImagePage activity = pageRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case MSG_ON_TIMER:
                // Removing pending copies first leaves a single queued message per type even if
                // the loop was started twice.
                removeMessages(MSG_ON_TIMER);
                activity.handleTimer();
                sendEmptyMessageDelayed(MSG_ON_TIMER, LOOP_CHECK_TIME);
                break;
            case MSG_ON_READ_TIMER:
                removeMessages(MSG_ON_READ_TIMER);
                activity.handleReadTimer();
                sendEmptyMessageDelayed(MSG_ON_READ_TIMER, LOOP_CHECK_READ_TIME);
                break;
        }

    }

    /** 定时入口时间设置 */
    public static final int LOOP_CHECK_TIME = 10000;
    public static final int LOOP_CHECK_READ_TIME = 1000 * 60 * 2;
}
