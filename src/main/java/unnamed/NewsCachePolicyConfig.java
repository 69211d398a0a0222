/*
 * Turns the "list" array of its section into per-scene cache rules. Each entry is keyed by scene
 * and subscene joined with an underscore and can set five durations and three size limits. Each
 * getter looks up one map by that key. When the list gave no positive value for the key, it falls
 * back to 30 minutes or 12 items. The maps change only when a list is parsed; onRefresh does
 * nothing.
 */
package unnamed;

import android.os.Handler;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsCachePolicyConfig extends BaseCloudConfig {

    /**
     * Duration maps hold milliseconds: the JSON value multiplied by 1000.
     */
    private HashMap<String, Long> autoRefreshTimes = new HashMap<String, Long>();
    private HashMap<String, Long> firstEnterCacheTimes = new HashMap<String, Long>();
    private HashMap<String, Long> firstEnterCleanTimes = new HashMap<String, Long>();
    private HashMap<String, Long> pullRefreshCleanTimes = new HashMap<String, Long>();
    private HashMap<String, Long> autoRefreshCleanTimes = new HashMap<String, Long>();

    /**
     * Size maps hold item counts exactly as given.
     */
    private HashMap<String, Integer> firstEnterMaxSizes = new HashMap<String, Integer>();
    private HashMap<String, Integer> pullRefreshMaxSizes = new HashMap<String, Integer>();
    private HashMap<String, Integer> autoRefreshMaxSizes = new HashMap<String, Integer>();

    private JSONArray policyArray;

    NewsCachePolicyConfig() {
    }

    /**
     * All eight maps are cleared before refilling, so scenes absent from the new list fall back to
     * the defaults. A null array leaves every map untouched.
     */
    public void parsePolicyList(JSONArray jsonObject) {
        if (null != jsonObject) {
            Logger2.debug("NewsCacheConfig", autoRefreshTimes);
            policyArray = jsonObject;
            autoRefreshTimes.clear();
            firstEnterCacheTimes.clear();
            firstEnterCleanTimes.clear();
            pullRefreshCleanTimes.clear();
            autoRefreshCleanTimes.clear();
            firstEnterMaxSizes.clear();
            pullRefreshMaxSizes.clear();
            autoRefreshMaxSizes.clear();
            for (int i = 0; i < jsonObject.length(); i++) {
                JSONObject jsonObject1 = jsonObject.optJSONObject(i);
                // A missing scene or subscene becomes "", so an entry with scene "a" and no
                // subscene is keyed "a_".
                String key = jsonObject1.optString("scene") + "_" + jsonObject1.optString("subscene");
                long time = jsonObject1.optLong("auto_refresh_time");
                // Zero, negative or missing values are not stored, so the getter default applies.
                // For example, auto_refresh_time 600 is stored as 600000, while 0 leaves the
                // 1800000 default in effect.
                if (time > 0) {
                    autoRefreshTimes.put(key, time * 1000);
                }
                long cacheTime = jsonObject1.optLong("first_enter_use_cache_time");
                if (cacheTime > 0) {
                    firstEnterCacheTimes.put(key, cacheTime * 1000);
                }
                long cleanTime = jsonObject1.optLong("first_enter_clean_cache_time");
                if (cleanTime > 0) {
                    firstEnterCleanTimes.put(key, cleanTime * 1000);
                }
                long pullRefreshCleanTime = jsonObject1.optLong("pull_refresh_clean_cache_time");
                if (pullRefreshCleanTime > 0) {
                    pullRefreshCleanTimes.put(key, pullRefreshCleanTime * 1000);
                }
                long autoRefreshCleanTime = jsonObject1.optLong("auto_refresh_clean_cache_time");
                if (autoRefreshCleanTime > 0) {
                    autoRefreshCleanTimes.put(key, autoRefreshCleanTime * 1000);
                }

                int maxCacheSize = jsonObject1.optInt("first_enter_max_cache_size");
                if (maxCacheSize > 0) {
                    firstEnterMaxSizes.put(key, maxCacheSize);
                }

                int pullRefreshMaxSize = jsonObject1.optInt("pull_refresh_max_cache_size");
                if (pullRefreshMaxSize > 0) {
                    pullRefreshMaxSizes.put(key, pullRefreshMaxSize);
                }

                int autoRefreshMaxSize = jsonObject1.optInt("auto_refresh_max_cache_size");
                if (autoRefreshMaxSize > 0) {
                    autoRefreshMaxSizes.put(key, autoRefreshMaxSize);
                }
            }
        }
    }

    @Override
    protected void parseJson(JSONObject jsonObject) {
        try {
            Logger2.debug("NewsCacheConfig", jsonObject);
            parsePolicyList(jsonObject.getJSONArray("list"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getConfigKey() {
        return "news_cache_policy";
    }

    @Override
    public void onRefresh(Handler handler) {
    }

    /**
     * The key must be built as in parsePolicyList, scene + "_" + subscene, or the default is
     * returned.
     */
    public long getAutoRefreshTime(String scene_subscene) {
        // 30 * 60 * 1000 = 1800000 ms, the same default used by every duration getter.
        long result = 30 * 60 * 1000;
        if (autoRefreshTimes.containsKey(scene_subscene)) {
            result = autoRefreshTimes.get(scene_subscene);
        }
        return result;
    }

    public long getFirstEnterCacheTime(String scene_subscene) {
        // Same lookup as getAutoRefreshTime, over first_enter_use_cache_time values.
        long result = 30 * 60 * 1000;
        if (firstEnterCacheTimes.containsKey(scene_subscene)) {
            result = firstEnterCacheTimes.get(scene_subscene);
        }
        return result;
    }

    public long getFirstEnterCleanTime(String scene_subscene) {
        // Same lookup, over first_enter_clean_cache_time values.
        long result = 30 * 60 * 1000;
        if (firstEnterCleanTimes.containsKey(scene_subscene)) {
            result = firstEnterCleanTimes.get(scene_subscene);
        }
        return result;
    }

    public int getFirstEnterMaxSize(String sceneSubscene) {
        // 12 items unless the list gave a positive first_enter_max_cache_size for the key.
        int result = 12;
        if (firstEnterMaxSizes.containsKey(sceneSubscene)) {
            result = firstEnterMaxSizes.get(sceneSubscene);
        }
        return result;
    }

    public long getPullRefreshCleanTime(String sceneSubscene) {
        // Same lookup, over pull_refresh_clean_cache_time values.
        long result = 30 * 60 * 1000;
        if (pullRefreshCleanTimes.containsKey(sceneSubscene)) {
            result = pullRefreshCleanTimes.get(sceneSubscene);
        }
        return result;
    }

    public int getPullRefreshMaxSize(String sceneSubscene) {
        // 12 items unless the list gave a positive pull_refresh_max_cache_size for the key.
        int result = 12;
        if (pullRefreshMaxSizes.containsKey(sceneSubscene)) {
            result = pullRefreshMaxSizes.get(sceneSubscene);
        }
        return result;
    }

    public long getAutoRefreshCleanTime(String sceneSubscene) {
        // Same lookup, over auto_refresh_clean_cache_time values.
        long result = 30 * 60 * 1000;
        if (autoRefreshCleanTimes.containsKey(sceneSubscene)) {
            result = autoRefreshCleanTimes.get(sceneSubscene);
        }
        return result;
    }

    public int getAutoRefreshMaxSize(String sceneSubscene) {
        // 12 items unless the list gave a positive auto_refresh_max_cache_size for the key.
        int result = 12;
        if (autoRefreshMaxSizes.containsKey(sceneSubscene)) {
            result = autoRefreshMaxSizes.get(sceneSubscene);
        }
        return result;
    }
}
