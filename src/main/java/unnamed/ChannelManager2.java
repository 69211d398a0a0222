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

/**
 * Process-wide static store for the channel update alert state, plus helpers that merge server,
 * built-in and user channel lists and persist them through PrefsStore.
 */
public class ChannelManager2 {
    private static JSONObject sAlertConfig;
    private static JSONObject sAlertConfigWhenStart;
    static CommonDialogPopupWindow sPopupWindow;
    private static final boolean debugEnabled = AppContext.isDebug();
    /**
     * Version of the last alert shown, where -1 means none. It is loaded from prefs and updated
     * after each popup so the same version never shows twice.
     */
    private static int sVersionShown = -1;
    private static boolean sWaitShowAlert = false;
    private static boolean sWaitShowAlertWhenStart = false;

    public static void prepare(Context context) {
    }

    /**
     * Every id starting with "local" counts as the same single channel for isSameChannel and
     * containsChannel. A null id is never local.
     */
    public static boolean isLocalChannel(String str) {
        return str != null && str.startsWith("local");
    }

    public static boolean isImediaChannel(String str) {
        return "imedia".equals(str);
    }

    /**
     * For example, "local_a" matches "local_b". A null first id never matches anything, not even
     * another null.
     */
    public static boolean isSameChannel(String str, String str2) {
        return (str != null && str.equals(str2)) || (isLocalChannel(str) && isLocalChannel(str2));
    }

    public static boolean hasLocalChannel(Collection<String> collection) {
        if (collection != null) {
            for (String str : collection) {
                if (isLocalChannel(str)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String firstLocalChannel(Collection<String> collection) {
        if (collection != null) {
            for (String str : collection) {
                if (isLocalChannel(str)) {
                    return str;
                }
            }
        }
        return null;
    }

    /**
     * Besides an exact match, any local id counts as present when the collection holds some other
     * local id. A null collection gives false.
     */
    public static boolean containsChannel(Collection<String> collection, String str) {
        if (collection != null) {
            if (collection.contains(str)) {
                return true;
            }
            return hasLocalChannel(collection) && isLocalChannel(str);
        }
        return false;
    }

    /**
     * z chooses the startup config over the runtime one. An alert is shown only when its message
     * is non-empty and its version is present and differs from sVersionShown. For example, version
     * 3 with sVersionShown 3 gives false.
     */
    private static boolean shouldShowAlert(boolean z) {
        JSONObject jSONObject = z ? sAlertConfigWhenStart : sAlertConfig;
        if (jSONObject == null || TextUtils.isEmpty(jSONObject.optString("message"))) {
            return false;
        }
        int optInt = jSONObject.optInt("version", -1);
        return optInt != -1 && optInt != sVersionShown;
    }

    /**
     * The wait flag is cleared in prefs as soon as it is read, so a pending startup alert carries
     * over to one start only; the in-memory copy keeps it for this run. A null context skips
     * loading but still logs.
     */
    public static void loadStartupAlert(Context context) {
        if (context != null) {
            String channelShowAlertWaitConfig = NewsSdkStatus.getChannelShowAlertWaitConfig(context);
            sVersionShown = NewsSdkStatus.getChannelShowAlertVersion(context);
            boolean channelShowAlertWaitFlag = NewsSdkStatus.getChannelShowAlertWaitFlag(context);
            sWaitShowAlertWhenStart = channelShowAlertWaitFlag;
            if (channelShowAlertWaitFlag) {
                NewsSdkStatus.setChannelShowAlertWaitFlag(context, false);
                Logger.forTag("ChannelAlert").log("NewsChannelManager", "#updateCacheAlertConfig : NewsSdkStatus.setChannelShowAlertWaitFlag = false", new Throwable[0]);
            }
            try {
                // A stored config that fails to parse leaves the startup config null, so no
                // startup alert can show.
                sAlertConfigWhenStart = new JSONObject(channelShowAlertWaitConfig);
            } catch (Exception unused) {
                if (debugEnabled) {
                    SdkLogger.debug("NewsChannelManager", "#init: catch Exception - LastChannelAlertConfig is not Json");
                }
                sAlertConfigWhenStart = null;
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("#updateCacheAlertConfig : sWaitShowAlertWhenStart = ");
        sb.append(sWaitShowAlertWhenStart);
        sb.append("\n sAlertConfigWhenStart = ");
        sb.append(sAlertConfigWhenStart == null ? "null" : sAlertConfigWhenStart.optString("version") + " - " + sAlertConfigWhenStart.optString("title"));
        Logger.forTag("ChannelAlert").log("NewsChannelManager", sb.toString(), new Throwable[0]);
    }

    /**
     * A null config is ignored, so the previous one stays in use.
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

    public static void setWaitShowAlert(boolean z) {
        sWaitShowAlert = z;
    }

    /**
     * z is the dialog's night mode and z2 chooses the startup or runtime config. Nothing happens
     * for a null view or when shouldShowAlert declines.
     */
    public static void showChannelUpdatePop(View view, boolean z, boolean z2) {
        if (view != null) {
            Logger.forTag("ChannelAlert").log("NewsChannelManager", "#showChannelUpdatePop : isShowWhenStart = " + z2, new Throwable[0]);
            if (shouldShowAlert(z2)) {
                JSONObject jSONObject = z2 ? sAlertConfigWhenStart : sAlertConfig;
                if (jSONObject != null) {
                    try {
                        String optString = jSONObject.optString("title");
                        if (TextUtils.isEmpty(optString)) {
                            // Empty title and button text fall back to built-in defaults.
                            optString = "频道更新提醒";
                        }
                        String optString2 = jSONObject.optString("message");
                        String optString3 = jSONObject.optString("button");
                        if (TextUtils.isEmpty(optString3)) {
                            optString3 = "知道了";
                        }
                        int optInt = jSONObject.optInt("version", -1);
                        // Only one popup reference is held; a new popup replaces it and
                        // DismissClearListener2 clears it.
                        sPopupWindow = new CommonDialogPopupWindow.Builder(view.getContext()).setTitle(optString).setMessage(optString2).setCenterBtn(optString3, new EmptyClickListener()).setNightMode(z).create();
                        sPopupWindow.showAtLocation(view, 0, 0, 0);
                        sPopupWindow.setOnDismissListener(new DismissClearListener2());
                        // The version is saved to prefs and memory so neither this run nor later
                        // runs repeat it. Any exception is swallowed, so a failure before this
                        // point leaves the version unsaved.
                        NewsSdkStatus.setChannelShowAlertVersion(view.getContext(), optInt);
                        sVersionShown = optInt;
                        // The startup flag is cleared only in memory because loadStartupAlert
                        // already cleared it in prefs; the runtime flag is cleared in both.
                        if (z2) {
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
     * Does nothing when no popup reference is held.
     */
    public static void dismissChannelUpdatePop() {
        CommonDialogPopupWindow commonDialogPopupWindow = sPopupWindow;
        if (commonDialogPopupWindow != null) {
            commonDialogPopupWindow.dismiss();
        }
    }

    /**
     * syncChannels limits requests to one per 12 hours.
     */
    public static void syncChannelsIfDue() {
        syncChannels();
    }

    /**
     * Highest saved position among the user channels. It is 0 when none are saved or every
     * position is 0 or below.
     */
    public static int getMaxPosition(Context context) {
        List<ChannelItem> loadUserChannels = loadUserChannels(context);
        int i = 0;
        for (int i2 = 0; i2 < loadUserChannels.size(); i2++) {
            int i3 = loadUserChannels.get(i2).position;
            if (i3 > i) {
                i = i3;
            }
        }
        return i;
    }

    /**
     * Stored under the channel id, so channelItem and its channel must be non-null.
     */
    public static void saveChannelState(Context context, ChannelItem channelItem) {
        if (debugEnabled) {
            Log.d("NewsChannelManager", "saveUser op channelInfo:" + channelItem.channel.name + " status:" + channelItem.state + " position:" + channelItem.position);
        }
        UserChannelOperator.setUserChannelInfo(context, channelItem.channel.channelId, channelItem.toJson().toString());
    }

    /**
     * An empty id or a missing shown list returns false. The shown list is fetched again on every
     * access.
     */
    public static boolean hasChannel(String str) {
        if (TextUtils.isEmpty(str) || SingletonBase.getInstance().getShowChannels(AppContext.getContext()) == null) {
            return false;
        }
        for (int i = 0; i < SingletonBase.getInstance().getShowChannels(AppContext.getContext()).size(); i++) {
            ChannelItem channelItem = SingletonBase.getInstance().getShowChannels(AppContext.getContext()).get(i);
            if (channelItem != null && channelItem.channel != null && isSameChannel(str, channelItem.channel.channelId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the given list, or the last saved server list when it is null. Items whose visibility
     * is neither "show" nor "hide" end up in neither list.
     */
    public static ChannelLists getChannelLists(Context context, List<ChannelInfo> list) {
        ArrayList allChannels = new ArrayList();
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        List<ChannelItem> fromChannels = ChannelItem.fromChannels(list == null ? loadSavedChannels() : list);
        if (fromChannels != null && fromChannels.size() > 0) {
            for (ChannelItem channelItem : fromChannels) {
                if ("show".equals(channelItem.channel.visibility)) {
                    arrayList2.add(channelItem);
                } else if ("hide".equals(channelItem.channel.visibility)) {
                    arrayList.add(channelItem);
                }
            }
            allChannels.addAll(fromChannels);
        }
        // If nothing is shown, both lists are replaced with the built-in resource arrays and any
        // hidden server items are dropped.
        if (arrayList2.size() == 0) {
            arrayList2.addAll(ChannelItem.fromArrays(context.getResources().getStringArray(NewsResIds.news_type_name), context.getResources().getStringArray(NewsResIds.news_type_c)));
            arrayList.clear();
            arrayList = new ArrayList();
            arrayList.addAll(ChannelItem.fromArrays(context.getResources().getStringArray(NewsResIds.news_type_name_optional), context.getResources().getStringArray(NewsResIds.news_type_c_optional)));
        }
        // The user's saved states are applied last so they override both server and built-in
        // visibility.
        List<ChannelItem> loadUserChannels = loadUserChannels(context);
        if (loadUserChannels != null && loadUserChannels.size() > 0) {
            mergeChannels(loadUserChannels, arrayList2, arrayList);
        }
        ChannelLists channelLists = new ChannelLists();
        channelLists.hiddenChannels = arrayList;
        channelLists.shownChannels = arrayList2;
        return channelLists;
    }

    /**
     * Entries that fail to parse are skipped. The result is never null.
     */
    private static List<ChannelItem> loadUserChannels(Context context) {
        ArrayList<ChannelItem> arrayList = new ArrayList<>();
        List<String> userChannels = UserChannelOperator.getUserChannels(context);
        if (userChannels != null && userChannels.size() > 0) {
            for (String str : userChannels) {
                ChannelItem fromJson = ChannelItem.fromJson(str);
                if (fromJson != null) {
                    arrayList.add(fromJson);
                }
            }
        }
        return arrayList;
    }

    // Applies the user's saved position and state to the shown and hidden lists, then sorts the shown list by position.
    private static void mergeChannels(List<ChannelItem> list, List<ChannelItem> list2, List<ChannelItem> list3) {
        // i is reused below as the sort's outer index.
        int i = 0;
        for (int i2 = 0; i2 < list.size(); i2++) {
            ChannelItem channelItem2 = list.get(i2);
            if (channelItem2 != null && channelItem2.channel != null) {
                int i3 = 0;
                boolean z = false;
                while (true) {
                    if (i3 >= list2.size()) {
                        break;
                    }
                    // The shown list is scanned from the end. Every match gets the saved position
                    // and state, but a state of 2 moves only the first match found to the hidden
                    // list.
                    ChannelItem channelItem3 = list2.get((list2.size() - 1) - i3);
                    if (channelItem3 != null && channelItem3.channel != null && isSameChannel(channelItem3.channel.channelId, channelItem2.channel.channelId)) {
                        channelItem3.position = channelItem2.position;
                        channelItem3.state = channelItem2.state;
                        if (channelItem2.state == 2) {
                            list2.remove(channelItem3);
                            list3.add(channelItem3);
                            z = true;
                            break;
                        }
                    }
                    i3++;
                }
                // Only items not already moved are looked up in the hidden list; a state of 0 or 1
                // appends the match to the shown list.
                if (!z) {
                    for (int i4 = 0; i4 < list3.size(); i4++) {
                        ChannelItem channelItem4 = list3.get((list3.size() - 1) - i4);
                        if (channelItem4 != null && channelItem4.channel != null && isSameChannel(channelItem4.channel.channelId, channelItem2.channel.channelId)) {
                            channelItem4.position = channelItem2.position;
                            channelItem4.state = channelItem2.state;
                            if (channelItem2.state == 1 || channelItem2.state == 0) {
                                list3.remove(channelItem4);
                                list2.add(channelItem4);
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Each out-of-order pair is swapped by position, except that an item with position 0 is
        // never moved ahead. For example, positions [3,1] become [1,3], while [3,0] stays as it
        // is.
        for (; i < list2.size() - 1; i++) {
            for (int i5 = i + 1; i5 < list2.size(); i5++) {
                if (list2.get(i).position > list2.get(i5).position && list2.get(i5).position != 0) {
                    // Together these two remove/add calls swap the items at i and i5.
                    list2.add(i5, list2.remove(i));
                    list2.add(i, list2.remove(i5 - 1));
                }
            }
        }
    }

    /**
     * An empty list is not saved, so the last non-empty list stays stored. The list must be
     * non-null.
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
     * Keeps the persisted map of channels flagged "1" in userFlag. A newly flagged id is added and
     * raises the edit red dot; an id that matches through the local rule counts as already
     * present.
     */
    static void saveUpdateChannels(List<ChannelInfo> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        HashMap<String, ChannelInfo> mapFromJson2 = ChannelInfo.mapFromJson(NewsSdkStatus.getLastQueredChannelsUpdate(AppContext.getContext()));
        if (mapFromJson2 == null) {
            mapFromJson2 = new HashMap<>();
        }
        for (int i = 0; i < list.size(); i++) {
            ChannelInfo channelInfo2 = list.get(i);
            if (channelInfo2 != null && "1".equals(channelInfo2.userFlag)) {
                if (!containsChannel(mapFromJson2.keySet(), channelInfo2.channelId)) {
                    mapFromJson2.put(channelInfo2.channelId, channelInfo2);
                    NewsSdkStatus.setShowChannelEditAddRedDot(AppContext.getContext(), true);
                }
            } else if (channelInfo2 != null && (TextUtils.isEmpty(channelInfo2.userFlag) || "0".equals(channelInfo2.userFlag))
                    && !TextUtils.isEmpty(channelInfo2.channelId) && containsChannel(mapFromJson2.keySet(), channelInfo2.channelId)) {
                ChannelInfo channelInfo = mapFromJson2.get(channelInfo2.channelId);
                if (channelInfo == null && isLocalChannel(channelInfo2.channelId)) {
                    channelInfo = mapFromJson2.get(firstLocalChannel(mapFromJson2.keySet()));
                }
                if (channelInfo != null && TextUtils.isEmpty(channelInfo.userFlag)) {
                    mapFromJson2.remove(channelInfo.channelId);
                }
            }
        }
        if (mapFromJson2.size() >= 0) {
            JSONObject jsonObject = ChannelInfo.toJsonObject(mapFromJson2);
            if (jsonObject != null) {
                if (debugEnabled) {
                    Log.d("NewsChannelManager", "save update channel=" + jsonObject);
                }
                NewsSdkStatus.setLastQueredChannelsUpdate(AppContext.getContext(), jsonObject.toString());
            }
        }
    }

    /**
     * Works like saveUpdateChannels but uses extFlag and raises the new-channel guide. Matching
     * for removal also follows the local rule.
     */
    static void saveExtChannels(List<ChannelInfo> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        HashMap<String, ChannelInfo> mapFromJson2 = ChannelInfo.mapFromJson(NewsSdkStatus.getLastQueredChannelsExt(AppContext.getContext()));
        if (mapFromJson2 == null) {
            mapFromJson2 = new HashMap<>();
        }
        for (int i = 0; i < list.size(); i++) {
            ChannelInfo channelInfo2 = list.get(i);
            if (channelInfo2 != null && "1".equals(channelInfo2.extFlag)) {
                if (!containsChannel(mapFromJson2.keySet(), channelInfo2.channelId)) {
                    mapFromJson2.put(channelInfo2.channelId, channelInfo2);
                    NewsSdkStatus.setShowChannelEditAddNewChannelGuide(AppContext.getContext(), true);
                }
            } else if (channelInfo2 != null && (TextUtils.isEmpty(channelInfo2.extFlag) || "0".equals(channelInfo2.extFlag))
                    && !TextUtils.isEmpty(channelInfo2.channelId) && containsChannel(mapFromJson2.keySet(), channelInfo2.channelId)) {
                ChannelInfo channelInfo = mapFromJson2.get(channelInfo2.channelId);
                // A local id can match a stored local key with a different name. For example,
                // incoming "local_b" with stored "local_a" falls back to the first stored local
                // entry.
                if (channelInfo == null && isLocalChannel(channelInfo2.channelId)) {
                    channelInfo = mapFromJson2.get(firstLocalChannel(mapFromJson2.keySet()));
                }
                if (channelInfo != null && TextUtils.isEmpty(channelInfo.extFlag)) {
                    mapFromJson2.remove(channelInfo.channelId);
                }
            }
        }
        if (mapFromJson2.size() >= 0) {
            JSONObject jsonObject = ChannelInfo.toJsonObject(mapFromJson2);
            if (jsonObject != null) {
                if (debugEnabled) {
                    Log.d("NewsChannelManager", "save ext channel=" + jsonObject);
                }
                NewsSdkStatus.setLastQueredChannelsExt(AppContext.getContext(), jsonObject.toString());
            }
        }
    }

    /**
     * Never null; an empty map is returned when mapFromJson gives null.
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
     * The flag is emptied rather than removed, so saveUpdateChannels can drop the entry once the
     * server stops flagging it. channelInfo must be non-null.
     */
    public static void clearUpdateFlag(ChannelInfo channelInfo) {
        if (TextUtils.isEmpty(channelInfo.channelId)) {
            return;
        }
        HashMap<String, ChannelInfo> mapFromJson = ChannelInfo.mapFromJson(NewsSdkStatus.getLastQueredChannelsUpdate(AppContext.getContext()));
        if (mapFromJson != null) {
            ChannelInfo channelInfo2 = mapFromJson.get(channelInfo.channelId);
            if (channelInfo2 != null) {
                channelInfo2.userFlag = "";
            }
            NewsSdkStatus.setLastQueredChannelsUpdate(AppContext.getContext(), ChannelInfo.mapToJson(mapFromJson));
        }
    }

    /**
     * Creates the map and the entry as needed. The red dot is raised for every id except "imedia".
     */
    public static void markChannelUpdated(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        HashMap<String, ChannelInfo> mapFromJson = ChannelInfo.mapFromJson(NewsSdkStatus.getLastQueredChannelsUpdate(AppContext.getContext()));
        if (mapFromJson != null) {
            ChannelInfo channelInfo = mapFromJson.get(str);
            if (channelInfo != null) {
                channelInfo.userFlag = "1";
            } else {
                ChannelInfo channelInfo2 = new ChannelInfo();
                channelInfo2.channelId = str;
                channelInfo2.userFlag = "1";
                mapFromJson.put(str, channelInfo2);
            }
        } else {
            mapFromJson = new HashMap<>();
            ChannelInfo channelInfo3 = new ChannelInfo();
            channelInfo3.channelId = str;
            channelInfo3.userFlag = "1";
            mapFromJson.put(str, channelInfo3);
        }
        if (!isImediaChannel(str)) {
            NewsSdkStatus.setShowChannelEditAddRedDot(AppContext.getContext(), true);
        }
        NewsSdkStatus.setLastQueredChannelsUpdate(AppContext.getContext(), ChannelInfo.mapToJson(mapFromJson));
    }

    /**
     * Returns null when nothing is saved, which makes getChannelLists fall back to the resource
     * arrays.
     */
    private static List<ChannelInfo> loadSavedChannels() {
        String lastQueredChannels = NewsSdkStatus.getLastQueredChannels(AppContext.getContext());
        if (TextUtils.isEmpty(lastQueredChannels)) {
            return null;
        }
        return ChannelInfo.listFromJson(lastQueredChannels);
    }

    private static void syncChannels() {
        if (AppContext.isSupportChannelRequest()) {
            long currentTimeMillis = System.currentTimeMillis();
            // 43200000 ms is 12 hours. Because of Math.abs, a clock set back by more than 12 hours
            // also triggers a request. The check time is stored only on success, so a failed
            // request retries on the next call.
            if (Math.abs(currentTimeMillis - NewsSdkStatus.getLastCheckChannelsTime(AppContext.getContext())) > 43200000) {
                ChannelRequester.requestChannels(AppContext.getContext(), new ChannelSyncCallback(currentTimeMillis));
            }
        }
    }

    /**
     * Not throttled, and it does not update the last-check time.
     */
    public static void refreshChannels() {
        if (AppContext.isSupportChannelRequest()) {
            ChannelRequester.requestChannels(AppContext.getContext(), new ChannelRefreshCallback());
        }
    }

    /**
     * Both null means unchanged, and only one null or different sizes means changed. Entries are
     * compared by index, and a null on either side at an index is not counted as a change.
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
