/*
 * Persists cloud-delivered SDK data in the ad_sdk preference store through PrefsUtils, and turns
 * the stored JSON strings into model objects on demand. Each parsed model lives in a static field
 * that its getter fills lazily. saveCloudData and clearCloudData reset those fields, so the next
 * getter call re-reads and re-parses the stored text. saveCloudData then tells every registered
 * CloudChangeListener which subkey changed. The remaining methods read and write single preference
 * values, each with a fixed key and a fixed default.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qihoo360.newssdkad.model.cloud.CloudAdConfigModel;
import com.qihoo360.newssdkad.model.cloud.CloudAdFilterModel;
import com.qihoo360.newssdkad.model.cloud.CloudConfigModel;
import com.qihoo360.newssdkad.model.cloud.CloudPluginAdConfigModel;
import com.qihoo360.newssdkad.model.cloud.CloudSplashModel;
import com.qihoo360.newssdkad.model.cloud.CloudVideoCoverConfigModel;
import com.qihoo360.newssdkad.splash.model.SelfModel;
import com.qihoo360.newssdkad.splash.model.SpliceList;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 云控配置
 */

public class CloudConfigStore {
    /**
     * The parsed-model caches are shared by every caller. Each one stays null until its getter
     * parses stored data, and goes back to null when a save or clear touches the data behind it.
     */
    private static List<CloudSplashModel> splashModels = null;
    private static CloudConfigModel configModel = null;
    private static CloudVideoCoverConfigModel.Config videoCoverConfig = null;
    private static CloudAdConfigModel adConfigModel = null;
    private static CloudPluginAdConfigModel pluginAdConfig = null;
    private static CloudAdFilterModel adFilterModel = null;
    /**
     * The plugin close set is loaded from preferences once, then changed in place by
     * addPluginAdClose. clearCloudData does not reset it.
     */
    private static Set<String> closeSet = null;

    /**
     * This final list also serves as the lock for both registering listeners and notifying them.
     */
    private static final List<CloudChangeListener> changeListeners = new ArrayList<>();

    public static void addListener(CloudChangeListener listener) {
        synchronized (changeListeners) {
            // Registration is de-duplicated with equals, so adding the same listener twice
            // registers it only once.
            if (!changeListeners.contains(listener)) {
                changeListeners.add(listener);
            }
        }
    }

    private static void notifyListeners(String subKey) {
        // Callbacks run synchronously on the saving thread while the lock is held. An addListener
        // call from another thread waits until every callback has returned.
        synchronized (changeListeners) {
            for (CloudChangeListener listener : changeListeners) {
                listener.onChanged(subKey);
            }
        }
    }

    public static void saveCloudData(Context context, String subKey, String data) {
        // A null context, an empty subkey or empty data makes the call a no-op: nothing is stored,
        // no cache is reset and no listener is called.
        if (context == null || TextUtils.isEmpty(subKey) || TextUtils.isEmpty(data)) {
            return;
        }
        // The root subkey "adsdk" maps to "key_cloud". Every other subkey gets a prefix, for
        // example "adfilter" becomes "key_cloud_adfilter".
        String key = "adsdk".equals(subKey) ? "key_cloud" : "key_cloud_" + subKey;
        PrefsUtils.putString(context, key, data, "ad_sdk");
        // Only the cache fed by this subkey is reset. "adsdk" also resets configModel, because
        // getConfigModel falls back to the config node inside that root data.
        if ("adsdk_splash".equals(subKey)) {
            splashModels = null;
        } else if ("adsdk_splash_config".equals(subKey) || "adsdk".equals(subKey)) {
            configModel = null;
        } else if ("adconfig".equals(subKey)) {
            adConfigModel = null;
        } else if (AdConfigPaths.getConfigUrl().equals(subKey)) {
            pluginAdConfig = null;
        } else if ("adfilter".equals(subKey)) {
            adFilterModel = null;
        } else if ("videocover".equals(subKey)) {
            videoCoverConfig = null;
        }
        // Listeners are notified after the write and the reset, for every saved subkey, including
        // subkeys that match no cache.
        notifyListeners(subKey);
    }

    public static String getCloudData(Context context, String subKey) {
        if (context == null || TextUtils.isEmpty(subKey)) {
            // Callers get an empty string, never null, for a missing context, a missing subkey or
            // an absent value.
            return "";
        }
        String key = "adsdk".equals(subKey) ? "key_cloud" : "key_cloud_" + subKey;
        return PrefsUtils.getString(context, key, "", "ad_sdk");
    }

    public static void clearCloudData(Context context, String subKey) {
        if (context == null || TextUtils.isEmpty(subKey)) {
            return;
        }
        // Uses the same key mapping as saveCloudData.
        String key = "adsdk".equals(subKey) ? "key_cloud" : "key_cloud_" + subKey;
        // Only this subkey's stored value is removed, yet all six model caches are reset whatever
        // the subkey. No listener is notified.
        PrefsUtils.remove(context, key, "ad_sdk");
        splashModels = null;
        configModel = null;
        videoCoverConfig = null;
        adConfigModel = null;
        pluginAdConfig = null;
        adFilterModel = null;
    }

    public static void saveCloudIndex(Context context, String subKey, int data) {
        if (context == null || TextUtils.isEmpty(subKey)) {
            return;
        }
        // Index keys are kept apart from data keys. "adsdk" maps to "key_cloud_index" and "splash"
        // maps to "key_cloud_splash_index".
        String key = "adsdk".equals(subKey) ? "key_cloud_index" : "key_cloud_" + subKey + "_index";
        PrefsUtils.putInt(context, key, data, "ad_sdk");
    }

    public static int getCloudIndex(Context context, String subKey) {
        if (context == null || TextUtils.isEmpty(subKey)) {
            return 0;
        }
        String key = "adsdk".equals(subKey) ? "key_cloud_index" : "key_cloud_" + subKey + "_index";
        // Returns 0 when no index has been saved.
        return PrefsUtils.getInt(context, key, 0, "ad_sdk");
    }

    /**
     * 广告SDK的相关配置信息
     */
    public static CloudAdConfigModel getAdConfig(Context context) {
        // A cache hit is returned even when the context is null.
        if (adConfigModel != null) {
            return adConfigModel;
        }
        if (context == null) {
            return null;
        }
        try {
            String data = getCloudData(context, "adconfig");
            // Empty stored data returns null without caching anything, so each later call reads
            // the preferences again until data arrives.
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            Gson gson = new Gson();
            // The TypeToken subclass supplies the full generic Type that Gson needs.
            Type type = new AdConfigTypeToken().getType();
            adConfigModel = gson.fromJson(data, type);
        } catch (Throwable e) {
            e.printStackTrace();
            adConfigModel = null;
        }
        return adConfigModel;
    }

    /**
     * 广告过滤规则
     */
    public static CloudAdFilterModel getAdFilter(Context context) {
        if (adFilterModel != null) {
            return adFilterModel;
        }
        if (context == null) {
            return null;
        }
        try {
            String data = getCloudData(context, "adfilter");
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            Gson gson = new Gson();
            Type type = new AdFilterTypeToken().getType();
            adFilterModel = gson.fromJson(data, type);
        } catch (Throwable e) {
            e.printStackTrace();
            adFilterModel = null;
        }
        return adFilterModel;
    }

    public static CloudAdConfigModel.Config getAdConfigs(Context context) {
        CloudAdConfigModel model = getAdConfig(context);
        // Returns null when no ad config is stored or when it failed to parse.
        return model != null ? model.getConfigs() : null;
    }

    /** Same as getAdConfigs. */
    public static CloudAdConfigModel.Config getConfig(Context context) {
        // Plain delegation, so the two methods always return the same result.
        return getAdConfigs(context);
    }

    public static CloudAdConfigModel.AdSizeInfo[] getAdSizeInfos(Context context, String pos) {
        CloudAdConfigModel model = getAdConfig(context);
        // Looks up the size entries for the given position on the parsed model. Returns null when
        // there is no model.
        return model != null ? model.getAdSizeConfig(pos) : null;
    }

    public static CloudVideoCoverConfigModel.Config getVideoCoverConfig(Context context) {
        if (videoCoverConfig != null) {
            return videoCoverConfig;
        }
        if (context == null) {
            return null;
        }
        try {
            String data = getCloudData(context, "videocover");
            if (TextUtils.isEmpty(data)) {
                // Empty data leaves the cache null, so the preferences are read again on the next
                // call.
                videoCoverConfig = null;
                return null;
            }
            Gson gson = new Gson();
            Type type = new VideoCoverTypeToken().getType();
            CloudVideoCoverConfigModel model = gson.fromJson(data, type);
            // Only the nested Config is cached, not the whole model. If getConfig returns null,
            // the next call parses the data again.
            videoCoverConfig = model.getConfig();
        } catch (Throwable e) {
            e.printStackTrace();
            videoCoverConfig = null;
        }
        return videoCoverConfig;
    }

    /**
     * 开屏sdk流量分发策略
     */
    public static List<CloudSplashModel> getSplashList(Context context) {
        if (splashModels != null) {
            return splashModels;
        }
        if (context == null) {
            return null;
        }
        try {
            String data = CloudConfigStore.getCloudData(context, "adsdk_splash");
            if (TextUtils.isEmpty(data)) {
                splashModels = null;
                return null;
            }
            // The stored splash data must be a JSON array of objects.
            JSONArray cloudArray = new JSONArray(data);
            List<CloudSplashModel> splashList = new ArrayList<CloudSplashModel>();
            for (int i = 0; i < cloudArray.length(); i++) {
                CloudSplashModel model = new CloudSplashModel();
                JSONObject item = cloudArray.getJSONObject(i);
                // optString and optInt default to "" and 0 for missing fields. For example,
                // {"src":"a","pri":1} yields src "a", pri 1, per 0, cpm "", times 0 and enable 0.
                model.setSrc(item.optString("src"));
                model.setPri(item.optInt("pri"));
                model.setPer(item.optInt("per"));
                model.setCpm(item.optString("cpm"));
                model.setTimes(item.optInt("times"));
                model.setEnable(item.optInt("enable"));
                splashList.add(model);
            }
            splashModels = splashList;
        } catch (Throwable e) {
            e.printStackTrace();
            // Malformed JSON, or any element that is not an object, throws here and discards the
            // whole list, so the method returns null.
            splashModels = null;
        }
        return splashModels;
    }

    /**
     * sdk 默认配置
     */
    public static CloudConfigModel getConfigModel(Context context) {
        // There is no null-context check here. getCloudData returns "" for a null context, so the
        // method then returns null.
        if (configModel != null) {
            return configModel;
        }
        // A dedicated "adsdk_splash_config" value takes priority. Only when it is empty is the
        // "config" node of the root "adsdk" data used.
        String data = getCloudData(context, "adsdk_splash_config");
        if (TextUtils.isEmpty(data)) {
            String cloudData = getCloudData(context, "adsdk");
            if (!TextUtils.isEmpty(cloudData)) {
                // 未单独下发时，取根配置中的 config 节点
                try {
                    JSONObject object = new JSONObject(cloudData);
                    // optJSONObject gives null when "config" is missing or is not an object. The
                    // data then stays empty and the method returns null.
                    object = object.optJSONObject("config");
                    if (object != null) {
                        data = object.toString();
                    }
                } catch (Exception e) {
                    // Only the exception's cause is passed to the log, not the exception itself.
                    AdLog.printException("ConfigPrefHelper", e.getCause());
                }
            }
        }
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            Type type = new CloudConfigTypeToken().getType();
            configModel = gson.fromJson(data, type);
        } catch (Exception e) {
            // If parsing fails, configModel stays null and null is returned. The next call parses
            // again.
            AdLog.printException("ConfigPrefHelper", e.getCause());
        }
        return configModel;
    }

    /**
     * 设置云请求的时间
     *
     * @param context
     * @param cloudRequestTime
     */
    public static void saveCloudRequestTime(Context context, long cloudRequestTime) {
        PrefsUtils.putLong(context, "key_cloud_request_time", cloudRequestTime, "ad_sdk");
    }

    /**
     * 取得云请求时间
     */
    public static long getCloudRequestTime(Context context) {
        // Returns 0 when no request time has been recorded.
        return PrefsUtils.getLong(context, "key_cloud_request_time", 0, "ad_sdk");
    }

    /**
     * 记录一下视频贴片当前所处的日期
     */
    public static void saveVideoCoverDay(Context context) {
        // The date is formatted as yyyy-MM-dd in the default locale and the default time zone.
        // Comparing it with getVideoCoverDay tells whether the calendar day has changed.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String date = format.format(new Date(System.currentTimeMillis()));
        PrefsUtils.putString(context, "key_cloud_videocover_day", date, "ad_sdk");
    }

    public static String getVideoCoverDay(Context context) {
        // Returns "" until saveVideoCoverDay has run once.
        return PrefsUtils.getString(context, "key_cloud_videocover_day", "", "ad_sdk");
    }

    /**
     * 记录视频贴片当前的曝光次数
     */
    public static void saveVideoCoverPvTimes(Context context, int pvTimes) {
        PrefsUtils.putInt(context, "key_cloud_videocover_current_pv_times", pvTimes, "ad_sdk");
    }

    public static int getVideoCoverPvTimes(Context context) {
        // Returns 0 when no exposure count has been saved.
        return PrefsUtils.getInt(context, "key_cloud_videocover_current_pv_times", 0, "ad_sdk");
    }

    public static int getSplashShowTimes(Context context, String date, String pos) {
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(pos)) {
            return 0;
        }
        // Each date keeps a single record of the form "pos|times". For date "d", the key
        // "key_splash_show_times_d" holding "top|3" gives 3 for pos "top" and 0 for any other pos.
        String format = PrefsUtils.getString(context, "key_splash_show_times_" + date, "", "ad_sdk");
        // The pipe is escaped because split takes a regular expression.
        String[] result = format.split("\\|");
        // A missing record is "", which splits into one element and so returns 0.
        if (result.length == 2 && pos.equals(result[0])) {
            return Integer.parseInt(result[1]);
        }
        return 0;
    }

    public static void saveSplashShowTimes(Context context, String date, String pos, int times) {
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(pos)) {
            return;
        }
        // Saving for one position overwrites any count stored for another position on the same
        // date.
        String value = pos + "|" + times;
        PrefsUtils.putString(context, "key_splash_show_times_" + date, value, "ad_sdk");
    }

    public static void saveSelfAdPic(Context context, String picUrl, String picPath) {
        // One key per picture URL, holding the local file path.
        PrefsUtils.putString(context, "key_selfad_pic_" + picUrl, picPath, "ad_sdk");
    }

    public static String getSelfAdPic(Context context, String picUrl) {
        return PrefsUtils.getString(context, "key_selfad_pic_" + picUrl, "", "ad_sdk");
    }

    public static void removeSelfAdPics(Context context, List<SelfModel> selfModels) {
        if (selfModels != null && selfModels.size() > 0) {
            // The editor writes straight to the platform SharedPreferences named ad_sdk, removing
            // the same keys that saveSelfAdPic builds.
            SharedPreferences shp = context.getSharedPreferences("ad_sdk", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shp.edit();
            for (SelfModel model : selfModels) {
                // Models that are not valid are skipped, so their stored paths stay in place.
                if (model.isValid()) {
                    editor.remove("key_selfad_pic_" + model.getPicUrl());
                    editor.apply();
                }
            }
        }
    }

    public static void saveSpliceBgPic(Context context, String picUrl, String picPath) {
        // The URL is appended to the prefix with no separator. removeSpliceBgPics builds the same
        // key, so both methods must change together.
        PrefsUtils.putString(context, "key_splice_bg_pic" + picUrl, picPath, "ad_sdk");
    }

    public static String getSpliceBgPic(Context context, String picUrl) {
        return PrefsUtils.getString(context, "key_splice_bg_pic" + picUrl, "", "ad_sdk");
    }

    public static void removeSpliceBgPics(Context context, List<SpliceList.SpliceBg> models) {
        if (models != null && models.size() > 0) {
            SharedPreferences shp = context.getSharedPreferences("ad_sdk", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shp.edit();
            for (SpliceList.SpliceBg model : models) {
                // Backgrounds that are not valid are skipped, so their stored paths stay in place.
                if (model.isValid()) {
                    editor.remove("key_splice_bg_pic" + model.getPicUrl());
                    editor.apply();
                }
            }
        }
    }

    public static void setQuickCloud(Context context, boolean quick) {
        PrefsUtils.putBoolean(context, "key_quick_cloud", quick, "ad_sdk");
    }

    public static boolean isQuickCloud(Context context) {
        // Returns false when the flag has never been saved.
        return PrefsUtils.getBoolean(context, "key_quick_cloud", false, "ad_sdk");
    }

    public static Set<String> getPluginAdCloseSet(Context context) {
        if (closeSet == null) {
            // Loaded only once, with an empty HashSet as the default when nothing is stored.
            closeSet = PrefsUtils.getStringSet(context, "key_pluginad_close_set", new HashSet<String>(), "ad_sdk");
        }
        return closeSet;
    }

    public static void addPluginAdClose(Context context, String cidAdSrc) {
        // Changes the cached set in place, then writes the whole set back under the same key.
        Set<String> closeSet = getPluginAdCloseSet(context);
        closeSet.add(cidAdSrc);
        PrefsUtils.putStringSet(context, "key_pluginad_close_set", closeSet, "ad_sdk");
    }

    public static void setSplashRadical(Context context, boolean radical) {
        PrefsUtils.putBoolean(context, "key_splash_radical", radical, "ad_sdk");

    }

    public static boolean isSplashRadical(Context context) {
        // Returns false when the flag has never been saved.
        return PrefsUtils.getBoolean(context, "key_splash_radical", false, "ad_sdk");
    }

    public static void setSplashRadicalWaitTime(Context context, long splashRadicalWaitTime) {
        PrefsUtils.putLong(context, "key_splash_radical_waittime", splashRadicalWaitTime, "ad_sdk");
    }

    public static long getSplashRadicalWaitTime(Context context) {
        // Returns 0 when no wait time has been saved.
        return PrefsUtils.getLong(context, "key_splash_radical_waittime", 0, "ad_sdk");
    }

    public static void setSplashSpaceIdDef(Context context,String spaceId) {
        PrefsUtils.putString(context, "key_splash_space_id_def", spaceId, "ad_sdk");
    }

    public static String getSplashSpaceIdDef(Context context) {
        // Returns "" when no default space id has been saved.
        return PrefsUtils.getString(context, "key_splash_space_id_def","","ad_sdk");
    }

    public static void setSplashSpaceIdSplice(Context context, String spaceId) {
        PrefsUtils.putString(context, "key_splash_space_id_splice", spaceId, "ad_sdk");
    }

    public static String getSplashSpaceIdSplice(Context context) {
        // Returns "" when no splice space id has been saved.
        return PrefsUtils.getString(context, "key_splash_space_id_splice","","ad_sdk");
    }

    public static float getXcDistance(Context context) {
        // Returns 0.01F when no distance is stored.
        return PrefsUtils.getFloat(context, "key_xc_distance",0.01F, "ad_sdk");
    }
}
