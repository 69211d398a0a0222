/*
 * Holds tab listeners weakly in a static map keyed by an id the caller chooses. It fans
 * tab-selection events out to every listener whose id starts with the scene/sub-scene pair key.
 * Registration and removal are explicit calls. A collected listener is also dropped the next time
 * notifyOnTabSelected walks the map.
 */
package com.qihoo360.newssdk.page.sync;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.CacheKeyBuilder;
import unnamed.ChannelInfo;

public class TabStatusSync {

    private static final Map<String, WeakReference<TabControlInterface>> sceneTabMap = new HashMap<String, WeakReference<TabControlInterface>>();

    /**
     * Put replaces any listener already stored under the same id.
     */
    public static void register(String SceneViewId, TabControlInterface view) {
        sceneTabMap.put(SceneViewId, new WeakReference<TabControlInterface>(view));
    }

    public static void unregister(String SceneViewId) {
        if (null != sceneTabMap) {
            sceneTabMap.remove(SceneViewId);
        }
    }

    /**
     * A listener is reached only if its id begins with CacheKeyBuilder.formatPairKey(scene,
     * subScene). Matching is by prefix, so every such listener is told, in HashMap iteration
     * order.
     */
    public static void notifyOnTabSelected(int scene, int subScene, int index, String channel,ChannelInfo channelTemplateTemplate) {
        String key = CacheKeyBuilder.formatPairKey(scene,subScene);
        Iterator<Map.Entry<String, WeakReference<TabControlInterface>>> iterator = sceneTabMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, WeakReference<TabControlInterface>> entry = iterator.next();
            WeakReference<TabControlInterface> weak = entry.getValue();
            // Null references are kept. Cleared ones are removed below before the key test, so one
            // call prunes them under any key.
            if(weak == null){
                continue;
            } else {
                TabControlInterface tsi = weak.get();
                if (tsi == null) {//地址不有效，remove
                    iterator.remove();
                    continue;
                }
                String entryKey = entry.getKey();
                if (TextUtils.isEmpty(entryKey) || !entryKey.startsWith(key)) {
                    continue;
                }
                tsi.onTabSelected(index,channel,channelTemplateTemplate);
            }
        }
    }
}
