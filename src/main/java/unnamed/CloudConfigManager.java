/*
 * Builds and sends the cloud-config request and throttles how often it goes out.
 * requestCloudConfig checks the network and the time since the last request, then re-registers the
 * handler list. It builds a JSON body from device, app, plugin and SDK info plus each handler's
 * name and index, records the request time, and posts the body with CloudConfigCallback2, which
 * later routes the response to that same list. The static cloudItems list is shared between
 * building the body and dispatching the response.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 云控配置的请求与分发
 */
public class CloudConfigManager {

    static final String TAG = "adsdk-splash" + CloudConfigManager.class.getSimpleName();

    /**
     * Filled by registerItems and read both by buildIndexArray and by the response callback.
     */
    static List<CloudConfigItem2> cloudItems;

    //注册云控配置项目
    private static void registerItems() {
        if (cloudItems == null) {
            cloudItems = new ArrayList<CloudConfigItem2>();
        }
        // Clearing first keeps duplicates out of the list; each call creates fresh handler
        // instances.
        cloudItems.clear();
        cloudItems.add(new AdSdkHandler());
        cloudItems.add(new AdSpaceHandler());
        cloudItems.add(new VideoCoverHandler());
        cloudItems.add(new BannerHandler());
        cloudItems.add(new AdConfigHandler());
        cloudItems.add(new AdSplashHandler());
        cloudItems.add(new AdSpliceHandler());
        cloudItems.add(new AdBannerHandler());
        cloudItems.add(new AdStyleConfigHandler());
        cloudItems.add(new AdSuggestionHandler());
        cloudItems.add(new AdFilterHandler());
    }

    /**
     * 请求云控信息
     * @param context
     */
    public static void requestCloudConfig(Context context) {
        requestCloudConfig(context, false);
    }

    /**
     * 请求云控信息
     * @param context
     * @param forceUpdate 强制更新标识(true-强制更新，false-普通更新)
     */
    public static void requestCloudConfig(Context context, boolean forceUpdate) {
        if (context == null || !NetworkUtil2.isNetworkAvailable(context)) {
            return;
        }
        // abs() makes a clock that was set back still count as elapsed time. Example: a last
        // request 3 hours ago gives deltaTime 10,800,000 ms.
        long deltaTime = Math.abs(System.currentTimeMillis() - CloudConfigStore.getCloudRequestTime(context));
        if (!forceUpdate) {
            // For a normal update with both "adsdk" and "adspace" stored, the wait is the interval
            // (6 hours, or 2 minutes in quick mode); with either one missing, the wait is only 10
            // minutes. Example: both stored, not quick, and 3 hours elapsed returns early; adsdk
            // missing and 15 minutes elapsed goes ahead.
            int interval = 6 * 60 * 60 * 1000;
            if (CloudConfigStore.isQuickCloud(context)) {
                interval = 2 * 60 * 1000;
            }

            // If both are stored and the interval has passed, neither branch matches and the
            // request goes ahead.
            if (!TextUtils.isEmpty(CloudConfigStore.getCloudData(context, "adsdk"))
                    && !TextUtils.isEmpty(CloudConfigStore.getCloudData(context, "adspace"))
                    && deltaTime < interval) {
                AdLog.printInfo(TAG, "云控拉取时间未超过6小时");
                return;

            } else if ((TextUtils.isEmpty(CloudConfigStore.getCloudData(context, "adsdk"))
                    || TextUtils.isEmpty(CloudConfigStore.getCloudData(context, "adspace")))
                    && deltaTime < 10 * 60 * 1000) {
                AdLog.printInfo(TAG, "云控最小拉取时间未超过10分钟");
                return;
            }

        } else if (deltaTime < 10 * 60 * 1000) {
            AdLog.printInfo(TAG, "Request cloud config too frequent, should be more than 10 minutes!");
            return;
        }
        // This must run before buildRequestBody, because buildIndexArray reads cloudItems for
        // names and indexes.
        registerItems();
        String postContent = buildRequestBody(context);
        if (AppContextHolder.debug) {
            AdLog.printError(TAG, "buildPost: " + postContent);
        }
        String url = "https://config.example/c/v1";
        // The time is saved before the post, so a failed request still counts toward the throttle.
        CloudConfigStore.saveCloudRequestTime(context, System.currentTimeMillis());
        HttpClient.getInstance().post(url, postContent,
                new CloudConfigCallback2(context), false);
    }

    /**
     * Wraps all fields in an outer {"data": {...}} object. If anything throws, the empty string is
     * returned and still posted.
     */
    private static String buildRequestBody(Context context) {
        String postData = "";
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject osInfoJsonArray = buildOsInfo();
            jsonObject.put("os", osInfoJsonArray);
            JSONObject appInfoJsonObject = buildAppInfo(context);
            jsonObject.put("app", appInfoJsonObject);
            JSONObject pluginInfoJsonObject = buildPluginInfo();
            jsonObject.put("plugin", pluginInfoJsonObject);
            JSONObject pluginSdkInfoJsonObject = buildPluginSdkInfo();
            jsonObject.put("pluginsdk", pluginSdkInfoJsonObject);
            JSONObject adSdkInfoJsonObject = buildAdSdkInfo();
            jsonObject.put("adsdk", adSdkInfoJsonObject);
            jsonObject.put("project", DeviceInfo.getProject());
            jsonObject.put("channel", DeviceInfo.getChannel());
            jsonObject.put("wid", DeviceInfo.getWid());
            LocationInfo locationInfo = DeviceInfo.getLocation();
            // A null location sends an empty string.
            String enId = locationInfo != null ? locationInfo.enId : "";
            jsonObject.put("location", enId);

            int networkType = NetworkUtil2.getNetworkType(context);
            jsonObject.put("network_type", networkType);

            int carrierId = NetworkUtil2.getCarrierId(context);
            jsonObject.put("carrier_id", carrierId);

            JSONArray indexJsonArray = buildIndexArray(context);
            jsonObject.put("index", indexJsonArray);
            JSONObject dataJson = new JSONObject();
            dataJson.put("data", jsonObject);//外层包一层data
            postData = dataJson.toString();

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return postData;
    }

    private static JSONObject buildOsInfo() {
        JSONObject result = new JSONObject();
        try {
            // SDK_INT is sent as a string, as app_vcode is below.
            result.put("os_api", "" + Build.VERSION.SDK_INT);
            result.put("os_version", Build.VERSION.RELEASE);
            result.put("os_type", "2");
            result.put("os_device", Build.MODEL);

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A failure, such as the package not being found, leaves an empty or partly filled object
     * instead of aborting the body.
     */
    private static JSONObject buildAppInfo(Context context) {
        JSONObject result = new JSONObject();
        try {
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            result.put("app_vcode", "" + packageInfo.versionCode);
            result.put("app_vname", packageInfo.versionName);
            result.put("app_pkg", packageName);

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    private static JSONObject buildPluginInfo() {
        JSONObject result = new JSONObject();
        try {
            result.put("plugin_vcode", DeviceInfo.getPluginVersionCode());
            result.put("plugin_vname", DeviceInfo.getPluginVersionName());
            result.put("plugin_pkg", DeviceInfo.getPluginPackage());

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    private static JSONObject buildPluginSdkInfo() {
        JSONObject result = new JSONObject();
        try {
            result.put("pluginsdk_vcode", DeviceInfo.getPluginSdkVersionCode());
            result.put("pluginsdk_vname", DeviceInfo.getPluginSdkVersionName());
            result.put("pluginsdk_pkg", DeviceInfo.getPluginSdkPackage());

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    private static JSONObject buildAdSdkInfo() {
        JSONObject result = new JSONObject();
        try {
            result.put("adsdk_vcode", DeviceInfo.getAdSdkVersionCode());
            result.put("adsdk_vname", DeviceInfo.getAdSdkVersionName());

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Emits {"m": name, "i": index} for each item with a non-empty name and an index of at least
     * 0; null items and negative indexes are skipped. Example: the banner handler with a stored
     * index of 3 yields {"m":"banner","i":3}.
     */
    private static JSONArray buildIndexArray(Context context) {
        JSONArray indexJsonArray = new JSONArray();
        if (cloudItems != null && cloudItems.size() > 0) {
            for (CloudConfigItem2 item : cloudItems) {
                if (item != null) {
                    String key = item.getName();
                    int index = item.getIndex(context);
                    if (!TextUtils.isEmpty(key) && index >= 0) {
                        try {
                            JSONObject indexJsonObject = new JSONObject();
                            indexJsonObject.put("m", key);
                            indexJsonObject.put("i", index);
                            indexJsonArray.put(indexJsonObject);

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return indexJsonArray;
    }

}
