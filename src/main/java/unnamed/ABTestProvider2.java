/*
 * Reads A/B test data from a content provider through ContentResolver.call rather than from local
 * prefs. setConfig has to run first: it fixes the provider URI from config.extraTag, and both
 * lookups use config.appKey, so calling them earlier fails on the null config. getTestList returns
 * the provider's string unchanged. getTestByEventName fetches the test list and tests JSON, then
 * picks a match locally.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.sdk.report.abtest.ABTestConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ABTestProvider2 implements ABTestDataSource {
    private ABTestConfig config;
    private Uri uri;

    public void setConfig(ABTestConfig config) {
        this.config = config;
        // The content URI authority depends on extraTag, so configs with different tags query
        // different providers.
        this.uri = Uri.parse("content://com.qihoo.sdk.report.abtest." + config.extraTag);
    }

    @Override
    public String getTestList(Context context) {
        Bundle extras = new Bundle(this.getClass().getClassLoader());
        extras.putString("key_appkey", this.config.appKey);
        // A null result Bundle (for example when the provider returns nothing) yields null instead
        // of throwing.
        Bundle result = context.getContentResolver().call(this.uri, "getTestList", null, extras);
        return result != null ? result.getString("testList") : null;
    }

    @Override
    public String getTestByEventName(Context context, String eventName) throws JSONException {
        Bundle extras = new Bundle(this.getClass().getClassLoader());
        extras.putString("key_appkey", this.config.appKey);
        // The method string is passed through unchanged, and the provider dispatches on it, so its
        // spelling has to stay as is.
        Bundle result = context.getContentResolver().call(this.uri, "getTestByEVentName", null, extras);
        return result != null ? this.matchTestByMetric(eventName, result.getString("testList"), result.getString("tests")) : null;
    }

    // Returns the first unflagged test that lists eventName as a metric, or null if it is missing or not in testList.
    private String matchTestByMetric(String eventName, String testList, String testsJson) throws JSONException {
        if (TextUtils.isEmpty(testList)) {
            return null;
        } else if (TextUtils.isEmpty(testsJson)) {
            return null;
        } else {
            JSONArray tests = (new JSONObject(testsJson)).optJSONArray("tests");
            if (tests == null) {
                return null;
            } else {
                // The joined check below matches by test id parsed from testList entries.
                TestList joined = new TestList(testList);

                for(int index = 0; index < tests.length(); ++index) {
                    JSONObject test = tests.getJSONObject(index);
                    // Tests flagged "1" are never matched, even when one of their metrics equals
                    // the event name.
                    if (!test.optString("flag", "0").equals("1")) {
                        JSONArray metrics = test.optJSONArray("metric");
                        if (metrics != null) {
                            for(int metricIndex = 0; metricIndex < metrics.length(); ++metricIndex) {
                                String metric = metrics.getString(metricIndex);
                                if (metric.equals(eventName)) {
                                    String testId = test.optString("testId");
                                    String planId = test.optString("planId");
                                    if (joined.contains(testId)) {
                                        JSONObject match = new JSONObject();
                                        match.put("planId", planId);
                                        match.put("testId", testId);
                                        // In integrate mode the result also carries "isTest":
                                        // true; otherwise it holds only planId and testId.
                                        if (this.config.enableIntegrateMode) {
                                            match.put("isTest", true);
                                        }

                                        return match.toString();
                                    }

                                    // The first test whose metric matches decides the result: if
                                    // it is not in testList, null is returned without checking
                                    // later tests.
                                    return null;
                                }
                            }
                        }
                    }
                }

                return null;
            }
        }
    }
}
