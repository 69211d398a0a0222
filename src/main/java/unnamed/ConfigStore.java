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

    public static ConfigStore getInstance(String appKey) {
        return new ConfigStore(CachePrefs.getInstance(ReportConfig.getAppContext(), "config_" + appKey));
    }

    public void put(String name, JSONObject value) {
        prefs.edit().putString(name, value.toString()).commit();
    }
}
