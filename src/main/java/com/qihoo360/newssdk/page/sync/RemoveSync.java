package com.qihoo360.newssdk.page.sync;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.CacheKeyBuilder;

/**
 * Removes a template (an ignored or closed item) from the list that shows it: the list registers
 * under its scene/subscene/channel key, and doRemove finds it from the template's own fields.
 */
public class RemoveSync {

    public interface IRemoveAble {
        void remove(TemplateBase template);
    }

    private static final ConcurrentHashMap<String, WeakReference<IRemoveAble>> removeMap = new ConcurrentHashMap<String, WeakReference<IRemoveAble>>();

    public static void register(String key, IRemoveAble removeAble) {
        if (key != null && removeAble != null) {
            removeMap.put(key, new WeakReference<IRemoveAble>(removeAble));
        }
    }

    public static void unregister(String key) {
        if (key != null) {
            removeMap.remove(key);
        }
    }

    public static void doRemove(TemplateBase template) {
        if (template == null) {
            return;
        }
        String key = CacheKeyBuilder.formatPairKeyWithSuffix(template.scene, template.subscene, template.channel);
        WeakReference<IRemoveAble> weak = removeMap.get(key);
        if (weak == null) {
            return;
        }
        IRemoveAble removeAble = weak.get();
        if (removeAble == null) {
            removeMap.remove(key);
            return;
        }
        removeAble.remove(template);
    }
}
