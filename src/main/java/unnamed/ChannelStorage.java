/*
 * Saves and loads the shown and optional channel lists as JSON strings in the
 * news_final_channel_pref preferences, under show_infos_list and optional_info_lists. Loading
 * returns null when nothing is stored, which ChannelManager takes as the signal to rebuild the
 * lists. A stored string that does not parse gives an empty list instead. Each read and write is
 * logged in debug builds.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import org.json.JSONObject;

public class ChannelStorage {

    public static List<ChannelItem> loadShowChannels(Context context) {
        String json = readShowChannelsJson(context);
        // Null and empty strings both count as nothing stored.
        return TextUtils.isEmpty(json) ? null : ChannelItem.listFromJson(json);
    }

    private static String readShowChannelsJson(Context context) {
        String value = PrefsHelper.getString(context, "show_infos_list", null, "news_final_channel_pref");
        if (AppContext.isDebug()) {
            Log.d("ChannelManagerImpl", "getFinalShowInfoList value:" + 
                    (value == null ? "null" : value));
        }
        return value;
    }

    public static void saveShowChannels(Context context, List<ChannelItem> channels) {
        JSONObject json = ChannelItem.listToJson(channels);
        // listToJson always returns an object, so every save call writes and replaces any earlier
        // value.
        if (json != null)
            writeShowChannelsJson(context, json.toString());
    }

    private static void writeShowChannelsJson(Context context, String json) {
        if (AppContext.isDebug()) {
            Log.d("ChannelManagerImpl", "setFinalShowInfoList channels:" + 
                    (json == null ? "null" : json));
        }
        PrefsHelper.putString(context, "show_infos_list", json, "news_final_channel_pref");
    }

    public static List<ChannelItem> loadOptionalChannels(Context context) {
        String json = readOptionalChannelsJson(context);
        // Same null-versus-empty rule as for the shown list.
        return TextUtils.isEmpty(json) ? null : ChannelItem.listFromJson(json);
    }

    private static String readOptionalChannelsJson(Context context) {
        String value = PrefsHelper.getString(context, "optional_info_lists", null, "news_final_channel_pref");
        if (AppContext.isDebug()) {
            Log.d("ChannelManagerImpl", "getFinalOptionalInfoList value:" + 
                    (value == null ? "null" : value));
        }
        return value;
    }

    public static void saveOptionalChannels(Context context, List<ChannelItem> channels) {
        JSONObject json = ChannelItem.listToJson(channels);
        if (json != null)
            writeOptionalChannelsJson(context, json.toString());
    }

    private static void writeOptionalChannelsJson(Context context, String json) {
        if (AppContext.isDebug()) {
            Log.d("ChannelManagerImpl", "setFinalShowInfoList channels:"
                    + (json == null ? "null" : json));
        }
        // This key must match the one in readOptionalChannelsJson for saved lists to load back.
        PrefsHelper.putString(context, "optional_info_lists", json, "news_final_channel_pref");
    }
    
}
