/*
 * Opens a fixed list of private SharedPreferences files once, up front. getSharedPreferences
 * returns a per-name instance that the platform caches for the process and begins loading its
 * file, so later lookups reuse that instance; the returned objects are discarded here.
 */
package unnamed;

import android.content.Context;

public class SharedPrefsInitializer {

    private static final String[] PREF_FILE_NAMES = {
            "cust_pref",
            "anr_monitor",
            "news_sdk_status",
            "news_sdk_location",
            "news_sdk_attention_status",
            "news_sdk_video_ad",
            "apull_policy_status",
            "scene_channel_status",
            "news_template_persistance_pref",
            "news_sdk_exporter",
            "newssdk_config",
            "news_final_channel_pref",
            "ad_sdk"
    };

    public static void initSharedPrefs(Context context) {
        for (String fileName : PREF_FILE_NAMES) {
            context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
    }

}
