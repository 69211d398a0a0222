/*
 * Tracks which news pages were read and how their comment counts change. Both are reported to the
 * app's event receiver as "read" and "comment" events when a receiver is set. startRead must run
 * first to create the current record, which recordRead and the comment methods use. The read
 * history is static and shared by all instances. It holds at most 20 distinct urls, so a url is
 * reported as read only once until it drops out.
 */
package unnamed;

import com.qihoo360.newssdk.event.CommentEvent;

import java.util.ArrayList;
import java.util.HashMap;

public class ReadCommentTracker {
    private static final String TAG = ReadCommentTracker.class.getSimpleName();
    /**
     * Entries are kept in insertion order, and the oldest is dropped first when the list is full.
     */
    private static ArrayList<ReadRecord> readHistory = new ArrayList<ReadRecord>();
    private static final boolean debug = SdkParams.isDebug();
    private ReadRecord current;
    /**
     * -1 means no count has been seen yet; the first count then becomes the baseline without a
     * report from onCommentEvent.
     */
    private int lastCmtNum = -1;

    public void startRead(int i, String url) {
        this.current = new ReadRecord(i, url);
    }

    private void reportRead(String url) {
        NewsViewCallback2 callback = SdkParams.getAppEventReceiver();
        if (callback != null) {
            if (debug)
                SdkLogger.info(TAG, "read news: " + url);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("url", url);
            callback.onEvent("read", map);
        }
    }

    public void recordRead() {
        long time = System.currentTimeMillis();
        // cmtNum receives the whole seconds elapsed since startTime, for example 12500 ms gives
        // 12. startTime then restarts at now, even when the url turns out to be read already.
        current.cmtNum = (int) ((time - current.startTime) / 1000);
        current.startTime = time;

        for (ReadRecord record : readHistory) {
            if (current.url.equals(record.url)) {
                if (debug)
                    SdkLogger.debug(TAG, "has read: " + current.url);
                return;
            }
        }

        int historySize = readHistory.size();
        int maxSize = 20;
        // With 20 entries the oldest is removed before adding, so the list never exceeds 20.
        if (historySize >= maxSize) {
            readHistory.remove(0);
        }

        readHistory.add(current);
        reportRead(current.url);
    }

    public void onCommentEvent(CommentEvent event) {
        if (debug)
            SdkLogger.info(TAG, "comment id:" + event.id + " cmtNum:" + event.cmtNum);

        // A comment event is reported only when the count rises above the last one. For example,
        // with a baseline of 5, a 5 is ignored; a 7 is reported and becomes the new baseline; a 6
        // after that is ignored.
        if (lastCmtNum == -1) {
            lastCmtNum = event.cmtNum;
        } else if (event.cmtNum - lastCmtNum > 0) {
            lastCmtNum = event.cmtNum;
            NewsViewCallback2 callback = SdkParams.getAppEventReceiver();
            if (callback != null) {
                if (debug)
                    SdkLogger.info(TAG, "comment " + event.id + " " + event.cmtNum);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("url", current.url);
                map.put("cmt_num", String.valueOf(event.cmtNum));
                callback.onEvent("comment", map);
            }
        }
    }

    public void onCommentCount(String id, int cmtNum) {
        if (debug)
            SdkLogger.info(TAG, "comment id: " + id + " cmtNum: " + cmtNum);

        // Unlike onCommentEvent, every count is reported, not only increases; here the count only
        // seeds the baseline when none exists.
        if (lastCmtNum == -1) {
            lastCmtNum = cmtNum;
        }

        NewsViewCallback2 callback = SdkParams.getAppEventReceiver();
        if (callback != null) {
            if (debug)
                SdkLogger.info(TAG, "comment " + id + " " + cmtNum);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("url", current.url);
            map.put("cmt_num", String.valueOf(cmtNum));
            callback.onEvent("comment", map);
        }
    }

    // The detail pages use these names for the calls above.

    /** The page's web view is ready: the page counts as read. */
    public void onWebViewReady() {
        recordRead();
    }

    /**
     * Like onWebViewReady and endRead, this only records the current page as read.
     */
    public void start() {
        recordRead();
    }

    /** The reading time was taken: the page counts as read. */
    public void endRead() {
        recordRead();
    }

    public void onCommentChanged(CommentEvent event) {
        onCommentEvent(event);
    }

    public void onCommentCountChanged(String id, int cmtNum) {
        onCommentCount(id, cmtNum);
    }

    public void updateCommentNum(String id, int cmtNum) {
        onCommentCount(id, cmtNum);
    }
}
