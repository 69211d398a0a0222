/*
 * Stores per-scene channel data in the scene_channel_status store under keys made of the scene id
 * plus a suffix: scene home uses home_refresh_time for its refresh time and home_list for its
 * channel list string.
 */
package unnamed;

import android.content.Context;

public class SceneChannelStatus {

    private static final boolean debug = SdkParams.isDebug();

    /**
     * Returns 0 when the scene was never refreshed.
     */
    public static long getRefreshTime(Context context, String sceneID) {
        return PrefsHelper.getLong(context, sceneID + "_refresh_time",
                0L, "scene_channel_status");
    }

    /**
     * 设置scene的刷新时间
     * @param context
     * @param sceneID
     * @param refreshTime
     */
    public static void setRefreshTime(Context context, String sceneID, long refreshTime) {
        PrefsHelper.putLong(context, sceneID + "_refresh_time", refreshTime, "scene_channel_status");
    }

    /**
     * Returns null when no list is stored for the scene.
     */
    public static String getChannelList(Context context, String sceneID) {
        return PrefsHelper.getString(context, sceneID + "_list", null, "scene_channel_status");
    }

    public static void setChannelList(Context context, String sceneID, String list) {
        PrefsHelper.putString(context, sceneID + "_list", list, "scene_channel_status");
    }
}
