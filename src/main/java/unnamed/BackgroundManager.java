/*
 * Keeps the background type and value for each scene and subscene pair in memory, keyed by
 * SceneKeys.formatPairKey and mirrored to SceneBackgroundStatus. loadBackgrounds restores the map
 * from storage. setBackground replaces an entry, notifies weakly held listeners whose key starts
 * with the pair key, reports the change and then persists it. getBackground reads only the
 * in-memory map and never touches storage.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 场景背景管理器，维护场景和列表背景
 */
public class BackgroundManager {

    /**
     * Listeners are weakly referenced, and cleared references are pruned during notification.
     */
    private static final Map<String, WeakReference<BackgroundListener>> listeners = new HashMap<String, WeakReference<BackgroundListener>>();
    private static final Map<String, BackgroundInfo> backgrounds = new HashMap<String, BackgroundInfo>();

    /**
     * Entries with an empty key or value are skipped. A stored value that BackgroundInfo.fromJson
     * rejects maps its key to null, which getBackground returns just as it would for an absent
     * key. Any error is swallowed, leaving whatever was loaded before it.
     */
    public static void loadBackgrounds() {
        try {
            List<KeyValue> entries = SceneBackgroundStatus.getBackgroundEntries(SdkParams.getContext());
            if (entries != null && entries.size() > 0) {
                Map<String, String> themeMap = new HashMap<String, String>();
                for (KeyValue entry : entries) {
                    if (!TextUtils.isEmpty(entry.key) && !TextUtils.isEmpty(entry.value)) {
                        backgrounds.put(entry.key, BackgroundInfo.fromJson(entry.value));
                        themeMap.put(entry.key, entry.value);
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    public static void setBackground(int scene, int subScene, int backgroundType, String background) {
        String key = SceneKeys.formatPairKey(scene, subScene);
        BackgroundInfo backgroundInfo = new BackgroundInfo(backgroundType, background);
        backgrounds.put(key, backgroundInfo);

        // 通知背景变化
        notifyBackgroundChanged(scene, subScene, backgroundInfo);
        // Persisted as the same JSON that loadBackgrounds later parses back with
        // BackgroundInfo.fromJson.
        SceneBackgroundStatus.putEntry(SdkParams.getContext(), key, backgroundInfo.toJsonString());
    }

    public static BackgroundInfo getBackground(int scene, int subScene) {
        String key = SceneKeys.formatPairKey(scene, subScene);
        return backgrounds.get(key);
    }

    private static void notifyBackgroundChanged(int scene, int subScene, BackgroundInfo background) {
        String key = SceneKeys.formatPairKey(scene, subScene);
        Iterator<Map.Entry<String, WeakReference<BackgroundListener>>> it = listeners.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, WeakReference<BackgroundListener>> ref = it.next();
            String _key = ref.getKey();
            WeakReference<BackgroundListener> slot = ref.getValue();
            // Matching is by prefix: a listener whose key begins with the pair key is notified.
            // Cleared or null references are removed through the iterator, which is the only way
            // to remove entries from a HashMap while iterating over it.
            if (!TextUtils.isEmpty(_key) && _key.startsWith(key)) {
                if (slot != null) {
                    BackgroundListener listener = slot.get();
                    if (listener != null) {
                        listener.onBackgroundChanged(background.type, background.value);
                    } else {
                        it.remove();
                    }
                } else {
                    it.remove();
                }
            }
        }

        // After the listeners run, the ad source, if one is set, receives the scene pair with the
        // new type and value.
        ReportCallback2 adSource = SdkParams.getAdSource();
        if (adSource != null) {
            adSource.onReport(scene, subScene, background.type, background.value);
        }
    }

}
