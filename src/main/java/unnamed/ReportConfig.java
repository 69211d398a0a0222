/*
 * Keeps SDK-wide endpoints and the application context in static fields, plus one instance per app
 * key that tracks the last reported version name in that key's PrefsStore. init appends the app
 * key to the update URL, may cache a hash of installed packages, and then loads ControlConfig.
 * Static helpers read or create a device id file, compute the time zone offset, store a value
 * under a separate preferences name, and keep a registry of AppConfig objects, falling back to
 * ContentStorer for keys not in the map.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.TimeZone;
import java.util.UUID;

public class ReportConfig {
    public static String reportUrl = "http://p.stats.example/pstat/plog.php";
    private static Context appContext;
    public static String updateUrl = "http://p.stats.example/update/update.php";
    public static String functionGifUrl = "http://f.stats.example/msl/sdk/function.gif";
    public static String updateGifUrl = "http://f.stats.example/update/update.gif";
    public static String sdkHost = "http://sdk.stats.example";
    public static String persistenceDir = "example/sdk/persistence/";

    /***
     * 设定注册多个 App
     */
    private static HashMap<String, ReportConfig> instances = new HashMap<String, ReportConfig>();
    /**
     * Hash of installed packages, set by init only under the feature and feedback conditions
     * there; null otherwise.
     */
    private static String cachedValue = null;
    public static HashMap<String, AppConfig> appConfigs = new HashMap<String, AppConfig>();
    private final Context context;
    private final PrefsStore store;
    private final PrefsStore commonStore = PrefsStore.getInstance("common");
    private String appKey;
    private String cachedVersion = "";
    private String defaultVersion = "";
    public static int pendingFlag = 0;

    private ReportConfig(Context appContext, String appKey) {
        this.appKey = appKey;
        this.context = appContext.getApplicationContext();
        this.store = PrefsStore.getInstance(appKey);
    }

    /**
     * One instance per app key; the context is used only by the first call for a key.
     */
    public static synchronized ReportConfig getInstance(Context appContext, String appKey) {
        ReportConfig instance;
        if (instances.containsKey(appKey)) {
            instance = instances.get(appKey);
        } else {
            synchronized (ReportConfig.class) {
                instance = new ReportConfig(appContext, appKey);
                if (instances.containsKey(appKey)) {
                    instance = instances.get(appKey);
                } else {
                    instances.put(appKey, instance);
                }
            }
        }
        return instance;
    }

    public static void setAppContext(Context context) {
        // Null is ignored, keeping the earlier context; getDefaultVersion, getApp and
        // ControlConfig's store rely on this field.
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static void init(Context context) {
        // The contains check keeps repeated init calls from appending the parameter twice.
        if (!updateUrl.contains("?")) {
            updateUrl += "?p=" + CommonUtil.getAppKey(context);
        }
        // This reads ControlConfig's in-memory feedback flag, which the ControlConfig.init call
        // below replaces with the stored value.
        if (!SdkSettings.hasFeature(8) && CommonUtil.isBitSet(ControlConfig.getFeedback(context), 4)) {
            cachedValue = CommonUtil.getInstalledPackagesHash(context);
        }
        ControlConfig.init(context, CommonUtil.getAppKey(context));
    }


    public String getLastVersion() {
        // An empty cache rereads the store on each call; once non-empty, the stored value is not
        // read again.
        if (TextUtils.isEmpty(cachedVersion)) {
            cachedVersion = PrefsStore.getInstance(appKey).getString(context, "LastVersion", defaultVersion);
        }
        return cachedVersion;
    }

    public void saveLastVersion() {
        // Saves defaultVersion as it stands, so if neither setDefaultVersion nor getDefaultVersion
        // filled it, an empty string is stored.
        cachedVersion = defaultVersion;
        PrefsStore.getInstance(appKey).putValue(context, "LastVersion", cachedVersion);
    }

    public void setDefaultVersion(String v) {
        if (v == null) {
            defaultVersion = "";
        } else {
            defaultVersion = v;
        }
    }

    /** The version the app set with setDefaultVersion; empty when it set none. */
    public String getVersionName() {
        return defaultVersion;
    }

    public String getDefaultVersion() {
        // Fills the field from the app's version name on first use, which needs setAppContext to
        // have run; later getVersionName calls see the filled value.
        if (TextUtils.isEmpty(defaultVersion)) {
            defaultVersion = CommonUtil.getVersionName(appContext);
        }
        return defaultVersion;
    }

    /**
     * M2
     */
    public static String getM2(Context c) {
        // Uses the raw helpers with a fixed preferences name, so the value is shared across app
        // keys.
        return PrefsStore.getRawString("QH_SDK_M2", c, "M2", "");
    }

    /**
     * M2
     */
    public static void setM2(Context c, String value) {
        PrefsStore.putRaw("QH_SDK_M2", c, "M2", value);
        CommonUtil.logDebug("GlobalConfig", "SetM2=" + value);
    }

    /**
     * 存储已安装的包名Hash
     */
    public static String getCachedValue() {
        return cachedValue;
    }

    public static String getDeviceId(Context context) {
        String deviceId = "";
        try {
            String filename = FileUtils2.getStorageDir(context) + "dcsdid.dat";
            deviceId = FileUtils2.readFile(filename, 50L);
            // A missing or empty file yields a new 32-character hex id from a random UUID, written
            // back for later calls; any exception returns an empty string.
            if (deviceId == null || deviceId.length() == 0) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
                FileUtils2.writeFile(filename, deviceId);
            }
        } catch (Throwable ignore) {
            deviceId = "";
        }
        return deviceId;
    }

    public static float getTimezoneOffset() {
        TimeZone zone = TimeZone.getDefault();
        float offset = zone.getRawOffset();
        // Milliseconds to hours, daylight saving excluded: 28800000 gives 8.0 and -19800000 gives
        // -5.5.
        return offset / 60.0f / 60.0f / 1000.0f;
    }

    /**
     * 获取Application context
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 注册一个 SDK 使用方，使用 appKey 区分
     */

    public static void registerApp(AppConfig config) {
        // A later registration with the same key replaces the earlier one.
        appConfigs.put(config.getAppKey(), config);
        ContentStorer.getInstance();
        ContentStorer.enqueue(config);
        CommonUtil.logDebug("QHAContentProvider", appConfigs.toString());
    }

    public static AppConfig getApp(String key) {
        AppConfig c = appConfigs.get(key);
        // Keys not in the map are loaded through ContentStorer on each call, and the result is not
        // added to the map.
        if (c == null) {
            AppConfig config = null;
            CommonUtil.logDebug("QHAContentProvider", "ReadConfig:" + key);
            ContentStorer storer = ContentStorer.getInstance();
            config = storer.loadConfig(appContext, key);
            return config;
        }
        return c;
    }
}
