package com.qihoo360.newssdk.page;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 自身时钟timer，每隔LOOP_CHECK_TIME调用一次handleTimer
 *
 */
class NewsVideoViewPage$LoopHandler extends Handler
{
    /** The Constant MSG_ON_TIMER. */
    public static final int MSG_ON_TIMER = 0;
    
    /** The Constant LOOP_CHECK_TIME. */
    public static final int LOOP_CHECK_TIME = 10 * 1000;

    /** The outer. */
    private final WeakReference<NewsVideoViewPage> outer;

    /**
     * Instantiates a new loop handler.
     *
     * @param v the v
     */
    public NewsVideoViewPage$LoopHandler(NewsVideoViewPage v)
    {
        outer = new WeakReference<NewsVideoViewPage>(v);
    }

    /* (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg)
    {
        // Once the page is collected, the timer is not rescheduled, so the loop ends.
        final NewsVideoViewPage out = outer.get();
        if (out == null)
        {
            // null once the page has been garbage collected
            return;
        }

        switch (msg.what)
        {
            // for refresh timer
            case MSG_ON_TIMER:
                // Drops any queued tick so that only one timer message is ever pending, even when
                // ticks arrive twice.
                removeMessages(MSG_ON_TIMER);
                out.handleTimer();
                // Scheduled after handleTimer returns, so ticks are 10 seconds plus the handler's
                // run time apart.
                sendEmptyMessageDelayed(MSG_ON_TIMER, LOOP_CHECK_TIME);
                break;
        }
    }
}
