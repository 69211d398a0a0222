/*
 * Fetches A/B test definitions over HTTP, caches them in PrefsStore2 under the app key, and keeps
 * a separate joined-test list string that getTests and joinTest read. requestTests feeds the
 * response to saveToCache, which rewrites both stored strings and notifies the listener when the
 * cached tests changed. The volatile needsReload flag is shared between writers and readers:
 * saveToCache and joinTest set it, and getTests clears it after rebuilding its in-memory TestInfo
 * list from the cache. The static appContext is assigned only by the constructor, so an instance
 * must be built before any other method runs.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.sdk.report.abtest.ABTestConfig;
import com.qihoo.sdk.report.abtest.TestInfo;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.qihoo.dc.analytics.Config;
import net.qihoo.dc.analytics.acquisition.event.CustomEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ABTestCore {
    /**
     * Static and overwritten by every constructor, so all instances use the application context of
     * the most recently created one.
     */
    static Context appContext;
    public static String testApiUrl = "http://abtest.analytics.example/abtest/cloud.so";
    public static String sdkUrl = "http://sdk.analytics.example";
    /**
     * Screen fields are static and shared by all instances; density 0 means "not known yet" for
     * both saveScreenInfo and loadScreenInfo.
     */
    public static int screenHeight;
    static int screenWidth;
    static float density;
    /**
     * Starts true so the first getTests call reads the cache; set back to true whenever the cached
     * tests or the joined list is rewritten.
     */
    private volatile boolean needsReload = true;
    /**
     * Reused across reloads: cleared and refilled by getTests, then copied into a fresh array for
     * each caller.
     */
    private List<TestInfo> tests = new ArrayList();
    /**
     * Its config.listener is the callback requestTests fires when the cached test JSON changes.
     */
    private final ABTestDelegate sdkConfig;
    String appKey;
    private static Comparator<Object> comparator = null;

    /**
     * Used by requestTests to compare the previously cached string with the new one; two nulls
     * count as equal.
     */
    private static boolean equalsOrBothNull(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Keeps the application context rather than the given one, so an Activity passed in is not
     * held.
     */
    public ABTestCore(Context context, String appKey, ABTestDelegate sdkConfig) {
        appContext = context.getApplicationContext();
        this.sdkConfig = sdkConfig;
        this.appKey = appKey;
    }

    /**
     * Writes only when density is positive, so calling this before the screen fields are filled
     * leaves any stored values untouched.
     */
    void saveScreenInfo() {
        if (density > 0.0F) {
            PrefsStore2.putValue(appContext, this.appKey, "density", Float.valueOf(density));
            PrefsStore2.putValue(appContext, this.appKey, "screenHeight", screenHeight);
            PrefsStore2.putValue(appContext, this.appKey, "screenWidth", screenWidth);
        }

    }

    /**
     * Reads only while density is still 0; if the stored density is also 0 (nothing saved), the
     * next call reads again. Width and height are stored as longs and narrowed to int here.
     */
    synchronized void loadScreenInfo() {
        if (density == 0.0F) {
            density = PrefsStore2.getFloat(appContext, this.appKey, "density", 0.0F);
            screenWidth = (int)PrefsStore2.getLong(appContext, this.appKey, "screenWidth", 0L);
            screenHeight = (int)PrefsStore2.getLong(appContext, this.appKey, "screenHeight", 0L);
        }

    }

    public void updateControl() {
        this.updateControlIfDue(appContext);
    }

    /**
     * Worked example: last update 10 hours ago gives 36000 s, the default interval is 24 h = 86400
     * s, so no task runs; a missing lastControlUpdate (0) makes the elapsed time huge, so the
     * update is always due then.
     */
    private void updateControlIfDue(Context context) {
        long lastUpdate = PrefsStore2.getLong(context, this.appKey, "lastControlUpdate", 0L);
        long now = System.currentTimeMillis();
        long elapsedSeconds = (now - lastUpdate) / 1000L;
        ABTestLog.debug("update Control 更新间隔为:" + elapsedSeconds + "秒");
        // controlInterval is stored in hours
        long intervalSeconds = PrefsStore2.getLong(appContext, this.appKey, "controlInterval", 24L) * 60L * 60L;
        // An elapsed time exactly equal to the interval counts as due.
        if (elapsedSeconds >= intervalSeconds) {
            // The control update runs on the shared EventReporter executor, off the calling
            // thread.
            ControlUpdateTask task = new ControlUpdateTask(this, true, context);
            EventReporter.executor.execute(task);
        }

    }

    /**
     * Returns null when nothing is stored or the stored text is empty; a malformed stored string
     * throws JSONException.
     */
    public JSONObject getCustomLabels() throws JSONException {
        String labels = PrefsStore2.getString(appContext, this.appKey, "cachedCustomLabels", (String)null);
        return !TextUtils.isEmpty(labels) ? new JSONObject(labels) : null;
    }

    /**
     * Replaces the stored labels as a whole rather than merging. An empty Bundle stores "{}",
     * which getCustomLabels returns as an empty object (not null), so buildRequestUrl still
     * appends a customLabels parameter.
     */
    public void setCustomLabels(Bundle labels) throws JSONException {
        JSONObject json = new JSONObject();

        String key;
        // The key is read in the loop body and put in the update clause, so each key is added
        // after it is fetched.
        for(Iterator iterator = labels.keySet().iterator(); iterator.hasNext(); json.put(key, labels.get(key))) {
            key = (String)iterator.next();
        }

        PrefsStore2.putValue(appContext, this.appKey, "cachedCustomLabels", json.toString());
    }

    /**
     * With useCache true and needsReload false, the in-memory list is returned without touching
     * prefs. Otherwise the list is rebuilt from the cached JSON; if the cache is empty or has no
     * "tests" array, null is returned and needsReload stays true, so the next call tries again.
     */
    public TestInfo[] getTests(boolean useCache) throws JSONException {
        TestInfo[] result = null;
        if (this.needsReload || !useCache) {
            String cachedTests = PrefsStore2.getString(appContext, this.appKey, "abtest_cachedTests", null);
            if (!TextUtils.isEmpty(cachedTests)) {
                JSONObject cached = new JSONObject(cachedTests);
                JSONArray testArray = cached.optJSONArray("tests");
                if (testArray != null) {
                    String joinedList = PrefsStore2.getString(appContext, this.appKey, "join_abtest_testList", null);
                    TestList joined = new TestList(joinedList);
                    // Clearing before the loop keeps tests from an older cache out of the rebuilt
                    // list.
                    if (!this.tests.isEmpty()) {
                        this.tests.clear();
                    }

                    for(int index = 0; index < testArray.length(); ++index) {
                        JSONObject test = testArray.getJSONObject(index);
                        // Tests flagged "1" are not returned to callers; saveToCache instead marks
                        // them joined automatically.
                        if (!test.optString("flag").equals("1")) {
                            TestInfo info = new TestInfo();
                            info.testName = test.optString("testName");
                            info.testId = test.optString("testId");
                            info.planName = test.optString("planName");
                            info.planId = test.optString("planId");
                            info.planIndex = test.optInt("planIndex");
                            // Join status comes from the stored joined-list string, matched by
                            // test id.
                            info.isJoinTest = joined.contains(info.testId);
                            JSONObject vars = test.optJSONObject("vars");
                            if (vars != null) {
                                info.vars = new Bundle(this.getClass().getClassLoader());
                                Iterator keys = vars.keys();

                                while(keys.hasNext()) {
                                    String key = (String)keys.next();
                                    Object value = vars.get(key);
                                    // JSON integers are stored as doubles, so 3 becomes 3.0 and
                                    // callers read numbers with getDouble; Long, String, nested
                                    // objects and JSONObject.NULL all fall to the string branch.
                                    if (value instanceof Boolean) {
                                        info.vars.putBoolean(key, (Boolean)value);
                                    } else if (value instanceof Integer) {
                                        info.vars.putDouble(key, (double)(Integer)value);
                                    } else if (value instanceof Double) {
                                        info.vars.putDouble(key, (Double)value);
                                    } else {
                                        info.vars.putString(key, String.valueOf(value));
                                    }
                                }
                            }

                            JSONArray metrics = test.optJSONArray("metric");
                            // metric stays null when the array is missing or empty, never a
                            // zero-length array.
                            if (metrics != null && metrics.length() > 0) {
                                info.metric = new String[metrics.length()];

                                for(int metricIndex = 0; metricIndex < metrics.length(); ++metricIndex) {
                                    info.metric[metricIndex] = metrics.getString(metricIndex);
                                }
                            }

                            this.tests.add(info);
                        }
                    }

                    // Cleared only after a full rebuild; an exception thrown by the JSON reading
                    // above leaves it true.
                    this.needsReload = false;
                    result = this.tests.toArray(new TestInfo[this.tests.size()]);
                }
            }
        } else {
            result = this.tests.toArray(new TestInfo[this.tests.size()]);
        }

        return result;
    }

    /**
     * Does nothing when A/B testing is disabled, the network is down, or integrate mode is on. The
     * "dc_updateTestCall" count is recorded before the interval check, so it counts calls that are
     * then skipped. Passing checkInterval false bypasses isUpdateDue.
     */
    void updateTestNow(String url, ABTestConfig config, boolean checkInterval) {
        if (!config.abTestEnable) {
            ABTestLog.warn("updateTestNow: abtestEnable==false return ");
        } else {
            if (CommonUtil.isNetworkAvailable(appContext) && !config.enableIntegrateMode) {
                AnalyticsReporter.recordEventCount(appContext, this.appKey, "dc_updateTestCall", 0L);
                if (!checkInterval || isUpdateDue()) {
                    AbTestUpdateTask task = new AbTestUpdateTask(this, true, checkInterval, url, config);
                    EventReporter.executor.execute(task);
                }
            }

        }
    }

    /**
     * Worked example: the default interval is 120 minutes = 7,200,000 ms; a last update 30 minutes
     * ago (1,800,000 ms) is less, so this returns false. A missing lastTestUpdate (0) makes it
     * true.
     */
    final boolean isUpdateDue() {
        long lastUpdate = PrefsStore2.getLong(appContext, this.appKey, "lastTestUpdate", 0L);
        // timerInterval is stored in minutes
        long interval = PrefsStore2.getLong(appContext, this.appKey, "timerInterval", 120L);
        boolean due = true;
        ABTestLog.debug("isNeedUpdateTest: appkey: " + this.appKey + " timeInterval: " + interval);
        if (System.currentTimeMillis() - lastUpdate < interval * 60L * 1000L) {
            ABTestLog.debugFormatted(null, "skip update,timeSpan:%d", new Object[]{System.currentTimeMillis() - lastUpdate});
            due = false;
        }

        return due;
    }

    /**
     * Builds "baseUrl?appkey=…&" followed by the common params, customLabels and the device
     * params, each URL-encoded as key=value&, skipping null values and following each map's own
     * iteration order. loadScreenInfo runs first so the static screen fields are filled from prefs
     * before the parameter maps are gathered.
     */
    final String buildRequestUrl(String baseUrl, ABTestConfig config) throws UnsupportedEncodingException, JSONException {
        StringBuilder builder = new StringBuilder();
        builder.append(baseUrl).append("?").append("appkey").append("=").append(URLEncoder.encode(this.appKey, "UTF-8")).append("&");
        this.loadScreenInfo();
        Map params = RequestParams2.getCommonParams(appContext, this.appKey);
        Iterator keys = params.keySet().iterator();

        String key;
        while(keys.hasNext()) {
            key = (String)keys.next();
            if (params.get(key) != null) {
                builder.append(key).append("=").append(URLEncoder.encode(params.get(key).toString(), "UTF-8")).append("&");
            }
        }

        JSONObject customLabels = this.getCustomLabels();
        if (customLabels != null) {
            builder.append("customLabels").append("=").append(URLEncoder.encode(customLabels.toString(), "UTF-8")).append("&");
        }

        params = RequestParams2.getDeviceParams(appContext, config, this.appKey);
        keys = params.keySet().iterator();

        while(keys.hasNext()) {
            key = (String)keys.next();
            if (params.get(key) != null) {
                builder.append(key).append("=").append(URLEncoder.encode(params.get(key).toString(), "UTF-8")).append("&");
            }
        }

        String requestUrl = builder.toString();
        // The appkey pair always ends with '&', so there is always a trailing '&' to cut:
        // "base?appkey=k&a=1&" becomes "base?appkey=k&a=1".
        return requestUrl.substring(0, requestUrl.length() - 1);
    }

    /**
     * Meant to run on a worker thread, since it performs a blocking GET. Connection or read
     * failures are logged and leave content empty, so nothing is cached. Any other exception, such
     * as invalid JSON, is caught by the outer handler.
     */
    void requestTests(String url, ABTestConfig config) {
        try {
            ABTestLog.debug("start test update:" + url + " appkey: " + this.appKey);
            if (!config.abTestEnable) {
                ABTestLog.warn("updateTestHttp: abtestEnable==false return ");
                return;
            }

            long startTime = System.currentTimeMillis();

            String content = "";
            try {
                HttpURLConnection connection = HttpConnector.openConnection(url, "GET", null, null, null);
                if (!config.enableIntegrateMode) {
                    AnalyticsReporter.recordEventCount(appContext, this.appKey, "dc_updateTestHttpReq", 0L);
                }

                content = CommonUtil.readStreamToString(connection.getInputStream(), "UTF-8");
            } catch (Throwable e) {
                ABTestLog.error("updateTestHttp", e);
            } finally {
                ABTestLog.debugFormatted(null, "req url:%s succeed.content:%s 用时%d 毫秒", new Object[]{url, content, System.currentTimeMillis() - startTime});
                // Runs on both success and failure, storing the request time in milliseconds under
                // "lnt".
                PrefsStore2.putValue(appContext, this.appKey, "lnt", System.currentTimeMillis() - startTime);
            }

            if (!TextUtils.isEmpty(content)) {
                JSONObject response = new JSONObject(content);
                boolean success = response.optBoolean("success");
                if (success) {
                    if (!config.enableIntegrateMode) {
                        // lastTestUpdate advances only outside integrate mode, so in integrate
                        // mode isUpdateDue keeps reporting the interval as elapsed.
                        PrefsStore2.putValue(appContext, this.appKey, "lastTestUpdate", System.currentTimeMillis());
                        AnalyticsReporter.recordEventCount(appContext, this.appKey, "dc_updateTestHttpResp", 0L);
                    }

                    String previousTests = PrefsStore2.getString(appContext, this.appKey, "abtest_cachedTests", null);
                    JSONObject data = response.optJSONObject("data");
                    // The && order matters: saveToCache runs only when data is non-null, and it
                    // still runs when no listener is set, because the listener check comes after
                    // it.
                    if (data != null && !equalsOrBothNull(previousTests, this.saveToCache(data)) && this.sdkConfig.config.listener != null) {
                        ABTestLog.debug("test updated.");
                        this.sdkConfig.config.listener.onTestsUpdated();
                    }

                    return;
                }

                // Reached only when success is false; the server message is logged and nothing is
                // cached.
                if (response.has("errorMsg")) {
                    ABTestLog.debug(response.optString("errorMsg"));
                }
            }

        } catch (Throwable e) {
            ABTestLog.error("updateTestHttp", e);
        }
    }

    // Stores the received tests and rebuilds the joined list: entries with test id "0", previously
    // joined tests that are still offered, and tests flagged "1" are kept as joined.
    protected String saveToCache(JSONObject data) {
        String cachedTests = null;

        try {
            // A missing testList becomes "", which parses to no entries, so the rebuilt joined
            // list then ends up empty.
            String testList = data.optString("testList", "");
            JSONArray testArray = data.optJSONArray("tests");
            String joinedList = PrefsStore2.getString(appContext, this.appKey, "join_abtest_testList", "");
            TestList available = new TestList(testList);
            TestList joined = new TestList(joinedList);
            // The builder draws entries only from the new testList, so a joined test the server no
            // longer lists drops out.
            TestListBuilder builder = available.builder();

            Iterator iterator;
            TestEntry entry;
            for(iterator = available.entries.iterator(); iterator.hasNext(); ) {
                entry = (TestEntry)iterator.next();
                if (entry.testId.equals("0")) {
                    builder.entries.add(entry);
                }
            }

            // intersect compares full entry text and edits the local joined list in place;
            // addMatching then re-adds every available entry with a surviving id.
            iterator = TestList.intersect(available, joined).entries.iterator();

            while(iterator.hasNext()) {
                entry = (TestEntry)iterator.next();
                if (!entry.testId.equals("0")) {
                    builder.addMatching(entry.testId);
                }
            }

            JSONObject json;
            if (testArray != null && testArray.length() > 0) {
                for(int index = 0; index < testArray.length(); ++index) {
                    json = testArray.getJSONObject(index);
                    // A missing flag defaults to "0", so only an explicit "1" auto-joins a test.
                    if (json.optString("flag", "0").equals("1")) {
                        String testId = json.optString("testId");
                        // Avoids adding the same test a second time when it was already kept as
                        // joined.
                        if (!builder.containsTest(testId)) {
                            builder.addMatching(testId);
                        }
                    }
                }
            }

            // Only testList and tests are kept; any other fields of the response data are not
            // cached.
            json = new JSONObject();
            json.put("testList", testList);
            if (testArray != null) {
                json.put("tests", testArray);
            }

            String newJoinedList = builder.toString();
            cachedTests = json.toString();
            PrefsStore2.putValue(appContext, this.appKey, "abtest_cachedTests", cachedTests);
            PrefsStore2.putValue(appContext, this.appKey, "join_abtest_testList", newJoinedList);
            this.needsReload = true;
        } catch (Throwable e) {
            ABTestLog.error("saveToCache", e);
            cachedTests = null;
        }

        return cachedTests;
    }

    /**
     * Rejects the call when there is no cache, the test id is not among the cached tests, or the
     * test is already joined; each case logs and returns. Otherwise it rebuilds the joined list
     * from the cached testList, saves it, sets needsReload, and reports a "$join_test" event
     * carrying testId and planId at data level L9.
     */
    public void joinTest(TestInfo info, ABTestConfig config) {
        try {
            boolean found = false;
            String cachedTests = PrefsStore2.getString(appContext, this.appKey, "abtest_cachedTests", null);
            if (TextUtils.isEmpty(cachedTests)) {
                ABTestLog.debug("joinTest:  not any cached tests");
                return;
            }

            JSONObject cached = new JSONObject(cachedTests);
            JSONArray testArray = cached.optJSONArray("tests");
            if (testArray == null) {
                return;
            }

            for(int index = 0; index < testArray.length(); ++index) {
                JSONObject test = testArray.getJSONObject(index);
                // getString throws when an entry has no testId; the outer catch logs it and
                // nothing is joined.
                String testId = test.getString("testId");
                if (info.testId.equals(testId)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                ABTestLog.error(String.format("test:%s not in cached tests.", info.testId));
                return;
            }

            String joinedList = PrefsStore2.getString(appContext, this.appKey, "join_abtest_testList", null);
            TestList joined = new TestList(joinedList);
            if (joined.contains(info.testId)) {
                ABTestLog.error(String.format("test:%s already joined tests.", info.testId));
                return;
            }

            String testList = cached.optString("testList", "");
            TestList available = new TestList(testList);
            TestListBuilder builder = available.builder();

            TestEntry entry;
            Iterator iterator;
            for(iterator = available.entries.iterator(); iterator.hasNext(); ) {
                entry = (TestEntry)iterator.next();
                if (entry.testId.equals("0")) {
                    builder.entries.add(entry);
                }
            }

            // Previously joined ids are re-resolved against the cached testList, so joined entries
            // missing from it are dropped here.
            iterator = joined.entries.iterator();

            while(iterator.hasNext()) {
                entry = (TestEntry)iterator.next();
                if (!entry.testId.equals("0")) {
                    builder.addMatching(entry.testId);
                }
            }

            // If the cached testList has no entry with this id, nothing is added for it, yet the
            // event below is still reported.
            builder.addMatching(info.testId);
            String newJoinedList = builder.toString();
            PrefsStore2.putValue(appContext, this.appKey, "join_abtest_testList", newJoinedList);
            this.needsReload = true;
            HashMap attributes = new HashMap();
            attributes.put("testId", info.testId);
            attributes.put("planId", info.planId);
            CustomEvent event = new CustomEvent("$join_test");
            event.dataLevel = Config.DataLevel.L9;
            event.setAttributes(attributes);
            HostAnalyzer.getInstance(ReportConfig.getApp(this.appKey), false).onEvent(event);
        } catch (Throwable e) {
            ABTestLog.error("join", e);
        }

    }
}
