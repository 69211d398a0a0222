/*
 * Keeps a flat map from uuid to source string in the news_sdk_scene_background_status store, one
 * preference key per uuid, and lists it back as KeyValue pairs.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SceneBackgroundStatus {

    private static final boolean debug = SdkParams.isDebug();

    public static void putEntry(Context context, String uuid, String source) {
        if (debug) {
            Log.d("SceneBackgroundStatus", "put key:" +uuid + " value:" + source);
        }
        PrefsHelper.putString(context, uuid, source, "news_sdk_scene_background_status");
    }

    /**
     * Builds a fresh list from every key in the store, reading each as a string; empty keys and
     * entries whose value is null or empty are skipped, and an empty store gives an empty list,
     * never null.
     */
    public static List<KeyValue> getBackgroundEntries(Context context) {
        List<KeyValue> items = new ArrayList<KeyValue>();
        String[] keys = PrefsHelper.getAllKeys(context, "news_sdk_scene_background_status");
        if (keys != null && keys.length > 0) {
            for (String k : keys) {
                if (!TextUtils.isEmpty(k)) {
                    String value = PrefsHelper.getString(context, k, null, "news_sdk_scene_background_status");
                    if (!TextUtils.isEmpty(value)) {
                        items.add(new KeyValue(k, value));
                    }
                }
            }
        }
        return items;
    }


}
