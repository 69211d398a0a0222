/*
 * Runs cloud config sync: fetchIndexVersion reads the cached index versions,
 * IndexVersionFetchCallback stores them and calls fetchCloudConfig, which posts a device and
 * version report, and ConfigDataCallback merges each returned config, notifies that key's
 * listeners and calls uploadIndexVersion. Static helpers upload single models or lists under
 * per-key cache tags, clear one key's version through syncIndexVersion and load the master script.
 * Change listeners live in a static map keyed by cloud key and are called on the main thread.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qihoo.expressbrowser.cloudconfig.items.IndexVersion;
import com.qihoo.expressbrowser.util.SystemUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 云配置同步主要类
 */
public class CloudConfigSync {

    /**
     * Taken once at class load and set as the message code on the pool tasks of the index-version
     * and config-data requests here and in IndexVersionUploadCallback.
     */
    public static final int requestFlag = PoolTask.nextPriority();

    Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    /**
     * When non-null, limits which indexes buildJsonArray reports and exempts the sync from the
     * one-minute throttle and from stamping the request time.
     */
    List<String> indexFilter;
    String[] indexNames;
    /**
     * Null until IndexVersionFetchCallback stores a result; fetchCloudConfig creates an empty one
     * if none arrived, and buildReportJson relies on it being set.
     */
    IndexVersion indexVersion;
    /**
     * Each key maps to a copy-on-write list; addListener creates a key only when adding a listener
     * and removeListener deletes a key once its list is empty, so a present key has at least one
     * listener.
     */
    private static Map<String, List<ChangeListener>> listenersByKey = new HashMap<>();

    public CloudConfigSync() {
    }

    public CloudConfigSync(List<String> indexFilter) {
        this.indexFilter = indexFilter;
    }

    /**
     * 请求云端index下的清单版本
     */
    public void fetchIndexVersion() {
        // The GET allows memory and disk caching under the index version tag, the same tag
        // uploadIndexVersion posts to; the callback moves on to fetchCloudConfig whether or not it
        // succeeds.
        HttpRequestBuilder builder = new HttpRequestBuilder()
                .setUrl("http://cloud-config.example/c/v2")
                .setTag("qihoo_cloud_index_version")
                .setCallback(new IndexVersionFetchCallback(this, gson))
                .enableMemoryCache()
                .enableDiskCache()
                .setTask(new PoolTaskBuilder().setMsgCode(requestFlag).setTaskType(TaskType.ALONE_EXECUTE).build());
        AsyncRequest request = builder.build();
        CacheRequestHelper.getAsync(request);
    }

    /**
     * 请求配置数据
     */
    final void fetchCloudConfig() {
        // 缓存为空
        if (indexVersion == null) {
            // No index versions yet: start from an empty set and skip the throttle.
            indexVersion = new IndexVersion();
        } else if (indexFilter == null) {
            // 强制过滤同步就不受频率影响
            long delta = System.currentTimeMillis() - AppSettings
                    .getInstance().getLastMajiaRequestTime();
            // Only unfiltered syncs with existing versions are throttled: with the last stamp
            // 30000 ms ago the call returns, at 90000 ms it proceeds, and a zero or negative delta
            // (clock moved back) also proceeds.
            if (delta > 0 && delta < 60000L) {
                return;
            }
        }
        // Memory cache only and priority -1; ConfigDataCallback handles the response and stamps
        // the request time.
        RequestBuilder builder = new RequestBuilder()
                .setUrl("http://cloud-config.example/c/v2")
                .setBody(buildReportJson())
                .setCallback(new ConfigDataCallback(this))
                .enableMemoryCache()
                .setTask(new PoolTaskBuilder()
                        .setMsgCode(requestFlag)
                        .setTaskType(TaskType.ALONE_EXECUTE)
                        .setPriority(-1)
                        .build());
        AsyncRequest request = builder.build();
        CacheRequestHelper.getAsync(request);
    }

    /**
     * 构建版本上报Json数据，封装请求参数
     *
     * @return 请求参数
     */
    private String buildReportJson() {
        JSONObject reportJson = new JSONObject();
        // If any step throws, the exception is swallowed and this initial value is returned;
        // toString runs only after every field is set, so no partial report is ever produced.
        String jsonString = "";
        try {
            JSONObject jsonData = new JSONObject();

            // system os
            JSONObject jsonOs = new JSONObject();
            jsonOs.put("os_api", Build.VERSION.SDK_INT + "");// 版本量级
            jsonOs.put("os_type", "2");
            jsonOs.put("os_version", android.os.Build.VERSION.RELEASE);
            jsonOs.put("os_device", android.os.Build.MODEL);
            jsonData.put("os", jsonOs);

            // app info
            JSONObject jsonApp = new JSONObject();
            jsonApp.put("app_vcode", ScreenUtils.getVersionCode());
            jsonApp.put("app_vname", ScreenUtils.getVersionName());
            jsonApp.put("app_pkg", AppContext.context.getPackageName());
            jsonData.put("app", jsonApp);

            // plugin info
            JSONObject jsonPlugin = new JSONObject();
            jsonPlugin.put("plugin_vcode", 303);
            jsonPlugin.put("plugin_vname",
                    "3.0.3");
            jsonPlugin.put("plugin_pkg", "com.qihoo.expressbrowser");
            jsonData.put("plugin", jsonPlugin);

            // sdk info
            JSONObject jsonPluginSdk = new JSONObject();
            jsonPluginSdk.put("pluginsdk_vcode", SdkVersionInfo.versionCode + "");
            jsonPluginSdk.put("pluginsdk_vname", SdkVersionInfo.versionName);
            jsonPluginSdk.put("pluginsdk_pkg", "com.qihoo360.newssdkcore");
            jsonData.put("pluginsdk", jsonPluginSdk);

            // ad sdk info
            JSONObject jsonAdSdk = new JSONObject();
            jsonAdSdk.put("adsdk_vcode", 2003500);
            jsonAdSdk.put("adsdk_vname",
                    "2.35.0");
            jsonData.put("adsdk", jsonAdSdk);

            jsonData.put("wid", ScreenUtils.getWid());
            jsonData.put("project", "minibrowser");
            jsonData.put("network_type", NetworkUtils
                    .getNetworkType(AppContext.context));
            jsonData.put("location", "");
            jsonData.put("channel", ScreenUtils.getChannel());
            jsonData.put("nid", SystemUtils.getNid());

            // Needs indexVersion to be non-null, which fetchCloudConfig ensures before building; a
            // null filter is passed through unchanged.
            JSONArray jsonArray = indexVersion.buildJsonArray(indexFilter);
            jsonData.put("index", jsonArray);

            reportJson.put("data", jsonData);
            jsonString = reportJson.toString();
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * 上传清单版本
     */
    final void uploadIndexVersion() {
        // Posts the current index versions synchronously as a cacheable body under the index
        // version tag, the tag fetchIndexVersion reads; called at the end of
        // ConfigDataCallback.onSuccess.
        PostRequestBuilder builder = new PostRequestBuilder()
                .setUrl("http://cloud-config.example/c/v2")
                .setBody(gson.toJson(indexVersion))
                .setTag("qihoo_cloud_index_version")
                .setCacheable(true)
                .setTask(new PoolTaskBuilder().setMsgCode(requestFlag).setTaskType(TaskType.ALONE_EXECUTE).setPriority(-1).build());
        CacheRequestHelper.fetchSync(builder.build());
    }

    /**
     * 请求master_all.js
     */
    public static void fetchMasterJs() {
        // Retries are enabled and only memory caching is used; MasterJsCallback merges the lists
        // it finds.
        AsyncRequest request = new HttpRequestBuilder()
                .setUrl("https://portal.example/lattice/master_all.js")
                .setCallback(new MasterJsCallback())
                .enableMemoryCache()
                .enableRetry()
                .build();
        CacheRequestHelper.getAsync(request);
    }

    /**
     * Reads the cached index versions; IndexVersionUploadCallback then clears cloudKey's field and
     * writes the result back under the same tag.
     */
    public static void syncIndexVersion(final String cloudKey) {
        AsyncRequest request = new HttpRequestBuilder()
                .setUrl("http://cloud-config.example/c/v2")
                .setTag("qihoo_cloud_index_version")
                .setCallback(new IndexVersionUploadCallback(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create(), cloudKey))
                .enableMemoryCache()
                .enableDiskCache()
                .setTask(new PoolTaskBuilder().setMsgCode(requestFlag).setTaskType(TaskType.ALONE_EXECUTE).build())
                .build();
        CacheRequestHelper.getAsync(request);
    }

    /**
     * Nothing happens for a null or empty key; a null model sends an empty body. The post runs
     * synchronously and is cacheable under the config data tag for this key, the prefix also used
     * by CloudConfigItem.fetchItem.
     */
    public static <T extends CloudConfigItem> void uploadConfigData(T detailModel, String cloudKey) {
        if (!TextUtils.isEmpty(cloudKey)) {
            // 更新自身数据并上传
            String bodyContent = null;
            if (detailModel != null) {
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                bodyContent = gson.toJson(detailModel);
            }

            PostRequestBuilder builder = new PostRequestBuilder()
                    .setUrl("http://cloud-config.example/c/v2")
                    .setTag("qihoo_cloud_config_data_" + cloudKey)
                    .setBody((bodyContent == null ? "" : bodyContent))
                    .setCacheable(true);

            CacheRequestHelper.fetchSync(builder.build());
        }
    }

    /**
     * Like uploadConfigData, but an empty list is treated like null: both give an empty body
     * rather than a serialized empty array.
     */
    public static <T extends CloudConfigItem> void uploadConfigList(List<T> detailModelList, String cloudKey) {
        if (!TextUtils.isEmpty(cloudKey)) {
            // 更新自身数据并上传
            String bodyContent = null;
            if ((detailModelList != null) && !detailModelList.isEmpty()) {
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                bodyContent = gson.toJson(detailModelList);
            }

            PostRequestBuilder builder = new PostRequestBuilder()
                    .setUrl("http://cloud-config.example/c/v2")
                    .setTag("qihoo_cloud_config_data_" + cloudKey)
                    .setBody((bodyContent == null ? "" : bodyContent))
                    .setCacheable(true);

            CacheRequestHelper.fetchSync(builder.build());
        }
    }

    /**
     * Ignores a null listener or empty key, creates the key's list on first use and skips a
     * listener already present, so adding twice registers it once.
     */
    public static void addListener(String cloudKey, ChangeListener listener) {
        if ((listener != null) && !TextUtils.isEmpty(cloudKey)) {
            List<ChangeListener> list = listenersByKey.get(cloudKey);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                listenersByKey.put(cloudKey, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    /**
     * Dropping the last listener removes the key, so notifyListeners then finds no list and posts
     * nothing.
     */
    public static void removeListener(String cloudKey, ChangeListener listener) {
        if ((listener != null) && !TextUtils.isEmpty(cloudKey)) {
            List<ChangeListener> list = listenersByKey.get(cloudKey);
            if (list != null) {
                list.remove(listener);
                if (list.isEmpty()) {
                    listenersByKey.remove(cloudKey);
                }
            }
        }
    }

    /**
     * Posts one task to the main thread holding the live list, so listeners added to or removed
     * from it before the task runs are reflected.
     */
    static void notifyListeners(String cloudKey) {
        if (!TextUtils.isEmpty(cloudKey)) {
            List<ChangeListener> list = listenersByKey.get(cloudKey);
            if (list != null) {
                ThreadPoolManager.getInstance().runOnMainThread(new ListenerNotifyTask(list, cloudKey));
            }
        }
    }

    public static void clearListeners() {
        listenersByKey.clear();
    }

}
