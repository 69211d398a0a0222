package unnamed;

import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * Stored configuration of one statistics app key, as JSON objects under names.
 */
public class ConfigStore {
    private final SharedPreferences prefs;

    private ConfigStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Under the registered config's context: the first config is stored before anything has set the
     * SDK's shared context, and a store opened without a context never loads.
     */
    public static ConfigStore getInstance(String appKey) {
        AppConfig config = ReportConfig.appConfigs.get(appKey);
        return new ConfigStore(CachePrefs.getInstance(config != null ? config.getContext() : ReportConfig.getAppContext(), "config_" + appKey));
    }

    public void put(String name, JSONObject value) {
        prefs.edit().putString(name, value.toString()).commit();
    }
}
