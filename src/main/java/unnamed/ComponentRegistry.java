/*
 * Keeps one lazily created cloud config instance per class and throttles theme requests.
 * getComponent builds and loads an instance on first use and caches it in a concurrent map.
 * refreshComponents goes through getComponent to run the load or apply step of several configs.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

public class ComponentRegistry {

    private static Map<Class, BaseCloudConfig> componentInstances = new ConcurrentHashMap<>();

    public static void requestThemeIfDue(Handler handler) {
        // Requests at most once per 3,600,000 ms (one hour), and Math.abs also lets a backward
        // clock change through; the time is saved as soon as the request starts, whatever its
        // result.
        long lastRequestTime = PrefsHelper.getLong(AppContext.getContext(), "newssdk_cloud_theme_last_request_time", 0L, "news_common_pref");
        long currentTimeMillis = System.currentTimeMillis();
        if (Math.abs(currentTimeMillis - lastRequestTime) > 3600000) {
            ConfigRequestHelper.start(AppContext.getContext(), handler);
            PrefsHelper.putLong(AppContext.getContext(), "newssdk_cloud_theme_last_request_time", currentTimeMillis, "news_common_pref");
        }
    }

    public static void refreshComponents() {
        LoadingBgConfig loadingBgConfig = ComponentRegistry.getComponent(LoadingBgConfig.class);
        if (loadingBgConfig != null) {
            loadingBgConfig.loadBackground();
        }
        LoadingIconsConfig loadingIconsConfig = ComponentRegistry.getComponent(LoadingIconsConfig.class);
        if (loadingIconsConfig != null) {
            loadingIconsConfig.syncIcons();
        }
        EmptyListTextConfig emptyListTextConfig = ComponentRegistry.getComponent(EmptyListTextConfig.class);
        if (emptyListTextConfig != null) {
            emptyListTextConfig.applyText();
        }
        // Called for its side effect of creating and loading this config on first use.
        ComponentRegistry.getComponent(NewsCachePolicyConfig.class);
    }

    public static <T extends BaseCloudConfig> T getComponent(Class<T> clazz) {
        return ComponentRegistry.getComponent(clazz, true);
    }

    /**
     * refresh reaches loadConfig only when the instance is first created; later calls return the
     * cached one. The second check under the class lock keeps two threads from creating the same
     * config twice. The cast is unchecked, so a mismatched T fails at the caller.
     */
    public static <T extends BaseCloudConfig> T getComponent(Class<? extends BaseCloudConfig> clazz,
            boolean refresh) {
        if (clazz == null) {
            return null;
        }
        if (componentInstances.get(clazz) == null) {
            synchronized (ComponentRegistry.class) {
                if (componentInstances.get(clazz) == null) {
                    BaseCloudConfig config = CloudConfigFactory.create(clazz);
                    config.loadConfig(refresh);
                    componentInstances.put(clazz, config);
                }
            }
        }
        return (T) componentInstances.get(clazz);
    }
}
