/*
 * Broadcasts lifecycle, focus, back-press and timer events from a host scene to every registered
 * ViewControlInterface whose id starts with that scene's pair key. Views register under ids the
 * caller chooses and are held weakly in a ConcurrentHashMap. Each notify pass removes entries
 * whose view has been collected, whatever their key, and skips null references. Except in
 * notifyOnTimer, the event can then go on to AppContextHolder when FeatureSwitch2 is enabled.
 * Views hear events in the map's iteration order, which ConcurrentHashMap leaves unspecified.
 */
package com.qihoo360.newssdk.page.sync;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppContextHolder;
import unnamed.CacheKeyBuilder;
import unnamed.FeatureSwitch2;

public class ViewStatusSync {

    /**
     * A concurrent map lets iterator.remove run during a notify pass and lets registration from
     * another thread proceed without breaking the scan. Iteration is weakly consistent, so a view
     * added mid-pass may or may not be notified.
     */
    private static final ConcurrentHashMap<String, WeakReference<ViewControlInterface>> sceneViewMap = new ConcurrentHashMap<String, WeakReference<ViewControlInterface>>();

    public static void register(String sceneViewId, ViewControlInterface view) {
        // Null ids or views are ignored because ConcurrentHashMap rejects null keys and values. An
        // existing id is overwritten.
        if (sceneViewId != null && view != null) {
            sceneViewMap.put(sceneViewId, new WeakReference<ViewControlInterface>(view));
        }
    }

    public static void unregister(String sceneViewId) {
        // A null id is skipped because ConcurrentHashMap.remove(null) throws.
        if (sceneViewId != null) {
            sceneViewMap.remove(sceneViewId);
        }
    }

    /**
     * Example: a view registered under an id beginning with formatPairKey(1, 2) gets onPause from
     * notifyOnPause(1, 2). A view under another pair's prefix is skipped, but it is still pruned
     * if collected.
     */
    public static void notifyOnPause(int scene, int subScene) {

        String key = CacheKeyBuilder.formatPairKey(scene,subScene);
        Iterator<Map.Entry<String, WeakReference<ViewControlInterface>>> iterator = sceneViewMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, WeakReference<ViewControlInterface>> entry = iterator.next();
            WeakReference<ViewControlInterface> weak = entry.getValue();
            if(weak == null){
                continue;
            } else {
                ViewControlInterface vci = weak.get();
                // Pruning happens before the key test, so any pass clears collected views from the
                // whole map.
                if (vci == null) {//地址不有效，remove
                    iterator.remove();
                    continue;
                }
                String entryKey = entry.getKey();
                if (TextUtils.isEmpty(entryKey) || !entryKey.startsWith(key)) {
                    continue;
                }
                vci.onPause();
            }
        }
        // Runs once per call after the loop, whether or not any view matched.
        if (FeatureSwitch2.isEnabled()) {
            AppContextHolder.notifyLifecycle(4);
        }
    }

    /**
     * Same walk as notifyOnPause, delivering onResume, then the AppContextHolder step when the
     * switch is on.
     */
    public static void notifyOnResume(int scene, int subScene) {

        String key = CacheKeyBuilder.formatPairKey(scene,subScene);
        Iterator<Map.Entry<String, WeakReference<ViewControlInterface>>> iterator = sceneViewMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, WeakReference<ViewControlInterface>> entry = iterator.next();
            WeakReference<ViewControlInterface> weak = entry.getValue();
            if(weak == null){
                continue;
            } else {
                ViewControlInterface vci = weak.get();
                if (vci == null) {//地址不有效，remove
                    iterator.remove();
                    continue;
                }
                String entryKey = entry.getKey();
                if (TextUtils.isEmpty(entryKey) || !entryKey.startsWith(key)) {
                    continue;
                }
                vci.onResume();
            }
        }
        if (FeatureSwitch2.isEnabled()) {
            AppContextHolder.notifyLifecycle(3);
        }
    }

    /**
     * Views are notified but not unregistered. Their entries stay until unregister is called or
     * the view is collected.
     */
    public static void notifyOnDestroy(int scene, int subScene) {

        String key = CacheKeyBuilder.formatPairKey(scene,subScene);
        Iterator<Map.Entry<String, WeakReference<ViewControlInterface>>> iterator = sceneViewMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, WeakReference<ViewControlInterface>> entry = iterator.next();
            WeakReference<ViewControlInterface> weak = entry.getValue();
            if(weak == null){
                continue;
            } else {
                ViewControlInterface vci = weak.get();
                if (vci == null) {//地址不有效，remove
                    iterator.remove();
                    continue;
                }
                String entryKey = entry.getKey();
                if (TextUtils.isEmpty(entryKey) || !entryKey.startsWith(key)) {
                    continue;
                }
                vci.onDestroy();
            }
        }
        if (FeatureSwitch2.isEnabled()) {
            AppContextHolder.notifyLifecycle(6);
        }
    }

    /**
     * Returns true as soon as one matching view consumes the press. The remaining views are not
     * asked and the AppContextHolder fallback is skipped. With no consumer, the result comes from
     * handleBackPressed when the switch is on, and is false otherwise.
     */
    public static boolean notifyOnBackPressed(int scene, int subScene) {

        String key = CacheKeyBuilder.formatPairKey(scene,subScene);
        Iterator<Map.Entry<String, WeakReference<ViewControlInterface>>> iterator = sceneViewMap.entrySet().iterator();
        boolean intercept = false;
        while (iterator.hasNext()) {
            Map.Entry<String, WeakReference<ViewControlInterface>> entry = iterator.next();
            WeakReference<ViewControlInterface> weak = entry.getValue();
            if(weak == null){
                continue;
            } else {
                ViewControlInterface vci = weak.get();
                if (vci == null) {//地址不有效，remove
                    iterator.remove();
                    continue;
                }
                String entryKey = entry.getKey();
                if (TextUtils.isEmpty(entryKey) || !entryKey.startsWith(key)) {
                    continue;
                }
                if (vci.onBackPressed()) {
                    return true;
                }
            }
        }
        if (FeatureSwitch2.isEnabled()) {
            intercept = AppContextHolder.handleBackPressed();
        }
        return intercept;
    }

    /**
     * The same focus flag goes to each matching view and, when the switch is on, to
     * AppContextHolder.
     */
    public static void notifyOnFocus(int scene, int subScene, boolean focus) {

        String key = CacheKeyBuilder.formatPairKey(scene,subScene);
        Iterator<Map.Entry<String, WeakReference<ViewControlInterface>>> iterator = sceneViewMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, WeakReference<ViewControlInterface>> entry = iterator.next();
            WeakReference<ViewControlInterface> weak = entry.getValue();
            if(weak == null){
                continue;
            } else {
                ViewControlInterface vci = weak.get();
                if (vci == null) {//地址不有效，remove
                    iterator.remove();
                    continue;
                }
                String entryKey = entry.getKey();
                if (TextUtils.isEmpty(entryKey) || !entryKey.startsWith(key)) {
                    continue;
                }
                vci.onFocus(focus);
            }
        }
        if (FeatureSwitch2.isEnabled()) {
            AppContextHolder.notifyFocus(focus);
        }
    }

    /**
     * Only the registered views get the tick; this method has no AppContextHolder step.
     */
    public static void notifyOnTimer(int scene, int subScene) {

        String key = CacheKeyBuilder.formatPairKey(scene,subScene);
        Iterator<Map.Entry<String, WeakReference<ViewControlInterface>>> iterator = sceneViewMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, WeakReference<ViewControlInterface>> entry = iterator.next();
            WeakReference<ViewControlInterface> weak = entry.getValue();
            if(weak == null){
                continue;
            } else {
                ViewControlInterface vci = weak.get();
                if (vci == null) {//地址不有效，remove
                    iterator.remove();
                    continue;
                }
                String entryKey = entry.getKey();
                if (TextUtils.isEmpty(entryKey) || !entryKey.startsWith(key)) {
                    continue;
                }
                vci.onTimer();
            }
        }
    }

}
