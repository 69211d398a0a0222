/*
 * Static helper for news channel lists and for a channel-update alert. Channel lists come from the
 * last server response saved in NewsSdkStatus, or from resource arrays when nothing is shown. Each
 * channel's saved user state is then merged in before the lists are returned. Server responses
 * arrive through ChannelSyncCallback or ChannelRefreshCallback, which call saveChannelInfo,
 * saveUpdateChannels and saveExtChannels to persist the list and the per-channel update and ext
 * flag maps. The alert keeps its state in static fields, and loadStartupAlert loads the startup
 * config and last shown version into them. Until it runs, the startup path has no config and
 * sVersionShown is -1, so no version counts as already shown.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.qihoo360.newssdk.view.utils.CommonDialogPopupWindow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ChannelManager2 {
    /**
     * Runtime alert config, replaced by each non-null updateAlertConfig call and used when
     * whenStart is false.
     */
    private static JSONObject sAlertConfig;
    /**
     * Startup alert config parsed by loadStartupAlert from the persisted wait config; null when
     * that text does not parse as a JSON object.
     */
    private static JSONObject sAlertConfigWhenStart;
    /**
     * Alert window currently shown; package-visible so DismissClearListener2 can reset it to null
     * on dismiss.
     */
    static CommonDialogPopupWindow sPopupWindow;
    private static final boolean debugEnabled = AppContext.isDebug();
    /**
     * Version of the last alert shown, also persisted through NewsSdkStatus; shouldShowAlert never
     * shows a config whose version equals it.
     */
    private static int sVersionShown = -1;
    /**
     * Runtime wait flag set by setWaitShowAlert and cleared once a runtime alert has been shown.
     */
    private static boolean sWaitShowAlert = false;
    /**
     * Copy of the persisted wait flag taken by loadStartupAlert; cleared once the startup alert
     * has been shown.
     */
    private static boolean sWaitShowAlertWhenStart = false;

    public static void prepare(Context context) {
    }

    /**
     * Every id starting with "local" is treated as one and the same channel by isSameChannel and
     * containsChannel; null gives false.
     */
    public static boolean isLocalChannel(String channelId) {
        return channelId != null && channelId.startsWith("local");
    }

    public static boolean isImediaChannel(String channelId) {
        return "imedia".equals(channelId);
    }

    /**
     * True for equal non-null ids, or for any two local ids such as "local_a" and "local_b"; two
     * nulls give false.
     */
    public static boolean isSameChannel(String channelId, String otherChannelId) {
        return (channelId != null && channelId.equals(otherChannelId)) || (isLocalChannel(channelId) && isLocalChannel(otherChannelId));
    }

    public static boolean hasLocalChannel(Collection<String> collection) {
        if (collection != null) {
            for (String channelId : collection) {
                if (isLocalChannel(channelId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first local id in the collection's iteration order, so with several local keys
     * in a HashMap key set the choice is not fixed; null when there is none.
     */
    public static String firstLocalChannel(Collection<String> collection) {
        if (collection != null) {
            for (String channelId : collection) {
                if (isLocalChannel(channelId)) {
                    return channelId;
                }
            }
        }
        return null;
    }

    /**
     * An exact match wins first; otherwise a local channelId matches whenever the collection holds
     * any local id. A null collection gives false.
     */
    public static boolean containsChannel(Collection<String> collection, String channelId) {
        if (collection != null) {
            if (collection.contains(channelId)) {
                return true;
            }
            return hasLocalChannel(collection) && isLocalChannel(channelId);
        }
        return false;
    }

    /**
     * whenStart chooses the startup config over the runtime one. An alert is shown only when its message
     * is non-empty and its version is present and differs from sVersionShown. For example, version
     * 3 with sVersionShown 3 gives false.
     */
    private static boolean shouldShowAlert(boolean whenStart) {
        JSONObject config = whenStart ? sAlertConfigWhenStart : sAlertConfig;
        if (config == null || TextUtils.isEmpty(config.optString("message"))) {
            return false;
        }
        int version = config.optInt("version", -1);
        return version != -1 && version != sVersionShown;
    }

    /**
     * Consumes the persisted wait flag: its value is copied into sWaitShowAlertWhenStart and the
     * stored flag is reset, so it applies to this start only.
     */
    public static void loadStartupAlert(Context context) {
        if (context != null) {
            String channelShowAlertWaitConfig = NewsSdkStatus.getChannelShowAlertWaitConfig(context);
            // Loaded before any alert is shown, so shouldShowAlert can skip a version already seen
            // in an earlier run.
            sVersionShown = NewsSdkStatus.getChannelShowAlertVersion(context);
            boolean channelShowAlertWaitFlag = NewsSdkStatus.getChannelShowAlertWaitFlag(context);
            sWaitShowAlertWhenStart = channelShowAlertWaitFlag;
            if (channelShowAlertWaitFlag) {
                NewsSdkStatus.setChannelShowAlertWaitFlag(context, false);
                Logger.forTag("ChannelAlert").log("NewsChannelManager", "#updateCacheAlertConfig : NewsSdkStatus.setChannelShowAlertWaitFlag = false", new Throwable[0]);
            }
            // Any parse failure leaves the startup config null, which makes shouldShowAlert return
            // false on the startup path.
            try {
                sAlertConfigWhenStart = new JSONObject(channelShowAlertWaitConfig);
            } catch (Exception unused) {
                if (debugEnabled) {
                    SdkLogger.debug("NewsChannelManager", "#init: catch Exception - LastChannelAlertConfig is not Json");
                }
                sAlertConfigWhenStart = null;
            }
        }
        // Logged even for a null context, in which case it shows the values left from before.
        StringBuilder sb = new StringBuilder();
        sb.append("#updateCacheAlertConfig : sWaitShowAlertWhenStart = ");
        sb.append(sWaitShowAlertWhenStart);
        sb.append("\n sAlertConfigWhenStart = ");
        sb.append(sAlertConfigWhenStart == null ? "null" : sAlertConfigWhenStart.optString("version") + " - " + sAlertConfigWhenStart.optString("title"));
        Logger.forTag("ChannelAlert").log("NewsChannelManager", sb.toString(), new Throwable[0]);
    }

    /**
     * A null config is logged and then ignored, keeping the previous runtime config.
     */
    public static void updateAlertConfig(JSONObject jSONObject) {
        Logger.forTag("ChannelAlert").log("NewsChannelManager", "#updateAlertConfig : config = " + (jSONObject == null ? "null" : jSONObject.optString("version") + " - " + jSONObject.optString("title")), new Throwable[0]);
        if (jSONObject != null) {
            sAlertConfig = jSONObject;
        }
    }

    public static JSONObject getAlertConfig() {
        return sAlertConfig;
    }

    public static boolean isWaitShowWhenStart() {
        return sWaitShowAlertWhenStart;
    }

    public static boolean isWaitShowAlert() {
        return sWaitShowAlert;
    }

    public static void setWaitShowAlert(boolean waitShowAlert) {
        sWaitShowAlert = waitShowAlert;
    }

    /**
     * nightMode is the dialog's night mode and whenStart chooses the startup or runtime config. Nothing happens
     * for a null view or when shouldShowAlert declines.
     */
    public static void showChannelUpdatePop(View view, boolean nightMode, boolean whenStart) {
        if (view != null) {
            Logger.forTag("ChannelAlert").log("NewsChannelManager", "#showChannelUpdatePop : isShowWhenStart = " + whenStart, new Throwable[0]);
            if (shouldShowAlert(whenStart)) {
                // Picks the same config that shouldShowAlert has just checked.
                JSONObject config = whenStart ? sAlertConfigWhenStart : sAlertConfig;
                if (config != null) {
                    // Any exception ends the method silently, and the steps after the failing one,
                    // such as saving the version, are then skipped.
                    try {
                        String title = config.optString("title");
                        // An empty title or button text falls back to a fixed built-in string; the
                        // message is already known to be non-empty.
                        if (TextUtils.isEmpty(title)) {
                            title = "频道更新提醒";
                        }
                        String message = config.optString("message");
                        String buttonText = config.optString("button");
                        if (TextUtils.isEmpty(buttonText)) {
                            buttonText = "知道了";
                        }
                        int version = config.optInt("version", -1);
                        sPopupWindow = new CommonDialogPopupWindow.Builder(view.getContext()).setTitle(title).setMessage(message).setCenterBtn(buttonText, new EmptyClickListener()).setNightMode(nightMode).create();
                        sPopupWindow.showAtLocation(view, 0, 0, 0);
                        // The dismiss listener clears sPopupWindow, so dismissChannelUpdatePop
                        // does not act on a window that has already closed.
                        sPopupWindow.setOnDismissListener(new DismissClearListener2());
                        // Recording the version both on disk and in memory makes shouldShowAlert
                        // reject this same version later, in this run and after a restart.
                        NewsSdkStatus.setChannelShowAlertVersion(view.getContext(), version);
                        sVersionShown = version;
                        // Only the wait flag of the path that was shown is cleared; the runtime
                        // path also clears the persisted flag, so the next loadStartupAlert does
                        // not wait again.
                        if (whenStart) {
                            sWaitShowAlertWhenStart = false;
                            Logger.forTag("ChannelAlert").log("NewsChannelManager", "#showChannelUpdatePop : sWaitShowAlertWhenStart = false", new Throwable[0]);
                        } else {
                            sWaitShowAlert = false;
                            NewsSdkStatus.setChannelShowAlertWaitFlag(view.getContext(), false);
                            Logger.forTag("ChannelAlert").log("NewsChannelManager", "#showChannelUpdatePop : NewsSdkStatus.setChannelShowAlertWaitFlag = false", new Throwable[0]);
                        }
                    } catch (Exception unused) {
                    }
                }
            }
        }
    }

    /**
     * Dismissing fires DismissClearListener2, which sets sPopupWindow back to null.
     */
    public static void dismissChannelUpdatePop() {
        CommonDialogPopupWindow commonDialogPopupWindow = sPopupWindow;
        if (commonDialogPopupWindow != null) {
            commonDialogPopupWindow.dismiss();
        }
    }

    /**
     * Delegates to syncChannels, which applies the support check and the time gate.
     */
    public static void syncChannelsIfDue() {
        syncChannels();
    }

    /**
     * Highest position among the saved user channels; 0 when none are saved or every position is 0
     * or below.
     */
    public static int getMaxPosition(Context context) {
        List<ChannelItem> loadUserChannels = loadUserChannels(context);
        int maxPosition = 0;
        for (int i = 0; i < loadUserChannels.size(); i++) {
            int position = loadUserChannels.get(i).position;
            if (position > maxPosition) {
                maxPosition = position;
            }
        }
        return maxPosition;
    }

    /**
     * Stores the item's JSON keyed by its channel id; loadUserChannels reads these entries back
     * for mergeChannels and getMaxPosition. The item and its channel must be non-null.
     */
    public static void saveChannelState(Context context, ChannelItem channelItem) {
        if (debugEnabled) {
            Log.d("NewsChannelManager", "saveUser op channelInfo:" + channelItem.channel.name + " status:" + channelItem.state + " position:" + channelItem.position);
        }
        UserChannelOperator.setUserChannelInfo(context, channelItem.channel.channelId, channelItem.toJson().toString());
    }

    public static boolean hasChannel(String channelId) {
        // False for an empty id or a missing shown list. Matching uses isSameChannel, so any local
        // id finds any shown local channel.
        if (TextUtils.isEmpty(channelId) || SingletonBase.getInstance().getShowChannels(AppContext.getContext()) == null) {
            return false;
        }
        for (int i = 0; i < SingletonBase.getInstance().getShowChannels(AppContext.getContext()).size(); i++) {
            ChannelItem channelItem = SingletonBase.getInstance().getShowChannels(AppContext.getContext()).get(i);
            if (channelItem != null && channelItem.channel != null && isSameChannel(channelId, channelItem.channel.channelId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null list falls back to the last saved server list. Items are split by visibility "show"
     * or "hide", and items with any other visibility go into neither list.
     */
    public static ChannelLists getChannelLists(Context context, List<ChannelInfo> list) {
        ArrayList allChannels = new ArrayList();
        ArrayList hiddenChannels = new ArrayList();
        ArrayList shownChannels = new ArrayList();
        List<ChannelItem> fromChannels = ChannelItem.fromChannels(list == null ? loadSavedChannels() : list);
        if (fromChannels != null && fromChannels.size() > 0) {
            for (ChannelItem channelItem : fromChannels) {
                if ("show".equals(channelItem.channel.visibility)) {
                    shownChannels.add(channelItem);
                } else if ("hide".equals(channelItem.channel.visibility)) {
                    hiddenChannels.add(channelItem);
                }
            }
            allChannels.addAll(fromChannels);
        }
        // With nothing shown, both lists are rebuilt from resource arrays: the default name and id
        // arrays for shown and the optional ones for hidden. This also covers an empty or missing
        // source list.
        if (shownChannels.size() == 0) {
            shownChannels.addAll(ChannelItem.fromArrays(context.getResources().getStringArray(NewsResIds.news_type_name), context.getResources().getStringArray(NewsResIds.news_type_c)));
            hiddenChannels.clear();
            hiddenChannels = new ArrayList();
            hiddenChannels.addAll(ChannelItem.fromArrays(context.getResources().getStringArray(NewsResIds.news_type_name_optional), context.getResources().getStringArray(NewsResIds.news_type_c_optional)));
        }
        // Saved user state is applied last, so it overrides the visibility that came from the
        // server or the resource defaults.
        List<ChannelItem> loadUserChannels = loadUserChannels(context);
        if (loadUserChannels != null && loadUserChannels.size() > 0) {
            mergeChannels(loadUserChannels, shownChannels, hiddenChannels);
        }
        ChannelLists channelLists = new ChannelLists();
        channelLists.hiddenChannels = hiddenChannels;
        channelLists.shownChannels = shownChannels;
        return channelLists;
    }

    /**
     * Entries whose JSON does not parse are dropped; the result is never null.
     */
    private static List<ChannelItem> loadUserChannels(Context context) {
        ArrayList<ChannelItem> arrayList = new ArrayList<>();
        List<String> userChannels = UserChannelOperator.getUserChannels(context);
        if (userChannels != null && userChannels.size() > 0) {
            for (String json : userChannels) {
                ChannelItem channelItem = ChannelItem.fromJson(json);
                if (channelItem != null) {
                    arrayList.add(channelItem);
                }
            }
        }
        return arrayList;
    }

    // Applies the user's saved position and state to the shown and hidden lists, then sorts the shown list by position.
    private static void mergeChannels(List<ChannelItem> userChannels, List<ChannelItem> shownChannels, List<ChannelItem> hiddenChannels) {
        int i = 0;
        // For each saved user item, the shown list is scanned from its end. Each match takes the
        // user's position and state, and state 2 moves the item to the end of the hidden list and
        // stops the scan. Since all local ids count as one channel, several shown items can match
        // one user item.
        for (int userIndex = 0; userIndex < userChannels.size(); userIndex++) {
            ChannelItem userItem = userChannels.get(userIndex);
            if (userItem != null && userItem.channel != null) {
                int shownOffset = 0;
                boolean moved = false;
                while (true) {
                    if (shownOffset >= shownChannels.size()) {
                        break;
                    }
                    ChannelItem shownItem = shownChannels.get((shownChannels.size() - 1) - shownOffset);
                    if (shownItem != null && shownItem.channel != null && isSameChannel(shownItem.channel.channelId, userItem.channel.channelId)) {
                        shownItem.position = userItem.position;
                        shownItem.state = userItem.state;
                        if (userItem.state == 2) {
                            shownChannels.remove(shownItem);
                            hiddenChannels.add(shownItem);
                            moved = true;
                            break;
                        }
                    }
                    shownOffset++;
                }
                // Runs whenever the item was not moved to hidden, even if it matched in the shown
                // list. Matches in hidden take the user's position and state, and state 1 or 0
                // moves the item to the end of the shown list.
                if (!moved) {
                    for (int hiddenOffset = 0; hiddenOffset < hiddenChannels.size(); hiddenOffset++) {
                        ChannelItem hiddenItem = hiddenChannels.get((hiddenChannels.size() - 1) - hiddenOffset);
                        if (hiddenItem != null && hiddenItem.channel != null && isSameChannel(hiddenItem.channel.channelId, userItem.channel.channelId)) {
                            hiddenItem.position = userItem.position;
                            hiddenItem.state = userItem.state;
                            if (userItem.state == 1 || userItem.state == 0) {
                                hiddenChannels.remove(hiddenItem);
                                shownChannels.add(hiddenItem);
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Exchange sort by position in which an item with position 0 never moves toward the front.
        // Example: positions 3, 1, 0, 2 become 1, 3, 0, 2 and then 1, 2, 0, 3, with the 0 left in
        // place.
        for (; i < shownChannels.size() - 1; i++) {
            for (int j = i + 1; j < shownChannels.size(); j++) {
                if (shownChannels.get(i).position > shownChannels.get(j).position && shownChannels.get(j).position != 0) {
                    // Together these two remove/add calls swap the items at i and j.
                    shownChannels.add(j, shownChannels.remove(i));
                    shownChannels.add(i, shownChannels.remove(j - 1));
                }
            }
        }
    }

    /**
     * Persists the full list as the last queried channels, which loadSavedChannels reads back. An
     * empty list keeps the stored value, and the list must be non-null.
     */
    static void saveChannelInfo(List<ChannelInfo> list) {
        if (list.size() > 0) {
            JSONObject jsonObject = ChannelInfo.toJsonObject(list);
            if (jsonObject != null) {
                NewsSdkStatus.setLastQueredChannels(AppContext.getContext(), jsonObject.toString());
            }
        }
    }

    /**
     * Merges the response into the persisted update map keyed by channel id. A userFlag of "1"
     * adds a channel not yet present and sets the add red-dot flag. An empty or "0" flag removes
     * the stored entry, but only once that entry's own userFlag is empty, as clearUpdateFlag
     * leaves it.
     */
    static void saveUpdateChannels(List<ChannelInfo> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        HashMap<String, ChannelInfo> updateMap = ChannelInfo.mapFromJson(NewsSdkStatus.getLastQueredChannelsUpdate(AppContext.getContext()));
        if (updateMap == null) {
            updateMap = new HashMap<>();
        }
        for (int i = 0; i < list.size(); i++) {
            ChannelInfo incoming = list.get(i);
            if (incoming != null && "1".equals(incoming.userFlag)) {
                // A local id already counts as present when any local id is stored, so at most one
                // local entry is added.
                if (!containsChannel(updateMap.keySet(), incoming.channelId)) {
                    updateMap.put(incoming.channelId, incoming);
                    NewsSdkStatus.setShowChannelEditAddRedDot(AppContext.getContext(), true);
                }
            } else if (incoming != null && (TextUtils.isEmpty(incoming.userFlag) || "0".equals(incoming.userFlag))
                    && !TextUtils.isEmpty(incoming.channelId) && containsChannel(updateMap.keySet(), incoming.channelId)) {
                ChannelInfo stored = updateMap.get(incoming.channelId);
                // For a local id without an exact key, the stored local entry is used instead.
                // Example: stored "local_x" with an empty flag and incoming "local_y" with "0"
                // removes "local_x".
                if (stored == null && isLocalChannel(incoming.channelId)) {
                    stored = updateMap.get(firstLocalChannel(updateMap.keySet()));
                }
                if (stored != null && TextUtils.isEmpty(stored.userFlag)) {
                    updateMap.remove(stored.channelId);
                }
            }
        }
        if (updateMap.size() >= 0) {
            JSONObject jsonObject = ChannelInfo.toJsonObject(updateMap);
            if (jsonObject != null) {
                if (debugEnabled) {
                    Log.d("NewsChannelManager", "save update channel=" + jsonObject);
                }
                NewsSdkStatus.setLastQueredChannelsUpdate(AppContext.getContext(), jsonObject.toString());
            }
        }
    }

    /**
     * Same merge as saveUpdateChannels, but driven by extFlag into the ext map; a newly added ext
     * channel sets the new-channel guide flag.
     */
    static void saveExtChannels(List<ChannelInfo> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        HashMap<String, ChannelInfo> extMap = ChannelInfo.mapFromJson(NewsSdkStatus.getLastQueredChannelsExt(AppContext.getContext()));
        if (extMap == null) {
            extMap = new HashMap<>();
        }
        for (int i = 0; i < list.size(); i++) {
            ChannelInfo incoming = list.get(i);
            if (incoming != null && "1".equals(incoming.extFlag)) {
                if (!containsChannel(extMap.keySet(), incoming.channelId)) {
                    extMap.put(incoming.channelId, incoming);
                    NewsSdkStatus.setShowChannelEditAddNewChannelGuide(AppContext.getContext(), true);
                }
            } else if (incoming != null && (TextUtils.isEmpty(incoming.extFlag) || "0".equals(incoming.extFlag))
                    && !TextUtils.isEmpty(incoming.channelId) && containsChannel(extMap.keySet(), incoming.channelId)) {
                ChannelInfo stored = extMap.get(incoming.channelId);
                if (stored == null && isLocalChannel(incoming.channelId)) {
                    stored = extMap.get(firstLocalChannel(extMap.keySet()));
                }
                if (stored != null && TextUtils.isEmpty(stored.extFlag)) {
                    extMap.remove(stored.channelId);
                }
            }
        }
        if (extMap.size() >= 0) {
            JSONObject jsonObject = ChannelInfo.toJsonObject(extMap);
            if (jsonObject != null) {
                if (debugEnabled) {
                    Log.d("NewsChannelManager", "save ext channel=" + jsonObject);
                }
                NewsSdkStatus.setLastQueredChannelsExt(AppContext.getContext(), jsonObject.toString());
            }
        }
    }

    /**
     * Never null: an empty map is returned when mapFromJson gives null.
     */
    public static HashMap<String, ChannelInfo> getUpdateChannelMap() {
        HashMap<String, ChannelInfo> mapFromJson = ChannelInfo.mapFromJson(NewsSdkStatus.getLastQueredChannelsUpdate(AppContext.getContext()));
        return mapFromJson == null ? new HashMap<>() : mapFromJson;
    }

    public static HashMap<String, ChannelInfo> getExtChannelMap() {
        HashMap<String, ChannelInfo> mapFromJson = ChannelInfo.mapFromJson(NewsSdkStatus.getLastQueredChannelsExt(AppContext.getContext()));
        return mapFromJson == null ? new HashMap<>() : mapFromJson;
    }

    /**
     * Empties the stored entry's userFlag, so a later saveUpdateChannels with a flag other than
     * "1" can remove it. The map is rewritten even when the id has no entry, and nothing happens
     * when no map is stored. channelInfo must be non-null.
     */
    public static void clearUpdateFlag(ChannelInfo channelInfo) {
        if (TextUtils.isEmpty(channelInfo.channelId)) {
            return;
        }
        HashMap<String, ChannelInfo> mapFromJson = ChannelInfo.mapFromJson(NewsSdkStatus.getLastQueredChannelsUpdate(AppContext.getContext()));
        if (mapFromJson != null) {
            ChannelInfo stored = mapFromJson.get(channelInfo.channelId);
            if (stored != null) {
                stored.userFlag = "";
            }
            NewsSdkStatus.setLastQueredChannelsUpdate(AppContext.getContext(), ChannelInfo.mapToJson(mapFromJson));
        }
    }

    /**
     * Sets userFlag "1" on the entry, creating the entry and the map when missing. It sets the
     * red-dot flag for every id except "imedia".
     */
    public static void markChannelUpdated(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        HashMap<String, ChannelInfo> mapFromJson = ChannelInfo.mapFromJson(NewsSdkStatus.getLastQueredChannelsUpdate(AppContext.getContext()));
        if (mapFromJson != null) {
            ChannelInfo channelInfo = mapFromJson.get(channelId);
            if (channelInfo != null) {
                channelInfo.userFlag = "1";
            } else {
                ChannelInfo added = new ChannelInfo();
                added.channelId = channelId;
                added.userFlag = "1";
                mapFromJson.put(channelId, added);
            }
        } else {
            mapFromJson = new HashMap<>();
            ChannelInfo added = new ChannelInfo();
            added.channelId = channelId;
            added.userFlag = "1";
            mapFromJson.put(channelId, added);
        }
        if (!isImediaChannel(channelId)) {
            NewsSdkStatus.setShowChannelEditAddRedDot(AppContext.getContext(), true);
        }
        NewsSdkStatus.setLastQueredChannelsUpdate(AppContext.getContext(), ChannelInfo.mapToJson(mapFromJson));
    }

    /**
     * Null when no channel list has been saved yet.
     */
    private static List<ChannelInfo> loadSavedChannels() {
        String lastQueredChannels = NewsSdkStatus.getLastQueredChannels(AppContext.getContext());
        if (TextUtils.isEmpty(lastQueredChannels)) {
            return null;
        }
        return ChannelInfo.listFromJson(lastQueredChannels);
    }

    /**
     * Requests only when channel requests are supported and the last check was more than
     * 43,200,000 ms (12 hours) ago; Math.abs also lets a clock set backwards trigger a request.
     * The time captured here is stored by ChannelSyncCallback only after a non-empty response, so
     * otherwise the next call requests again.
     */
    private static void syncChannels() {
        if (AppContext.isSupportChannelRequest()) {
            long currentTimeMillis = System.currentTimeMillis();
            if (Math.abs(currentTimeMillis - NewsSdkStatus.getLastCheckChannelsTime(AppContext.getContext())) > 43200000) {
                ChannelRequester.requestChannels(AppContext.getContext(), new ChannelSyncCallback(currentTimeMillis));
            }
        }
    }

    /**
     * Same request without the time gate; the response goes to ChannelRefreshCallback and does not
     * update the last check time.
     */
    public static void refreshChannels() {
        if (AppContext.isSupportChannelRequest()) {
            ChannelRequester.requestChannels(AppContext.getContext(), new ChannelRefreshCallback());
        }
    }

    /**
     * Two nulls mean unchanged, while one null or a size difference means changed. Pairs where
     * either item is null are skipped, so [a, null] against [a, b] counts as unchanged.
     */
    public static boolean isChannelListChanged(List<ChannelInfo> list, List<ChannelInfo> list2) {
        if (list == null && list2 == null) {
            return false;
        }
        if (list == null && list2 != null) {
            return true;
        }
        if (list != null && list2 == null) {
            return true;
        }
        if (list2.size() != list.size()) {
            return true;
        }
        for (int i = 0; i < list.size(); i++) {
            ChannelInfo channelInfo = list2.get(i);
            ChannelInfo channelInfo2 = list.get(i);
            if (channelInfo != null && channelInfo2 != null && !channelInfo.equals(channelInfo2)) {
                return true;
            }
        }
        return false;
    }
}
