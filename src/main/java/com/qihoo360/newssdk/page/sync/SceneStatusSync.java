/*
 * Keeps a static registry from scene/sub-scene keys to weakly held SceneControlInterface views and
 * forwards channel navigation requests to them. A view is registered first; each forwarding method
 * then builds a pair key with CacheKeyBuilder and looks the view up. When no entry exists or the
 * view has been garbage collected, the method does nothing or returns false. Weak references let a
 * view be collected with no unregister call, and only jumpToCurrentChannelInner removes cleared
 * entries.
 */
package com.qihoo360.newssdk.page.sync;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.CacheKeyBuilder;

public class SceneStatusSync {

    /**
     * Values are weak, so being in this map never keeps a view alive. A second register under the
     * same key replaces the earlier view.
     */
    private static final Map<String, WeakReference<SceneControlInterface>> sceneMap = new HashMap<String, WeakReference<SceneControlInterface>>();


    public static void register(int scene, int subScene, SceneControlInterface view) {
        sceneMap.put(CacheKeyBuilder.formatPairKey(scene, subScene), new WeakReference<SceneControlInterface>(view));
    }
    /**
     * Keys the view by scene, sub-scene and channel together, unlike register. The exact-key
     * lookups below build only the unsuffixed pair key.
     */
    public static void registerByChannel(int scene, int subScene, String channel,SceneControlInterface view) {
        sceneMap.put(CacheKeyBuilder.formatPairKeyWithSuffix(scene, subScene,channel), new WeakReference<SceneControlInterface>(view));
    }
    /**
     * Returns false when nothing is stored under the pair key or the view was collected; otherwise
     * the view's own answer is returned.
     */
    public static boolean canJumpToChannel(int scene, int subScene, String channel) {
        WeakReference<SceneControlInterface> weak = sceneMap.get(CacheKeyBuilder.formatPairKey(scene,subScene));
        if (weak == null) {
            return false;
        }
        SceneControlInterface sci = weak.get();
        if (sci == null) {
            return false;
        }
        return sci.canJumpToChannel(channel);
    }

    /**
     * Always passes false as the second argument of jumpToChannelTop. A missing or collected view
     * makes the call a no-op.
     */
    public static void jumpToChannel(int scene, int subScene, String channel) {
        WeakReference<SceneControlInterface> weak = sceneMap.get(CacheKeyBuilder.formatPairKey(scene,subScene));
        if (weak == null) {
            return;
        }
        SceneControlInterface sci = weak.get();
        if (sci == null) {
            return;
        }
        sci.jumpToChannelTop(channel,false);
    }

    public static void jumpToCurrentChannel(int scene, int subScene, boolean needRefresh) {
        WeakReference<SceneControlInterface> weak = sceneMap.get(CacheKeyBuilder.formatPairKey(scene,subScene));
        if (weak == null) {
            return;
        }
        SceneControlInterface sci = weak.get();
        if (sci == null) {
            return;
        }
        sci.jumpToTop(needRefresh);
    }

    /**
     * Unlike the other jumps, this walks every entry and calls each live view whose key starts
     * with the pair key, so one call can reach several views.
     */
    public static void jumpToCurrentChannelInner(int scene, int subScene,String channel,boolean needRefresh) {
        String key = CacheKeyBuilder.formatPairKey(scene, subScene);
        Iterator<Map.Entry<String, WeakReference<SceneControlInterface>>> iterator = sceneMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, WeakReference<SceneControlInterface>> entry = iterator.next();
            String entryKey = entry.getKey();
            WeakReference<SceneControlInterface> weak = entry.getValue();
            // The key filter runs before the liveness checks, so this pass leaves stale entries
            // under other keys in the map.
            if (TextUtils.isEmpty(entryKey) || !entryKey.startsWith(key)) {
                continue;
            }
            if (weak == null) {
                // Removing through the iterator, not the map, is what lets the HashMap be modified
                // mid-scan without a ConcurrentModificationException.
                iterator.remove();
                continue;
            }
            SceneControlInterface sci = weak.get();
            if (sci == null) {//地址不有效，remove
                iterator.remove();
                continue;
            }
            sci.jumpToTopInner(channel,needRefresh);
        }
    }

    /**
     * Same lookup as jumpToChannel but calls jumpToChannelInner, again always with false.
     */
    public static void jumpToChannelInner(int scene, int subScene, String channel) {
        WeakReference<SceneControlInterface> weak = sceneMap.get(CacheKeyBuilder.formatPairKey(scene,subScene));
        if (weak == null) {
            return;
        }
        SceneControlInterface sci = weak.get();
        if (sci == null) {
            return;
        }
        sci.jumpToChannelInner(channel,false);
    }
}
