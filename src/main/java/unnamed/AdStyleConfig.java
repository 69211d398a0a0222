/*
 * Base for the display-style settings of ads in one scene at one request position, read from the
 * "adstyleconfigitem" cloud data. Subclasses supply the scene key and the position. loadStyle maps
 * the scene through the data's scene table to a style key, then reads day and night colors and a
 * type for that position, falling back to the entry under "-1". If the method runs to its end, any
 * type other than 0, 1 or 2 is reset to -1. Static helpers map ad-space types to scene strings,
 * and the builders make string maps of scene, type and flags for stats.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class AdStyleConfig {

    private static String TAG = "AdStyleConfig";

    /**
     * Scene keys returned by getSceneForSpaceType.
     */
    public static String SCENE_YOULIKE = "news_youlike";
    public static String SCENE_OTHER = "news_other";
    public static String SCENE_VIDEO_LIST = "news_video_list";
    public static String SCENE_VIDEO_DETAIL = "news_video_detail";
    public static String SCENE_VIDEO_DETAIL_RECOMMEND = "news_video_detail_recomment";
    public static String SCENE_DETAIL_RECOMMEND = "news_detail_recommend";
    public static String SCENE_DETAIL_ARTICLE_BOTTOM = "news_detail_article_bottom";
    public static String SCENE_DETAIL_COMMENT_UP = "news_detail_comment_up" ;
    private String colorDay;//color
    private String colorNight;//color

    /**
     * -1 means no valid style; once loadStyle has run to its end, only 0, 1 or 2 stay.
     */
    protected int type = -1;//样式

    public abstract int getRequestPosition();

    public abstract String getScene();

    /**
     * Example: with position 3, a scene table {"news_other":"s1"} and a style object
     * {"s1":{"-1":{"type":2}}}, there is no "3" entry, so the "-1" entry gives type 2. Both colors
     * become empty strings, the optString default.
     */
    public void loadStyle() {
        try {
            String cloudData = CloudConfigStore.getCloudData(AppContextHolder.getContext(), "adstyleconfigitem");
            String scene = getScene();
            // These early returns also skip the type check at the end, so fields keep their
            // previous values.
            if (TextUtils.isEmpty(cloudData)) {
                return;
            }
            if (TextUtils.isEmpty(scene)) {
                return;
            }

            JSONObject json = new JSONObject(cloudData);
            JSONObject sceneObj = json.optJSONObject("scene");
            String realScene = sceneObj.optString(scene);

            if (!TextUtils.isEmpty(scene)) {
                JSONObject styleObj = json.optJSONObject("style");
                if (styleObj != null) {
                    JSONObject realStyle = styleObj.optJSONObject(realScene);
                    if (realStyle != null) {
                        JSONObject pkey = realStyle.optJSONObject(String.valueOf(getRequestPosition()));
                        if (pkey != null) {
                            colorDay = pkey.optString("color_day");
                            colorNight = pkey.optString("color_night");
                            // optInt falls back to -1 when type is missing, and the check at the
                            // end keeps it at -1.
                            type = pkey.optInt("type", -1);
                        } else {
                            JSONObject none = realStyle.optJSONObject(String.valueOf(-1));
                            if (none != null) {
                                colorDay = none.optString("color_day");
                                colorNight = none.optString("color_night");
                                type = none.optInt("type", -1);
                            }
                        }
                    }
                }
            }
            AdLog.printDebug(TAG, "to=" + this.toString() + ",getRequestPosition()=" + getRequestPosition() + ",scene=" + getScene());

        } catch (Exception e) {
            e.printStackTrace();
            AdLog.printDebug(TAG, "err msg=" + e.getMessage());
        }
        if (!isValidType()) {
            type = -1;
        }
    }

    private boolean isValidType() {
        if (type == 0 ||
            2 == type ||
            1 == type) {
            return true;
        }
        return false;
    }


    /**
     * Types 2 and 3 share one scene, as do 8 and 1001; any type not listed returns an empty
     * string. The channel appears only in the log.
     */
    public static String getSceneForSpaceType(int adSpaceType, String channel) {

        AdLog.printDebug("AdContainerStyleItem", "adSpaceType=" + adSpaceType + ",channel=" + channel);

        String scene = "";
        switch (adSpaceType) {
            case 2:
            case 3:
                scene = SCENE_YOULIKE;
                break;
            case 4:
                scene = SCENE_OTHER;
                break;
            case 8:
            case 1001:
                scene = SCENE_VIDEO_LIST;
                break;
            case 9:
                scene = SCENE_VIDEO_DETAIL;
                break;
            case 10:
                scene = SCENE_VIDEO_DETAIL_RECOMMEND;
                break;
            case 14:
                scene = SCENE_DETAIL_RECOMMEND;
                break;
            case 15:
                scene = SCENE_DETAIL_ARTICLE_BOTTOM;
                break;
            case 16:
                scene = SCENE_DETAIL_COMMENT_UP;
                break;
        }
        return scene;
    }

    public String getColorDay() {
        return colorDay;
    }

    public String getColorNight() {
        return colorNight;
    }

    public int getType() {
        return type;
    }


    /**
     * The maps carry scene, type and isapp as strings. The ForScene variants fix type at "-1" for
     * callers with no loaded config.
     */
    public HashMap<String, String> toStatsParams(boolean isApp) {
        HashMap<String, String> map = new HashMap<>();
        map.put("scene", getScene());
        map.put("type", String.valueOf(type));
        map.put("isapp", String.valueOf(isApp));
        return map;
    }

    public static HashMap<String, String> toStatsParamsForScene(boolean isApp, String scene) {
        HashMap<String, String> map = new HashMap<>();
        map.put("scene", scene);
        map.put("type", "-1");
        map.put("isapp", String.valueOf(isApp));
        return map;
    }

    public HashMap<String, String> toStatusParams(int status, boolean isApp) {
        HashMap<String, String> map = new HashMap<>();
        map.put("scene", getScene());
        map.put("type", String.valueOf(type));
        map.put("status", String.valueOf(status));
        map.put("isapp", String.valueOf(isApp));
        return map;
    }

    public static HashMap<String, String> toStatusParamsForScene(int status, boolean isApp, String scene) {
        HashMap<String, String> map = new HashMap<>();
        map.put("scene", scene);
        map.put("type", "-1");
        map.put("status", String.valueOf(status));
        map.put("isapp", String.valueOf(isApp));
        return map;
    }

    @Override
    public String toString() {
        return "AdStyleConfig{" +
               "color_day='" + colorDay + '\'' +
               ", color_night='" + colorNight + '\'' +
               ", type=" + type +
               '}';
    }

    /**
     * getStyleType, toPvParams and toClickParams only pass through to getType, toStatsParams and
     * toStatusParams.
     */
    public int getStyleType() {
        return getType();
    }

    public HashMap<String, String> toPvParams(boolean isApp) {
        return toStatsParams(isApp);
    }

    public HashMap<String, String> toClickParams(int status, boolean isApp) {
        return toStatusParams(status, isApp);
    }
}
