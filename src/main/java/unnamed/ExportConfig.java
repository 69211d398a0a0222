/*
 * Parses an app-export config from JSON and decides whether it should be shown in a list or
 * offered as a jump from a detail page. buildFromJson fills the inherited fields and the show and
 * jump rule maps, and getSubtitle writes them back in the same key layout. handleAction and
 * handleDetailAction match a list tag, category and action against those maps, falling back to the
 * "*" wildcard at each level, and then apply the rule's timing to the item's position. The list
 * path requires the app's package to be absent from the device, and the detail path requires it to
 * be installed, as checked by isRemovable.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用导出配置(export config)
 */
public class ExportConfig extends ExportConfigBase implements NewsItem2 {

    private int width;
    private int height;

    /**
     * Stores the two values; getType reads back the first and getCommentCount the second.
     */
    @Override
    public void updateState(int state, int stateTime) {
        this.width = state;
        this.height = stateTime;
    }

    @Override
    public int getType() {
        return width;
    }

    @Override
    public int getCommentCount() {
        return height;
    }

    /**
     * Reports the enable flag, which both canShow and handleDetailAction require.
     */
    @Override
    public boolean isVideo() {
        return enable;
    }

    @Override
    public boolean isLiked() {
        return silentDownload;
    }

    @Override
    public int getIndex() {
        return clickAreaType;
    }

    /**
     * True only when the SDK allows starting export apps, the config is enabled, a show rule
     * exists for the tag or for "*", and the package is not installed. The scene argument is not
     * consulted.
     */
    public boolean canShow(String listTag, SceneConfig scene) {
        return SdkParams.isSupportStartExportApp() && isVideo() && (showRules.containsKey(listTag) || showRules.containsKey("*")) && !isRemovable();
    }

    @Override
    public boolean handleAction(String listTag, int category, int action, int itemIndex, SceneConfig scene) {
        // Action 1200 is rejected before any rule lookup, in both this method and
        // handleDetailAction.
        if (action == 1200) {
            return false;
        }
        if (canShow(listTag, scene)) {
            // An exact tag rule wins over "*"; if the tag maps to a null rule, the "*" rule is
            // tried instead.
            PlacementRule rule = showRules.get(listTag);
            if (rule == null) {
                rule = showRules.get("*");
                if (rule == null) {
                    return false;
                }
            }
            // Because && binds tighter than ||, this rejects when there is no target, or when
            // neither the category nor "*" is a target key. For example, category 7 with targets
            // {"*": ["3"]} passes this check and then uses the "*" action list.
            if (rule.target == null || !rule.target.targets.containsKey(Integer.toString(category)) && !rule.target.targets.containsKey("*")) {
                return false;
            } else {
                List<String> actions = rule.target.targets.get(Integer.toString(category));
                if (actions == null) {
                    actions = rule.target.targets.get("*");
                    if (actions == null) {
                        return false;
                    }
                }
                // The action matches when its string form is listed or the list holds "*".
                // itemIndex + 1 is passed so that the frequency check counts positions from 1.
                if (actions.contains(Integer.toString(action)) || actions.contains("*")) {
                    if (isWithinFrequency(itemIndex + 1, rule.timing)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // 从startIndex之后开始，按showCount个显示、skipCount个跳过循环
    private boolean isWithinFrequency(int itemIndex, TimingRule rule) {
        // Positions at or below start never match. Example with start 2, every 3 and interval 2:
        // positions 3, 4 and 5 give remainders 1 to 3 and show; 6 gives 4 and 7 gives 0, so both
        // skip; 8 shows again. An interval of 0 shows every position after start, while a null
        // rule or an every of 0 shows none.
        if (rule != null && rule.every > 0 && itemIndex > rule.start) {
            if (rule.interval == 0) {
                return true;
            } else {
                int mod = (itemIndex - rule.start) % (rule.every + rule.interval);
                return mod != 0 && mod <= rule.every;
            }
        }

        return false;
    }

    @Override
    public boolean handleDetailAction(String listTag, int category, int action, int itemIndex, SceneConfig sceneConfig) {
        if (action == 1200) {
            return false;
        } else if (SdkParams.isSupportStartExportApp() && isVideo() && (jumpRules.containsKey(listTag) || jumpRules.containsKey("*")) && isRemovable()) {
            SpecificPlacementRule rule = jumpRules.get(listTag);
            if (rule == null) {
                rule = jumpRules.get("*");
                if (rule == null) {
                    return false;
                }
            }
            if (rule.target == null || !rule.target.targets.containsKey(Integer.toString(category)) && !rule.target.targets.containsKey("*")) {
                return false;
            } else {
                List<String> actions = rule.target.targets.get(Integer.toString(category));
                if (actions == null) {
                    actions = rule.target.targets.get("*");
                    if (actions == null) {
                        return false;
                    }
                }
                if (actions.contains(Integer.toString(action)) || actions.contains("*")) {
                    if (isWithinFrequency(itemIndex + 1, rule.timing)) {
                        return true;
                    }
                }
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * This getter and the ones below return the parsed export fields under NewsItem2 accessor
     * names; for example, getCoverUrl returns appName and getAuthor returns appId.
     */
    @Override
    public String getCoverUrl() {
        return appName;
    }

    @Override
    public String getAuthor() {
        return appId;
    }

    @Override
    public String getOrigin() {
        return appIconUrl;
    }

    /**
     * Returns appPackageName; isRemovable reads the package name through this method.
     */
    @Override
    public String getPublishTime() {
        return appPackageName;
    }

    @Override
    public String getLink() {
        return appVersionName;
    }

    @Override
    public long getTimestamp() {
        return appVersionCode;
    }

    @Override
    public long getDuration() {
        return appSize;
    }

    @Override
    public String getImageUrl() {
        return appClassName;
    }

    @Override
    public String getCategory() {
        return appDownloadUrl;
    }

    @Override
    public String getTag() {
        return appMd5;
    }

    @Override
    public String getSummary() {
        return actionNewsDetail;
    }

    @Override
    public String getContentId() {
        return classNewsDetail;
    }

    @Override
    public int getWidth() {
        return sceneNewsDetail;
    }

    @Override
    public int getHeight() {
        return subSceneNewsDetail;
    }

    @Override
    public String getExtra() {
        return actionVideoDetail;
    }

    @Override
    public String getUrl() {
        return classVideoDetail;
    }

    @Override
    public int getViewCount() {
        return sceneVideoDetail;
    }

    @Override
    public int getPosition() {
        return subSceneVideoDetail;
    }

    @Override
    public String getHeadline() {
        return appDownloadHint;
    }

    @Override
    public String getDescription() {
        return appDownloadAlert;
    }

    @Override
    public String getKeyword() {
        if (TextUtils.isEmpty(fromList)) {
            // When fromList is empty, a default source tag ending in "_l" is chosen from the SDK
            // app key. For example, app key "sjzs" gives "fzs_l", and any unlisted key gives
            // "sdk_l".
            if ("wifi".equals(SdkParams.getAppKey())) {
                return "wifi_l";
            } else if ("sjzs".equals(SdkParams.getAppKey())) {
                return "fzs_l";
            } else if ("sjws".equals(SdkParams.getAppKey())) {
                return "fws_l";
            } else {
                return "sdk_l";
            }
        } else {
            return fromList;
        }
    }

    @Override
    public String getSourceName() {
        // Uses the same fallback as getKeyword, but for fromDetail and with the "_d" suffix.
        if (TextUtils.isEmpty(fromDetail)) {
            if ("wifi".equals(SdkParams.getAppKey())) {
                return "wifi_d";
            } else if ("sjzs".equals(SdkParams.getAppKey())) {
                return "fzs_d";
            } else if ("sjws".equals(SdkParams.getAppKey())) {
                return "fws_d";
            } else {
                return "sdk_d";
            }
        } else {
            return fromDetail;
        }
    }

    @Override
    public boolean isRemovable() {
        // Returns true when the package named by appPackageName is installed. getPackageInfo
        // throws for an unknown package, which leaves pi null. Without a context, the app counts
        // as not installed.
        Context context = SdkParams.getContext();
        if (context != null) {
            PackageInfo pi = null;
            try {
                pi = context.getPackageManager().getPackageInfo(getPublishTime(), 0);
            } catch (Exception ignore) {
            }

            return pi != null;
        } else {
            return false;
        }
    }

    @Override
    public String getSubtitle() {
        // Serializes to the same "enable", "show", "jump" and "export" layout that buildFromJson
        // reads, writing booleans as 1 or 0. Rules stored as null are skipped, and any JSON error
        // yields an empty string.
        try {
            JSONObject json = new JSONObject();
            json.put("enable", enable ? 1 : 0);
            json.put("isSilentDownload", silentDownload ? 1 : 0);
            json.put("clickAreaType", clickAreaType);
            JSONObject placementJson = new JSONObject();
            if (showRules.size() > 0) {
                for (String key : showRules.keySet()) {
                    PlacementRule placementInfo = showRules.get(key);
                    if (placementInfo != null) {
                        placementJson.put(key, placementInfo.toJson());
                    }
                }
            }
            json.put("show", placementJson);
            JSONObject popupJson = new JSONObject();
            if (this.jumpRules.size() > 0) {
                for (String key : this.jumpRules.keySet()) {
                    // Jump rules are serialized through the same PlacementRule.toJson call as the
                    // show rules.
                    PlacementRule placementInfo = this.jumpRules.get(key);
                    if (placementInfo != null) {
                        popupJson.put(key, placementInfo.toJson());
                    }
                }
            }
            json.put("jump", popupJson);
            JSONObject exportJson = new JSONObject();
            exportJson.put("appName", appName);
            exportJson.put("appId", appId);
            exportJson.put("appIconUrl", appIconUrl);
            exportJson.put("appPackageName", appPackageName);
            exportJson.put("appVersionName", appVersionName);
            exportJson.put("appVersionCode", appVersionCode);
            exportJson.put("appSize", appSize);
            exportJson.put("appClassName", appClassName);
            exportJson.put("appDownloadUrl", appDownloadUrl);
            exportJson.put("appMd5", appMd5);
            exportJson.put("appDownloadHint", appDownloadHint);
            exportJson.put("appDownloadAlert", appDownloadAlert);
            exportJson.put("actionNewsTab", actionNewsTab);
            exportJson.put("actionNewsDetail", actionNewsDetail);
            exportJson.put("classNewsDetail", classNewsDetail);
            exportJson.put("sceneNewsDetail", sceneNewsDetail);
            exportJson.put("subSceneNewsDetail", subSceneNewsDetail);
            exportJson.put("actionVideoDetail", actionVideoDetail);
            exportJson.put("classVideoDetail", classVideoDetail);
            exportJson.put("sceneVideoDetail", sceneVideoDetail);
            exportJson.put("subSceneVideoDetail", subSceneVideoDetail);
            exportJson.put("fromList", fromList);
            exportJson.put("fromDetail", fromDetail);
            json.put("export", exportJson);
            return json.toString();
        } catch (Exception e) {
            SdkLogger.debug("ExportConfig", "#toJson : error !!!");
            return "";
        }
    }

    /**
     * Returns null for empty input or malformed JSON. Missing flags default to false and
     * clickAreaType to 0. Without an "export" object, the config keeps only its flags and rules,
     * and its app fields stay null.
     */
    public static NewsItem2 buildFromJson(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject json = new JSONObject(jsonString);
                if (json != null) {
                    ExportConfig config = new ExportConfig();
                    config.enable = json.optInt("enable", 0) != 0;
                    config.silentDownload = json.optInt("isSilentDownload", 0) != 0;
                    config.clickAreaType = json.optInt("clickAreaType", 0);
                    JSONObject showJson = json.optJSONObject("show");
                    if (showJson != null) {
                        Iterator<String> iterator = showJson.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            // Each key under "show" becomes a list tag (or "*") mapped to its
                            // parsed rule; a value that is not an object passes null to
                            // PlacementRule.fromJson.
                            config.showRules.put(key, PlacementRule.fromJson(showJson.optJSONObject(key)));
                        }
                    }
                    JSONObject popupJson = json.optJSONObject("jump");
                    if (popupJson != null) {
                        Iterator<String> iterator = popupJson.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            config.jumpRules.put(key, SpecificPlacementRule.fromJson(popupJson.optJSONObject(key)));
                        }
                    }
                    JSONObject exportJson = json.optJSONObject("export");
                    if (exportJson != null) {
                        // String fields read here are trimmed, and a missing key reads as an empty
                        // string; missing numbers read as 0.
                        config.appName = optTrimmedString(exportJson, "appName");
                        config.appId = optTrimmedString(exportJson, "appId");
                        config.appIconUrl = optTrimmedString(exportJson, "appIconUrl");
                        config.appPackageName = optTrimmedString(exportJson, "appPackageName");
                        config.appVersionName = optTrimmedString(exportJson, "appVersionName");
                        config.appVersionCode = exportJson.optLong("appVersionCode");
                        config.appSize = exportJson.optLong("appSize");
                        config.appClassName = optTrimmedString(exportJson, "appClassName");
                        config.appDownloadUrl = optTrimmedString(exportJson, "appDownloadUrl");
                        config.appMd5 = optTrimmedString(exportJson, "appMd5");
                        config.appDownloadHint = optTrimmedString(exportJson, "appDownloadHint");
                        config.appDownloadAlert = optTrimmedString(exportJson, "appDownloadAlert");
                        config.actionNewsTab = optTrimmedString(exportJson, "actionNewsTab");
                        config.actionNewsDetail = optTrimmedString(exportJson, "actionNewsDetail");
                        config.classNewsDetail = optTrimmedString(exportJson, "classNewsDetail");
                        config.sceneNewsDetail = exportJson.optInt("sceneNewsDetail");
                        config.subSceneNewsDetail = exportJson.optInt("subSceneNewsDetail");
                        config.actionVideoDetail = optTrimmedString(exportJson, "actionVideoDetail");
                        config.classVideoDetail = optTrimmedString(exportJson, "classVideoDetail");
                        config.sceneVideoDetail = exportJson.optInt("sceneVideoDetail");
                        config.subSceneVideoDetail = exportJson.optInt("subSceneVideoDetail");
                        // fromList and fromDetail are not trimmed. When either is empty,
                        // getKeyword or getSourceName falls back to its app-key default.
                        config.fromList = exportJson.optString("fromList");
                        config.fromDetail = exportJson.optString("fromDetail");
                        return config;
                    } else {
                        return config;
                    }
                }
            } catch (Exception e) {
                SdkLogger.debug("ExportConfig", "#buildFromJson : parse json error !!!");
            }
        }

        return null;
    }

    /**
     * Returns "" for a null object; otherwise returns the named value trimmed, where a missing key
     * gives "" through optString.
     */
    private static String optTrimmedString(JSONObject jsonObject, String name) {
        return jsonObject == null ? "" : jsonObject.optString(name).trim();
    }

    /**
     * Array counterpart of optTrimmedString, reading the element at the given index.
     */
    static String optTrimmedArrayString(JSONArray jsonArray, int index) {
        return jsonArray == null ? "" : jsonArray.optString(index).trim();
    }

}
