package com.qihoo360.newssdk.page.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AsyncDataJobThread;
import unnamed.SdkParams;

/**
 * The news list of each channel, keyed by the scene/subscene/channel key: kept in memory while the
 * channel is registered, and saved as template JSON so the next start can show it before the
 * network answers.
 */
public class ChannelStatusSync {

    private static final String PREF_NAME = "newssdk_channel_cache";

    private static final Set<String> registered = new HashSet<String>();
    private static final Map<String, List<TemplateBase>> cacheMap = new HashMap<String, List<TemplateBase>>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized void register(String key) {
        registered.add(key);
        getChacheData(key);
    }

    public static synchronized boolean isRegister(String key) {
        return registered.contains(key);
    }

    public static synchronized void unregister(String key) {
        registered.remove(key);
        cacheMap.remove(key);
    }

    /** The live cache list of the channel; created empty on first use. */
    public static synchronized List<TemplateBase> getChacheData(String key) {
        List<TemplateBase> list = cacheMap.get(key);
        if (list == null) {
            list = Collections.synchronizedList(new ArrayList<TemplateBase>());
            cacheMap.put(key, list);
        }
        return list;
    }

    public static synchronized int getCacheSize(String key) {
        List<TemplateBase> list = cacheMap.get(key);
        return list == null ? 0 : list.size();
    }

    public static synchronized List<TemplateBase> iterateData(String key) {
        return new ArrayList<TemplateBase>(getChacheData(key));
    }

    /** Replaces the cached template with the same uniqueid; returns whether one was found. */
    public static synchronized boolean iterateDataWithFindReplace(String key, TemplateBase template) {
        if (template == null || template.uniqueid == null) {
            return false;
        }
        List<TemplateBase> list = getChacheData(key);
        for (int i = 0; i < list.size(); i++) {
            if (template.uniqueid.equals(list.get(i).uniqueid)) {
                list.set(i, template);
                saveData(key);
                return true;
            }
        }
        return false;
    }

    /** Fills an empty cache with the first screen of data. */
    public static synchronized void cacheTopData(String key, List<TemplateBase> datas) {
        if (datas == null) {
            return;
        }
        List<TemplateBase> list = getChacheData(key);
        list.clear();
        list.addAll(datas);
    }

    /** Puts datas in front of the cache and returns the whole list. */
    public static synchronized List<TemplateBase> addTopData(String key, List<TemplateBase> datas) {
        List<TemplateBase> list = getChacheData(key);
        if (datas != null && datas.size() > 0) {
            removeSame(list, datas);
            list.addAll(0, datas);
            saveData(key);
        }
        return new ArrayList<TemplateBase>(list);
    }

    public static synchronized List<TemplateBase> removeData(String key, TemplateBase template) {
        List<TemplateBase> list = getChacheData(key);
        if (template != null) {
            list.remove(template);
            saveData(key);
        }
        return new ArrayList<TemplateBase>(list);
    }

    /**
     * Adds templates fetched from the network: action 2 (next page) appends them, any other action
     * puts them on top. Returns the whole list.
     */
    public static synchronized List<TemplateBase> refreshNetData(int scene, int subscene, String channel, int action, List<TemplateBase> datas) {
        String key = unnamed.CacheKeyBuilder.formatPairKeyWithSuffix(scene, subscene, channel);
        List<TemplateBase> list = getChacheData(key);
        if (datas != null && datas.size() > 0) {
            removeSame(list, datas);
            if (action == 2) {
                list.addAll(datas);
            } else {
                list.addAll(0, datas);
            }
            saveData(key);
        }
        return new ArrayList<TemplateBase>(list);
    }

    /** Keeps the first size templates of the cache and returns them. */
    public static synchronized List<TemplateBase> cutToSize(String key, int size) {
        List<TemplateBase> list = getChacheData(key);
        if (size >= 0 && list.size() > size) {
            list.subList(size, list.size()).clear();
            saveData(key);
        }
        return new ArrayList<TemplateBase>(list);
    }

    /** Saves the cache again, e.g. after a template in it changed. */
    public static synchronized void refreshSavedData(String key) {
        saveData(key);
    }

    /** The memory cache when it has data, else up to size saved templates (which then fill it). */
    public static List<TemplateBase> getInitData(String key, int size) {
        synchronized (ChannelStatusSync.class) {
            List<TemplateBase> list = getChacheData(key);
            if (list.size() > 0) {
                return cut(new ArrayList<TemplateBase>(list), size);
            }
        }
        List<TemplateBase> disk = getDiskDatas(key, size);
        synchronized (ChannelStatusSync.class) {
            List<TemplateBase> list = getChacheData(key);
            if (list.size() == 0) {
                list.addAll(disk);
            }
        }
        return disk;
    }

    /** Reads getInitData off the main thread and hands the result to the listener on it. */
    public static void getInitDataAsync(final String key, final int size, final ChannelSyncListener listener) {
        AsyncDataJobThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                final List<TemplateBase> datas = getInitData(key, size);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onChannelDataReceiver(datas);
                        }
                    }
                });
            }
        });
    }

    /** Up to size templates saved for the channel; an empty list when none are. */
    public static List<TemplateBase> getDiskDatas(String key, int size) {
        return cut(readSaved(SdkParams.getContext(), key), size);
    }

    /** All templates saved for the channel. */
    public static List<TemplateBase> getRefreshPageDataFromDB(Context context, String key) {
        return readSaved(context, key);
    }

    private static List<TemplateBase> cut(List<TemplateBase> list, int size) {
        if (size > 0 && list.size() > size) {
            return new ArrayList<TemplateBase>(list.subList(0, size));
        }
        return list;
    }

    private static void removeSame(List<TemplateBase> list, List<TemplateBase> datas) {
        Set<String> ids = new HashSet<String>();
        for (TemplateBase t : datas) {
            if (t != null && t.uniqueid != null) {
                ids.add(t.uniqueid);
            }
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            TemplateBase t = list.get(i);
            if (t == null || (t.uniqueid != null && ids.contains(t.uniqueid))) {
                list.remove(i);
            }
        }
    }

    private static List<TemplateBase> readSaved(Context context, String key) {
        List<TemplateBase> result = new ArrayList<TemplateBase>();
        if (context == null || TextUtils.isEmpty(key)) {
            return result;
        }
        String saved = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, null);
        if (TextUtils.isEmpty(saved)) {
            return result;
        }
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                TemplateBase template = TemplateBase.createFromJsonString(array.optString(i));
                if (template != null) {
                    template.fromCache = true;
                    result.add(template);
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    private static void saveData(String key) {
        Context context = SdkParams.getContext();
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        JSONArray array = new JSONArray();
        for (TemplateBase template : getChacheData(key)) {
            try {
                String json = template.toJsonString();
                if (json != null) {
                    array.put(json);
                }
            } catch (Exception e) {
            }
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, array.toString()).apply();
    }

    /**
     * Receives the cached templates of a channel on the main thread.
     */
    public interface ChannelSyncListener {
        void onChannelDataReceiver(List<TemplateBase> datas);
    }
}
