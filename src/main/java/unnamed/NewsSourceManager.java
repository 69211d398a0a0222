/*
 * Picks the URL used for news list requests, choosing between a dispatch URL and a next URL.
 * Policy syncs supply and refresh the dispatch URL and the sync interval, and successful list
 * responses supply the next URL. getNewsRequestUrl resyncs when the interval has elapsed, then
 * returns the URL for the current mode. notifyNewsResponse switches modes on a TYPE_ONE status and
 * counts the other statuses; two of the same kind drop that source. The dispatch URL and the
 * interval persist through NewsSdkStatus, but the next URL and the counters live only in memory.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public class NewsSourceManager {
    private String newsDispatchUrl = "";
    private String newsNextUrl = "";
    private String clickUrl = "";
    /**
     * The sync interval in seconds; it defaults to 3600 and is replaced only by positive values.
     */
    private long intervalSecond = 3600L;
    /**
     * Time of the last policy sync in milliseconds; its starting value of 0 makes the first
     * getNewsRequestUrl call sync.
     */
    private long lastSyncTime = 0L;
    private int scene = 0;
    private int subScene = 0;
    /**
     * The URL last returned or passed through by getNewsRequestUrl; it is sent with each sync, and
     * NewsSourcePolicyCallback compares against it to skip an unchanged dispatch URL.
     */
    String lastRequestUrl = "";
    /**
     * The status sent with the next sync; it becomes a non-TYPE_ONE status only on the response
     * where a dispatch counter reaches 2.
     */
    private int lastResponseStatus;
    /**
     * When true, getNewsRequestUrl prefers the dispatch URL; when false, it prefers the next URL.
     */
    private boolean useDispatchSource;
    /**
     * Failure counts per status while in dispatch mode; a TYPE_ONE response does not reset them,
     * only a change or clearing of the dispatch URL does.
     */
    private int dispatchFailCount;
    private int backupFailCount;
    private int fallbackFailCount;
    /**
     * Failure counts per status for the next URL; they reset when that URL is replaced or cleared.
     */
    private int nextFailCount;
    private int nextFailCountB;
    private int nextFailCountC;

    NewsSourceManager() {
        this.lastResponseStatus = StatItem.TYPE_ONE;
        this.useDispatchSource = false;
        this.dispatchFailCount = 0;
        this.backupFailCount = 0;
        this.fallbackFailCount = 0;
        this.nextFailCount = 0;
        this.nextFailCountB = 0;
        this.nextFailCountC = 0;
        this.initData();
    }

    private void initData() {
        this.newsDispatchUrl = NewsSdkStatus.getNewsDispatchUrl();
        this.useDispatchSource = TextUtils.isEmpty(this.newsDispatchUrl);
        NewsSourceLog.log("NewsSourceManager", "#initData : mNewsDispatchUrl<local> = " + this.newsDispatchUrl);
        long localInterval = NewsSdkStatus.getIntervalSecondToSyncNewsSourcePolicy();
        // A stored value of zero or less keeps the 3600 second default.
        if (localInterval > 0L) {
            this.intervalSecond = localInterval;
        }

        NewsSourceLog.log("NewsSourceManager", "#initData : localInterval = " + localInterval + ", mIntervalSecondToSync<local> = " + this.intervalSecond);
    }

    /**
     * Saves scene and subScene so that automatic resyncs reuse them; the request goes out only
     * when the factory builds one and a context exists, and NewsSourcePolicyCallback applies the
     * reply.
     */
    public void syncNewsSourcePolicy(int scene, int subScene) {
        NewsSourceLog.log("NewsSourceManager", "#syncNewsSourcePolicy : scene = " + scene + ", subScene = " + subScene + ", mLastNewsResponseStatus = " + this.lastResponseStatus + "\n mLastNewsRequestUrl = " + this.lastRequestUrl);
        // The time is recorded before the request is built, so even when nothing is sent, the next
        // automatic resync waits a full interval.
        this.lastSyncTime = System.currentTimeMillis();
        this.scene = scene;
        this.subScene = subScene;
        DispatchRequest request = RequestFactory.createDispatchRequest(scene, subScene, this.lastRequestUrl, this.lastResponseStatus);
        if (request != null && SdkParams.getContext() != null) {
            WeatherApiClient.getInstance().requestJson(request.getUrl(), request.getCookies(), new NewsSourcePolicyCallback(this, request));
        }

    }

    private void resetDispatchCounters() {
        this.dispatchFailCount = 0;
        this.backupFailCount = 0;
        this.fallbackFailCount = 0;
    }

    public void updateNewsDispatchSource(String newsUrl) {
        NewsSourceLog.log("NewsSourceManager", "#updateNewsDispatchSource : newsUrl = " + newsUrl);
        // Empty or unchanged URLs are ignored, so a repeated policy reply does not reset the
        // counters or force dispatch mode.
        if (!TextUtils.isEmpty(newsUrl) && !newsUrl.equals(this.newsDispatchUrl)) {
            this.newsDispatchUrl = newsUrl;
            this.useDispatchSource = true;
            this.resetDispatchCounters();
            this.saveNewsDispatchSource(this.newsDispatchUrl);
        }

    }

    public void clearNewsDispatchSource() {
        NewsSourceLog.log("NewsSourceManager", "#clearNewsDispatchSource : ");
        this.newsDispatchUrl = null;
        this.resetDispatchCounters();
        this.saveNewsDispatchSource(null);
    }

    public void saveNewsDispatchSource(String newsUrl) {
        NewsSourceLog.log("NewsSourceManager", "#saveNewsDispatchSource : newsUrl = " + newsUrl);
        NewsSdkStatus.setNewsDispatchUrl(newsUrl);
    }

    private void resetNextCounters() {
        this.nextFailCount = 0;
        this.nextFailCountB = 0;
        this.nextFailCountC = 0;
    }

    public void updateNewsNextSource(String nextUrl) {
        NewsSourceLog.log("NewsSourceManager", "#updateNewsNextSource : newsUrl = " + nextUrl);
        // An empty URL is ignored, so a reply without listUrl keeps the current next URL and its
        // counters.
        if (!TextUtils.isEmpty(nextUrl)) {
            this.newsNextUrl = nextUrl;
            this.resetNextCounters();
        }

    }

    public void updateNewsClickUrl(String clickUrl) {
        NewsSourceLog.log("NewsSourceManager", "#updateNewsClickUrl : clickUrl = " + clickUrl);
        if (!TextUtils.isEmpty(clickUrl)) {
            this.clickUrl = clickUrl;
        }

    }

    public void clearNewsNextSource() {
        NewsSourceLog.log("NewsSourceManager", "#clearNewsNextSource : ");
        this.newsNextUrl = null;
        this.resetNextCounters();
    }

    public void notifyIntervalSecondToSyncChanged(long second) {
        NewsSourceLog.log("NewsSourceManager", "#notifyIntervalSecondToSyncChanged : second = " + second);
        // Zero or negative values, such as a missing next_interval read as 0, leave the interval
        // unchanged and are not saved.
        if (second > 0L) {
            this.intervalSecond = second;
            this.saveIntervalSecondToSyncNewsSourcePolicy(second);
        }

    }

    public void saveIntervalSecondToSyncNewsSourcePolicy(long second) {
        NewsSourceLog.log("NewsSourceManager", "#saveIntervalSecondToSyncNewsSourcePolicy : second = " + second);
        NewsSdkStatus.setIntervalSecondToSyncNewsSourcePolicy(second);
    }

    /**
     * Returns the dispatch URL or the next URL according to the mode, recording it in
     * lastRequestUrl, or returns null so the caller keeps requestUrl; a due resync is started
     * first, and the URL chosen here comes from the state before any reply arrives.
     */
    public String getNewsRequestUrl(String requestUrl) {
        NewsSourceLog.log("NewsSourceManager", "#getNewsRequestUrl : ");
        long now = System.currentTimeMillis();
        // Example: with a 3600 s interval, a sync is due once more than 3,600,000 ms have passed;
        // a lastSyncTime later than now (the clock moved back) also triggers one.
        if (now - this.lastSyncTime > this.intervalSecond * 1000L || this.lastSyncTime > now) {
            this.syncNewsSourcePolicy(this.scene, this.subScene);
        }

        if (this.useDispatchSource) {
            if (!TextUtils.isEmpty(this.newsDispatchUrl)) {
                this.lastRequestUrl = this.newsDispatchUrl;
                NewsSourceLog.log("NewsSourceManager", "#getNewsRequestUrl : return news url > mNewsDispatchUrl = " + this.newsDispatchUrl);
                return this.newsDispatchUrl;
            }
        } else {
            if (!TextUtils.isEmpty(this.newsNextUrl)) {
                this.lastRequestUrl = this.newsNextUrl;
                NewsSourceLog.log("NewsSourceManager", "#getNewsRequestUrl : return news url > mNewsNextUrl = " + this.newsNextUrl);
                return this.newsNextUrl;
            }

            // With no next URL, the manager switches back to dispatch mode, so this call and later
            // responses are handled as dispatch.
            this.useDispatchSource = true;
            if (!TextUtils.isEmpty(this.newsDispatchUrl)) {
                this.lastRequestUrl = this.newsDispatchUrl;
                NewsSourceLog.log("NewsSourceManager", "#getNewsRequestUrl : return news url > mNewsDispatchUrl = " + this.newsDispatchUrl);
                return this.newsDispatchUrl;
            }
        }

        // Null tells the caller to use its own URL, which is then recorded as the last request.
        this.lastRequestUrl = requestUrl;
        return null;
    }

    /**
     * Reacts to a list response. In dispatch mode, TYPE_ONE moves to next mode and reads the next
     * URL; other statuses count toward dropping the dispatch URL. In next mode, TYPE_ONE refreshes
     * the next URL, and failures count toward clearing it.
     */
    public void notifyNewsResponse(String url, JSONObject response, int requestStatus) {
        NewsSourceLog.log("NewsSourceManager", "#notifyNewsResponse : request_status = " + requestStatus);
        // This is reset on every call, so a failure status is reported only by the sync that
        // follows the response that reached the threshold.
        this.lastResponseStatus = StatItem.TYPE_ONE;
        if (this.useDispatchSource) {
            if (requestStatus == StatItem.TYPE_ONE) {
                this.useDispatchSource = false;
                this.parseNewsNextSource(response);
            } else {
                if (requestStatus == StatItem.TYPE_FOUR) {
                    ++this.dispatchFailCount;
                    // Example: the first TYPE_FOUR makes dispatchFailCount 1 and the status stays
                    // TYPE_ONE; the second makes it 2, so TYPE_FOUR is reported below.
                    if (this.dispatchFailCount >= 2) {
                        this.lastResponseStatus = StatItem.TYPE_FOUR;
                    }
                } else if (requestStatus == StatItem.TYPE_TWO) {
                    ++this.backupFailCount;
                    if (this.backupFailCount >= 2) {
                        this.lastResponseStatus = StatItem.TYPE_TWO;
                    }
                } else if (requestStatus == StatItem.TYPE_THREE) {
                    ++this.fallbackFailCount;
                    if (this.fallbackFailCount >= 2) {
                        this.lastResponseStatus = StatItem.TYPE_THREE;
                    }
                }

                // Once any dispatch counter reaches 2, the dispatch URL is dropped, the interval
                // returns to 3600 s, and a resync starts at once, reporting the failing status to
                // the server.
                if (this.lastResponseStatus != StatItem.TYPE_ONE) {
                    this.clearNewsDispatchSource();
                    this.notifyIntervalSecondToSyncChanged(3600L);
                    this.syncNewsSourcePolicy(this.scene, this.subScene);
                }
            }
        } else if (requestStatus == StatItem.TYPE_ONE) {
            this.parseNewsNextSource(response);
        } else {
            if (requestStatus == StatItem.TYPE_FOUR) {
                ++this.nextFailCount;
            } else if (requestStatus == StatItem.TYPE_TWO) {
                ++this.nextFailCountB;
            } else if (requestStatus == StatItem.TYPE_THREE) {
                ++this.nextFailCountC;
            }

            // When any next counter reaches 2, the next URL is cleared, so getNewsRequestUrl falls
            // back to the dispatch URL.
            if (this.nextFailCount >= 2 || this.nextFailCountB >= 2 || this.nextFailCountC >= 2) {
                this.clearNewsNextSource();
            }
        }

    }

    private void parseNewsNextSource(JSONObject response) {
        NewsSourceLog.log("NewsSourceManager", "#parseNewsNextSource : ");
        if (response != null) {
            // Reads ext.listUrl and ext.clickUrl; optString gives an empty string for a missing
            // key, and the update methods ignore empty strings.
            JSONObject ext = response.optJSONObject("ext");
            if (ext != null) {
                this.updateNewsNextSource(ext.optString("listUrl"));
                this.updateNewsClickUrl(ext.optString("clickUrl"));
            }
        }

    }

    /** The list URL to request instead of defaultUrl, or null to keep it (see getNewsRequestUrl). */
    public String resolveUrl(String defaultUrl) {
        return getNewsRequestUrl(defaultUrl);
    }

    /** Records a list response (see notifyNewsResponse). */
    public void update(String url, JSONObject response, int requestStatus) {
        notifyNewsResponse(url, response, requestStatus);
    }
}
