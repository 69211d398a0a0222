/*
 * Holds the SDK's reporting limits and intervals as static fields with built-in defaults,
 * persisted in a PrefsStore named by the app key. init loads stored values into the fields at
 * startup; fetchConfig, once the configuration interval has elapsed, downloads a JSON document
 * over HTTP and hands it to applyConfig, which updates the fields and writes them back to the
 * store. Some getters return the in-memory field, while others reread the store on each call with
 * the field as default. setSampling draws and stores a per-key sampling result, and the G2, G3, G4
 * and W interval getters combine stored values with the timeIntervals map.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import net.qihoo.dc.analytics.Config;

import org.json.JSONObject;

public class ControlConfig {
    /**
     * The values below apply until init or applyConfig replaces them with stored or downloaded
     * values.
     */
    private static long sessionMillis = 30000L; // 会话间隔时间
    private static long packageMaxSize = 5120L; // 最大日志包体积
    private static long reportProtocol = 1L; // 传输协议
    private static long feedbackFlag = 16L; // 状态反馈标记
    private static long maxExceptionCount = 100L; // 异常日志数上限
    private static long reportTimerMaxTime = 30L; // 传输超时时间
    private static long maxBackupSize = 2097152L; // 日志存储上限
    private static long minStorageSize = 52428800L; // 最小存储空间
    private static long timeIntervalConfig = 24L; // 配置信息更新间隔
    private static long timeIntervalBg = 28800L; // 后台间隔
    private static long reportToSleepTimes = 1L; //传输失败超过多少次进入休眠
    /**
     * Bit mask of allowed data items, wrapped in BitFlags by getLimitItems and by limitItemsFlags.
     */
    private static long limitItems = 1777015L; //用户数据项次
    /**
     * 60 * 24 = 1440, the same value ServerConfig uses when uwdi is absent.
     */
    private static long uploadWholeDataInterval = 60 * 24; // 下次上传全量数据的时间间隔

    private static BitFlags limitItemsFlags = new BitFlags(limitItems);
    /**
     * Interval overrides keyed like G2L1 or WL5: seeded by loadIntervals, overwritten by a
     * config's t section, and consulted by getIntervalOr when the store has no value.
     */
    private static HashMap<String, Long> timeIntervals = new HashMap<String, Long>();// 时间采集频率

    /**
     * Lazily binds the store to the app key of the global application context, so
     * ReportConfig.setAppContext must have run unless initStore was called first.
     */
    private static PrefsStore getStore() {
        String packName = CommonUtil.getAppKey(ReportConfig.getAppContext());
        initStore(packName);
        return store;
    }
    private static PrefsStore store;

    /**
     * Only the first call creates the store; later calls with a different key leave it bound to
     * the first key.
     */
    public static void initStore(String key) {
        if(store == null) {
            store = PrefsStore.getInstance(key);
        }
    }

    /**
     * 初始化已保存配置中的数据项
     */
    static void init(Context context, String packName) {
        // The store must exist before the load calls below; each load uses the current field value
        // as its default.
        initStore(packName);
        minStorageSize = loadMinStorageSize(context);
        maxBackupSize = loadMaxBackupSize(context);
        // 如果可用内存小于 100M，将上限设置为 100K
        if (CommonUtil.getAvailableMemory(context) < 1024 * 1024 * 100 && maxBackupSize > 1024 * 100) {
            maxBackupSize = 1024 * 100;
        }
        packageMaxSize = loadPackageMaxSize(context);
        // Read from the store once here; getFeedback and getTimeIntervalConfig return these fields
        // afterwards.
        feedbackFlag = getStore().getLong(context, "Feedback", feedbackFlag);
        timeIntervalConfig = getStore().getLong(context, "timeInterval_Config", timeIntervalConfig);
        uploadWholeDataInterval = getStore().getLong(context, "uploadWholeDataInterval", uploadWholeDataInterval);
        loadIntervals(context);
    }

    private static void loadIntervals(Context context) {
        try {
            PrefsStore s = getStore();
            // Each key falls back to a fixed value when never stored; a failure part way leaves
            // earlier entries in place and is reported and logged.
            timeIntervals.put("G2L1", s.getLong(context, "G2L1", 86400L));
            timeIntervals.put("G3L1", s.getLong(context, "G3L1", 86400L));
            timeIntervals.put("G4L1", s.getLong(context, "G4L1", 86400L));
            timeIntervals.put("WL1", s.getLong(context, "WL1", 86400L));

            timeIntervals.put("G2L5", s.getLong(context, "G2L5", 600L));
            timeIntervals.put("G3L5", s.getLong(context, "G3L5", 300L));
            timeIntervals.put("G4L5", s.getLong(context, "G4L5", 180L));
            timeIntervals.put("WL5", s.getLong(context, "WL5", 30L));
        } catch (Throwable ex) {
            CrashHandler2.reportError(context, CommonUtil.getStackTraceString(ex), "dcsdk", 2);
            CommonUtil.logError("Control", "", ex);
        }
    }

    /**
     * 返回用户数据项次
     */
    public static BitFlags getLimitItems(Context context) {
        // Rereads the stored mask on each call, with the last set value as default, and wraps it
        // in a new BitFlags.
        long limit = getStore().getLong(context, "LimitItems", limitItems);
        return new BitFlags(limit);
    }

    public static void setLimitItems(Context context, long l) {
        // Field, cached BitFlags and store are updated together so later reads agree.
        limitItems = l;
        limitItemsFlags = new BitFlags(limitItems);
        getStore().putValue(context, "LimitItems", limitItems);
        CommonUtil.logDebug("Control", "LimitItems:" + limitItems);
    }

    public static void setTimeIntervalBg(Context context, long value) {
        timeIntervalBg = value;
        getStore().putValue(context, "timeInterval_BG", timeIntervalBg);
    }

    /**
     * Returns the field loaded by init or set by applyConfig; the context is not used.
     */
    public static long getTimeIntervalConfig(Context context) {
        return timeIntervalConfig;
    }

    public static long getReportToSleepTimes(Context context) {
        return getStore().getLong(context, "reportToSleepTimes", reportToSleepTimes);
    }

    /**
     * 会话间隔时间，超过这个间隔时间后，新启动将生成新的Session UUID
     */
    public static long getContinueSessionMillis(Context context) {
        // Read from the store on each call, so a value written by applyConfig takes effect at
        // once.
        return getStore().getLong(context, "ContinueSessionMillis", sessionMillis);
    }

    /**
     * 日志包大小上限
     */
    public static long getPackageMaxSize() {
        return packageMaxSize;
    }

    /**
     * Load methods return the stored value, falling back to the current field; init assigns the
     * result to the field, while the plain getters return the field without touching the store.
     */
    public static long loadPackageMaxSize(Context context) {
        return getStore().getLong(context, "PackageMaxSize", packageMaxSize);
    }

    /**
     * 上传失败时备份文件总大小上限
     */
    public static long getMaxBackupSize() {
        return maxBackupSize;
    }

    public static long loadMaxBackupSize(Context context) {
        return getStore().getLong(context, "MaxBackupSize", maxBackupSize);
    }

    /**
     * 最小存储空间
     */
    public static long getMinStorageSize() {
        return minStorageSize;
    }

    public static long loadMinStorageSize(Context context) {
        return getStore().getLong(context, "MinStorageSize", minStorageSize);
    }

    /**
     * 传输协议
     */
    public static long getReportProtocol(Context context) {
        // The key keeps the spelling ReportPortocol; applyConfig writes under the same spelling,
        // so both must change together.
        return getStore().getLong(context, "ReportPortocol", reportProtocol);
    }

    /**
     * 状态反馈标记
     */
    public static long getFeedback(Context context) {
        // Returns the field rather than rereading the store, so it holds the stored value only
        // after init or applyConfig.
        return feedbackFlag;
    }

    /**
     * 异常上传的最大数量
     */
    public static long getMaxExceptionCount(Context context) {
        return getStore().getLong(context, "MaxExceptionCount", maxExceptionCount);
    }

    /**
     * 时间使用的最大值
     */
    public static long getReportTimerMaxTime(Context context) {
        return getStore().getLong(context, "ReportTimerMaxTime", reportTimerMaxTime);
    }

    /**
     * 我们可以下发一些指令，控制接下来的行为
     */
    static void applyConfig(Context context, String configJson) {
        try {
            // Empty input, the text e or an empty object, in any letter case, leave every setting
            // unchanged.
            if (TextUtils.isEmpty(configJson) || configJson.equalsIgnoreCase("e") || configJson.equalsIgnoreCase("{}")) {
                return;
            }
            JSONObject json = new JSONObject(configJson);
            // The -1 default means a missing l leaves the mask unchanged; 0 is accepted and
            // stored.
            long limit = JsonUtil.getLongOrDefault(json, "l", -1L);
            if (limit >= 0) {
                ControlConfig.setLimitItems(context, limit);
            }
            if (json.has("s")) {
                // Ratios missing from s come back as 100, which setSampling turns into a
                // sampled-in result.
                SamplingConfig sInfo = SamplingConfig.fromJson(json.getJSONObject("s"));
                ControlConfig.setSampling(context, "activity", sInfo.getActivityRatio());
                ControlConfig.setSampling(context, Config.SamplingType.A.name(), sInfo.getRatioA());
                ControlConfig.setSampling(context, Config.SamplingType.B.name(), sInfo.getRatioB());
            }
            PrefsStore store = getStore();
            if (json.has("g")) {
                // Every field below is overwritten from the parsed ServerConfig, so keys the g
                // object leaves out take fromJson's defaults; for instance a g without fb sets the
                // feedback flag to 0.
                ServerConfig settings = ServerConfig.fromJson(json.getJSONObject("g"));
                SdkSettings.setReportType(context, (int) settings.ratio);
                setTimeIntervalBg(context, settings.bgInterval);
                // Fields and store are written in pairs so the in-memory value and the value init
                // reloads on the next start agree.
                timeIntervalConfig = settings.timeInterval;
                store.putValue(context, "timeInterval_Config", timeIntervalConfig);

                reportToSleepTimes = settings.retryTimes;
                store.putValue(context, "reportToSleepTimes", reportToSleepTimes);

                sessionMillis = settings.sessionMillis;
                store.putValue(context, "ContinueSessionMillis", sessionMillis);
                packageMaxSize = settings.packageSize;
                store.putValue(context, "PackageMaxSize", packageMaxSize);
                maxBackupSize = settings.backupSize;
                store.putValue(context, "MaxBackupSize", maxBackupSize);
                minStorageSize = settings.minStorageSize;
                store.putValue(context, "MinStorageSize", minStorageSize);
                reportProtocol = settings.reportPeriod;
                store.putValue(context, "ReportPortocol", reportProtocol);
                feedbackFlag = settings.feedbackFlag;
                store.putValue(context, "Feedback", feedbackFlag);
                maxExceptionCount = settings.maxExceptions;
                store.putValue(context, "MaxExceptionCount", maxExceptionCount);
                reportTimerMaxTime = settings.timerMaxTime;
                store.putValue(context, "ReportTimerMaxTime", reportTimerMaxTime);
                uploadWholeDataInterval = settings.uploadWholeDataInterval;
                store.putValue(context, "uploadWholeDataInterval", uploadWholeDataInterval);
            }
            if (json.has("t")) {
                // Timer entries are stored under their own keys, which is where getG2Interval and
                // the other interval getters look first.
                ParamMap timer = ParamMap.fromJson(json.getJSONObject("t"));
                HashMap<String, Long> values = timer.getValues();
                Iterator<String> keys = values.keySet().iterator();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Long value = values.get(key);
                    timeIntervals.put(key, value);
                    store.putValue(context, key, value);
                    CommonUtil.logDebug("Control", key + ":" + value);
                }
            }
            // Reached only when parsing and saving above did not throw.
            HeaderManager.initHeader(context, CommonUtil.getAppKey(context));
        } catch (Throwable ex) {
            // An exception abandons the remaining sections; sections already applied stay saved.
            CommonUtil.logError("Control", "", ex);
        }
    }

    public static void fetchConfig(Context context, String appKey) {
        try {
            if (shouldFetch(context)) {
                // The fetch time is recorded before the request, so a failed download still waits
                // a full interval before the next try.
                markFetchTime(context);
                // Both flags are reset to 0 in the app-key store whenever a fetch starts, whatever
                // the download's outcome.
                PrefsStore.getInstance(CommonUtil.getAppKey(context)).putValue(context, "EC_SendFlag", 0L);
                PrefsStore.getInstance(CommonUtil.getAppKey(context)).putValue(context, "EC_Flag", 0L);
                String configType = appKey;
                // With the cache setting on, the configuration name gains a _beta suffix.
                if (SdkSettings.isCacheEnabled(context)) {
                    configType += "_beta";
                }
                // The path combines sdkHost, the configuration name and the device identifier as
                // the m2 query parameter.
                String path = ReportConfig.sdkHost + "/ak/" + configType + ".html?m2=" + CommonUtil.getDeviceIdentifier(context);
                CommonUtil.logDebug("Control", "config path :" + path);
                String cachedJsonString = httpGet(path);
                // httpGet returns null on error or a non-2xx status, in which case nothing is
                // applied.
                if (cachedJsonString != null) {
                    CommonUtil.logDebug("Control", cachedJsonString);
                    applyConfig(context, cachedJsonString);
                    CommonUtil.logDebug("Control", "over");
                }
            }
        } catch (Throwable ex) {
            CommonUtil.logError("Control", "", ex);
        }
    }

    private static boolean shouldFetch(Context context) {
        long duration = getTimeIntervalConfig(context);
        // Values under 3600 are treated as hours: the default 24 becomes 86400 seconds, while 7200
        // stays 7200 seconds.
        if (duration < 3600) { // 小于1小时，转为小时
            duration *= 3600;
        }
        // True when the stored ControlUpdateTime is at least duration seconds old, or was never
        // stored.
        return TimeCache.isIntervalElapsed(context, CommonUtil.getAppKey(context), CacheKey.ControlUpdateTime.name(), duration);
    }

    private static void markFetchTime(Context context) {
        TimeCache.recordTime(context, CommonUtil.getAppKey(context), CacheKey.ControlUpdateTime.name());
    }

    private static String httpGet(String path) {
        String result = null;
        InputStream is = null;
        HttpURLConnection c = null;
        try {
            c = CommonUtil.openPostConnection(path, "GET", null, "UTF-8");
            int responseCode = c.getResponseCode();
            // Only a 2xx status reads the body; other statuses and any exception leave the result
            // null.
            if (responseCode >= 200 && responseCode < 300) {
                is = c.getInputStream();
                if (is != null) {
                    result = CommonUtil.readStreamToString(is, "UTF-8");
                }
            }

        } catch (Throwable ex) {
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Throwable ignore) {
            }
            // Closes the connection's stream as well and disconnects; close failures are ignored.
            if (c != null) {
                try {
                    c.getInputStream().close();
                } catch (Throwable ignore) {
                }
                c.disconnect();
            }
        }
        return result;
    }

    /************ 采样比例 ********************/

    public static boolean isSamplingUnset(Context context, String key) {
        // A stored -1 means sampled in, and -1 is also the default when nothing was drawn, so this
        // returns true in both cases; -2 means sampled out.
        PrefsStore store = getStore();
        long newRatio = store.getLong(context, "SamplingResult_" + key, -1L);
        return newRatio == -1L;
    }

    public static void setSampling(Context context, String key, long ratio) {
        PrefsStore store = getStore();
        long oldRatio = store.getLong(context, "Sampling_" + key, -1L);
        // A draw happens only when the ratio differs from the stored one, so the result persists
        // until a different ratio is set.
        if (ratio != oldRatio) {
            CommonUtil.logDebug("Control", key + "的采样比例设置为：" + ratio);
            store.putValue(context, "Sampling_" + key, ratio);
            // 0 or less samples out and 100 or more samples in, without drawing.
            if (ratio <= 0) {
                store.putValue(context, "SamplingResult_" + key, -2L);
            } else if (ratio >= 100) {
                store.putValue(context, "SamplingResult_" + key, -1L);
            } else {
                Random random = new Random();
                // nextInt(100) gives 0 to 99, so a ratio of 30 samples in when v is 0 to 29, a 30
                // in 100 chance.
                int v = random.nextInt(100);
                CommonUtil.logDebug("Control", key + "的采样抽签值为：" + v);
                if (v < ratio) {
                    store.putValue(context, "SamplingResult_" + key, -1L);
                } else {
                    store.putValue(context, "SamplingResult_" + key, -2L);
                }
            }
        }
    }

    /**
     * 从服务器获得的时间间隔，如果获取不到，则使用默认值
     *
     * @param key          时间类型，如 G2L1、WL5
     * @param defaultValue 默认值
     */
    private static long getIntervalOr(String key, long defaultValue) {
        // A map value wins over defaultValue; callers then use the result only as the store's
        // default.
        return timeIntervals.containsKey(key) ? timeIntervals.get(key) : defaultValue;
    }

    public static long getG2Interval(Context context, Config.DataLevel level) {
        // Lookup order is store, then timeIntervals, then the constant: for a level named L1 the
        // key is G2L1, which loadIntervals seeds with 86400, so 600 applies only when the map
        // lacks the key.
        String key = "G2" + level.name();
        long defaultValue = getIntervalOr(key, 600L);
        return getStore().getLong(context, key, defaultValue);
    }

    public static long getG3Interval(Context context, Config.DataLevel level) {
        String key = "G3" + level.name();
        long defaultValue = getIntervalOr(key, 300L);
        return getStore().getLong(context, key, defaultValue);
    }

    public static long getG4Interval(Context context, Config.DataLevel level) {
        String key = "G4" + level.name();
        long defaultValue = getIntervalOr(key, 180L);
        return getStore().getLong(context, key, defaultValue);
    }

    public static long getWInterval(Context context, Config.DataLevel level) {
        String key = "W" + level.name();
        long defaultValue = getIntervalOr(key, 30L);
        return getStore().getLong(context, key, defaultValue);
    }
}
