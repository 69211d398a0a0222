/*
 * Lazily loaded singleton cache of per-source space settings, parsed with Gson from the "adspace"
 * cloud data. loadSpaces builds a fresh map keyed by source name and swaps it into the volatile
 * field, so readers see either the whole old map or the whole new one. Lookups call
 * loadSpaces(false) first, which does nothing once loading has finished. getAppId and getSpaceId
 * resolve a source name to its stored entry, and getSpaceId also maps an ad-space type to a slot
 * name.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qihoo360.newssdkad.model.cloud.SpaceCloudModel;

import java.util.concurrent.ConcurrentHashMap;

public class AdSpaceManager {
    private static final String TAG = AdSpaceManager.class.getSimpleName();

    private volatile ConcurrentHashMap<String, SpaceCloudModel.SpaceInfo> spaceInfos = new ConcurrentHashMap<String, SpaceCloudModel.SpaceInfo>();
    private static AdSpaceManager instance;

    private boolean loaded;

    private AdSpaceManager() {
    }

    public static AdSpaceManager getInstance() {
        if (instance == null) {
            synchronized (AdSpaceManager.class) {
                if (instance == null) {
                    instance = new AdSpaceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so that concurrent first lookups parse the data only once.
     */
    public synchronized void loadSpaces(boolean force) {
        // loaded is set only at the end. Returning early for a null context, empty data or an
        // empty list leaves it false, so the next lookup tries again.
        if (loaded && !force) {
            return;
        }

        if (AppContextHolder.getContext() == null) {
            AdLog.printDebug(TAG, "init adspace id failed, context is null");
            return;
        }

        String adspace = CloudConfigStore.getCloudData(AppContextHolder.getContext(), "adspace");
        if (TextUtils.isEmpty(adspace)) {
            AdLog.printDebug(TAG, "本地没有广告位配置信息！！！");
            return;
        }

        try {
            Gson gson = new Gson();
            TypeToken<SpaceCloudModel> typeToken = new SpaceCloudModelTypeToken(this);
            SpaceCloudModel spaceCloudModel = gson.fromJson(adspace, typeToken.getType());
            // An empty list returns here, before the map is replaced, so entries already loaded are kept.
            if (spaceCloudModel.spaceInfos == null || spaceCloudModel.spaceInfos.isEmpty()) {
                AdLog.printDebug(TAG, "广告位列表为空！！！");
                return;
            }

            // Replaces the map only after a successful parse with at least one entry.
            ConcurrentHashMap<String, SpaceCloudModel.SpaceInfo> newSpaceInfos = new ConcurrentHashMap<String, SpaceCloudModel.SpaceInfo>();

            // Skips entries with no src, entries of the checked source name that lack an appid,
            // and entries with a null spaceid. A later entry with the same src overwrites an
            // earlier one.
            for (SpaceCloudModel.SpaceInfo spaceInfo : spaceCloudModel.spaceInfos) {
                if (TextUtils.isEmpty(spaceInfo.src)) {
                    continue;
                }

                //忽略没有appid的torch广告源
                if (spaceInfo.src.equalsIgnoreCase("torch") && TextUtils.isEmpty(spaceInfo.appid)) {
                    continue;
                }

                if (spaceInfo.spaceid == null) {
                    continue;
                }

                newSpaceInfos.put(spaceInfo.src, spaceInfo);
            }
            spaceInfos = newSpaceInfos;

            AdLog.printError(TAG, "广告位列表: " + spaceInfos);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        loaded = true;
    }

    private SpaceCloudModel.SpaceInfo getSpaceInfo(String adSource) {
        if (TextUtils.isEmpty(adSource)) {
            return null;
        }

        loadSpaces(false);

        return spaceInfos.get(adSource);
    }

    public String getAppId(String adSource) {
        SpaceCloudModel.SpaceInfo spaceInfo = getSpaceInfo(adSource);
        // Gives an empty string for an unknown source, but an entry whose appid is null returns
        // null.
        return spaceInfo == null ? "" : spaceInfo.appid;
    }

    /**
     * Returns null when the source is unknown, the type has no slot name, or the source's spaceid
     * map has no entry for that slot.
     */
    public SpaceCloudModel.SceneSpaceId getSpaceId(String adSource, int type) {
        SpaceCloudModel.SpaceInfo spaceInfo = getSpaceInfo(adSource);
        if (spaceInfo == null || spaceInfo.spaceid == null) {
            return null;
        }

        String slotName = AdSlotRegistry.getSlotName(type);
        if (TextUtils.isEmpty(slotName)) {
            return null;
        }

        return spaceInfo.spaceid.get(slotName);
    }
}
