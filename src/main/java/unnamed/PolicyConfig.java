package unnamed;

import android.content.Context;

/**
 * The news SDK's cloud policy: the config sections listed in ComponentList. init reads the cached
 * sections, load and refresh fetch new ones, which ConfigDispatcher hands to each section.
 */
public class PolicyConfig {

    private static Context context;

    /** Reads the cached sections, so the callers see the last fetched values at once. */
    public static void init(Context ctx) {
        context = ctx;
        for (Class<? extends BaseCloudConfig> clazz : ComponentList.getComponentClasses()) {
            ComponentRegistry.getComponent(clazz);
        }
    }

    /**
     * Fetches the policy unless cloud policy is disabled. Without force it waits one hour
     * (3600000 ms) after the last request.
     */
    public static void load(boolean force) {
        if (context == null || SdkParams.isDisableCloudPolicy()) {
            return;
        }
        long lastRequestTime = PrefsHelper.getLong(context, "newssdk_policy_last_request_time", 0L, "news_common_pref");
        long currentTimeMillis = System.currentTimeMillis();
        if (force || Math.abs(currentTimeMillis - lastRequestTime) > 3600000) {
            PrefsHelper.putLong(context, "newssdk_policy_last_request_time", currentTimeMillis, "news_common_pref");
            ConfigRequestHelper.start(context, null);
        }
    }

    /** Fetches again when the last request is over an hour old. */
    public static void refresh() {
        load(false);
    }
}
