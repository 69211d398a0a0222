package com.qihoo360.newssdk.page.sync;

import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands the result of a news activity (keyed by its class name) back to the view that opened it.
 * The view is held weakly; a later registration for the same key replaces the earlier one.
 */
public class ActivityResultSync {

    public interface IActivityResult {
        void callback(int resultCode, Bundle data);
    }

    private static final Map<String, WeakReference<IActivityResult>> resultMap = new HashMap<String, WeakReference<IActivityResult>>();

    public static void register(String key, IActivityResult listener) {
        if (key != null && listener != null) {
            resultMap.put(key, new WeakReference<IActivityResult>(listener));
        }
    }

    public static void notifyBack(String key, int resultCode, Bundle data) {
        WeakReference<IActivityResult> weak = resultMap.get(key);
        if (weak == null) {
            return;
        }
        IActivityResult listener = weak.get();
        if (listener == null) {
            resultMap.remove(key);
            return;
        }
        listener.callback(resultCode, data);
    }
}
