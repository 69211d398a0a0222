/*
 * Builds the JSON objects for error records, session headers, A/B-test events and page views.
 * buildRecord gathers the activity name, the configured default version and the current time, then
 * passes them to buildErrorInfo. buildAbTestEvent adds the session id and then, through
 * attachAbTest, any stored test for the event name. buildErrorInfo, buildHeader and buildPageEvent
 * catch and log failures and return whatever was filled in, while buildAbTestEvent throws
 * JSONException to its caller.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.Map;

import net.qihoo.dc.analytics.Config;
import net.qihoo.dc.analytics.acquisition.activity.ActivityInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportJson {


    /**
     * The type argument ends up in the level field of the record, and the timestamp is taken at
     * the time of the call.
     */
    public static JSONObject buildRecord(String appKey, String error, Context context, String type) {
        String activity = ActivityInfo.getActivityName(context);
        ReportConfig config = ReportConfig.getInstance(context, appKey);
        String versionName = config.getDefaultVersion();
        return ReportJson.buildErrorInfo(error,type,activity,System.currentTimeMillis(),versionName);
    }


    public static JSONObject buildErrorInfo(final String stack, final String ap,
                                            final String activity, final long time, final String apv
    ) {
        JSONObject errorJsonObj = new JSONObject();
        try {
            // The stack text is URL-encoded as UTF-8. Because this is the first put, a failure
            // here, such as a null stack, leaves the object empty, and it is still returned.
            errorJsonObj.put("stacktrace",
                    URLEncoder.encode(stack, "utf-8"));
            errorJsonObj.put("time", time);
            errorJsonObj.put("level", ap);
            errorJsonObj.put("activity", activity);
            JsonUtil.putExtValue(errorJsonObj, "vn", apv);
        } catch (Throwable e) {
            CommonUtil.logError("JSON", "getErrorInfoJSONObj", e);
        }

        return errorJsonObj;
    }

    public static JSONObject buildHeader(Context cont, long time) {
        JSONObject jsonObject = HeaderManager
                .getSessionHeader(cont, CommonUtil.getAppKey(cont), false);
        JSONObject result = new JSONObject();
        try {
            // The caller's time goes into the session header under fs, and the wrapping object
            // carries a fixed type of 2.
            JsonUtil.putExtValue(jsonObject, "fs", time);
            result.put("header", jsonObject);
            result.put("type", 2);
        } catch (Throwable e) {
            CommonUtil.logError("JSON", "", e);
        }
        return result;
    }

    public static JSONObject buildAbTestEvent(Context context, String appKey,
                                               String pageName, String pageLabel, Map<String, String> segmentation, String accessType, Config.AbTest abTest, long curTime
    ) throws JSONException {
        JSONObject eventObj = new JSONObject();
        eventObj.put("time", curTime);
        eventObj.put("key", pageName);
        eventObj.put("label", pageLabel);
        eventObj.put("acc", accessType);
        // Segmentation is optional; when present, each entry is copied into a nested seg object.
        if (segmentation != null) {
            JSONObject segObj = new JSONObject();
            for (String k : segmentation.keySet()) {
                segObj.put(k, segmentation.get(k));
            }
            eventObj.put("seg",segObj);
        }
        JsonUtil.putExtValue(eventObj, "session", SessionManager2.getSessionId(context, appKey));
        // The name and value of the caller's A/B test are added only when one is given. The stored
        // test for the event name is attached after this in every case.
        if (abTest != null) {
            JsonUtil.putExtValue(eventObj, "abt", abTest.getName());
            JsonUtil.putExtValue(eventObj, "ab", abTest.getValue().name());
        }
        attachAbTest(context,appKey,eventObj,pageName);

        return eventObj;
    }

    /**
     * Reads the stored test for the event name as a JSON string. Test id and plan id are attached
     * only when both are non-empty, and isTest is added as 1 only when true. A missing data source
     * is logged, and any other failure is logged while the event keeps the fields it already had.
     */
    private static void attachAbTest(Context context, String appKey,JSONObject data,String eventName){
        try {
            ABTestDataSource service = ABTestClient.getInstance(appKey).getDataCache();
            if (service != null) {
                String value = service.getTestByEventName(context,eventName);
                if (!TextUtils.isEmpty(value)) {
                    JSONObject json = new JSONObject(value);
                    String testId = json.optString("testId");
                    String planId = json.optString("planId");
                    boolean isTest = json.optBoolean("isTest", false);
                    if (!TextUtils.isEmpty(testId) && !TextUtils.isEmpty(planId)) {
                        JsonUtil.putExtValue(data, "testId", testId);
                        JsonUtil.putExtValue(data, "planId", planId);
                        if (isTest) {
                            JsonUtil.putExtValue(data, "isTest", Integer.valueOf(1));
                        }

                    }

                }

            } else {
                CommonUtil.logErrorMessage("JSON", "qhABTestAPI is null return ");

            }

        } catch (Throwable e) {
            CommonUtil.logError("JSON", "", e);


        }
    }

    public static JSONObject buildPageEvent(String activities, long start, long end,
                                            long duration, String name, String refererName,
                                            long dc, Config.AbTest ab, JSONObject extObj) {
        JSONObject pageObj = new JSONObject();
        try {
            pageObj.put("start_millis", start);
            pageObj.put("end_millis", end);
            pageObj.put("duration", duration);
            pageObj.put("activities", activities);
            pageObj.put("label", name);
            pageObj.put("referer", refererName);
            // A supplied ext object is the caller's own instance, so the puts below change it in
            // place; a null argument gets a fresh object instead.
            JSONObject extObj2 = extObj;
            if(extObj==null){
                extObj2 = new JSONObject();
            }


            // depths records the dc argument, and the A/B name and value are added only when ab is
            // non-null.
            extObj2.put("depths", dc);
            if (ab != null) {
                extObj2.put("abt", ab.getName());
                extObj2.put("ab", ab.getValue().name());
            }
            pageObj.put("ext", extObj2);
        } catch (Throwable e) {
            CommonUtil.logError("JSON", "", e);
        }

        return pageObj;
    }
}
