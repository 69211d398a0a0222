package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One news channel as the server lists it ("c" is the channel code). Versions of the code name
 * the code channelId, id, code, channel or channelName and the title name; parsing fills all
 * of them from one another.
 */
public class ChannelInfo {
    private static final String LIST_KEY = "channels";

    public String channelId;
    public String id;
    public String code;
    public String channel;
    public String name;
    public String channelName;
    public String url;
    public String extra;
    public String visibility;
    /** "1": the user added the channel; "" or "0": not. */
    public String userFlag;
    /** "1": an extra channel. */
    public String extFlag;
    public String updateFlag;
    public String redDotFlag;
    public String newChannelFlag;
    public List<SubChannelInfo> subChannels;

    private void fillAliases() {
        if (TextUtils.isEmpty(channelId)) {
            channelId = !TextUtils.isEmpty(id) ? id : !TextUtils.isEmpty(code) ? code : channel;
        }
        if (TextUtils.isEmpty(id)) id = channelId;
        if (TextUtils.isEmpty(code)) code = channelId;
        if (TextUtils.isEmpty(channel)) channel = channelId;
        if (TextUtils.isEmpty(name)) name = channelName;
        // The news pages (NewsPortalSingleView, NewsPortalWebview) key a page by channelName and match it with the
        // code that a tab selection sends, so channelName is the code too.
        if (TextUtils.isEmpty(channelName)) channelName = channelId;
    }

    public static ChannelInfo fromJsonObject(JSONObject json) {
        if (json == null) {
            return null;
        }
        ChannelInfo info = new ChannelInfo();
        info.channelId = json.optString("c");
        info.id = json.optString("id");
        info.code = json.optString("code");
        info.channel = json.optString("channel");
        info.name = json.optString("name");
        info.channelName = json.optString("channel_name");
        info.url = json.optString("url");
        info.extra = json.optString("extra");
        info.visibility = json.optString("visibility");
        info.userFlag = json.optString("user_flag");
        info.extFlag = json.optString("ext_flag");
        info.updateFlag = json.optString("update_flag");
        info.redDotFlag = json.optString("red_dot_flag");
        info.newChannelFlag = json.optString("new_channel_flag");
        JSONArray subs = json.optJSONArray("sub_channels");
        if (subs != null) {
            info.subChannels = new ArrayList<SubChannelInfo>();
            for (int i = 0; i < subs.length(); i++) {
                JSONObject sub = subs.optJSONObject(i);
                if (sub != null) {
                    info.subChannels.add(SubChannelInfo.fromJson(sub.toString()));
                }
            }
        }
        info.fillAliases();
        return info;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils2.putString(json, "c", channelId);
        JsonUtils2.putString(json, "id", id);
        JsonUtils2.putString(json, "code", code);
        JsonUtils2.putString(json, "channel", channel);
        JsonUtils2.putString(json, "name", name);
        JsonUtils2.putString(json, "channel_name", channelName);
        JsonUtils2.putString(json, "url", url);
        JsonUtils2.putString(json, "extra", extra);
        JsonUtils2.putString(json, "visibility", visibility);
        JsonUtils2.putString(json, "user_flag", userFlag);
        JsonUtils2.putString(json, "ext_flag", extFlag);
        JsonUtils2.putString(json, "update_flag", updateFlag);
        JsonUtils2.putString(json, "red_dot_flag", redDotFlag);
        JsonUtils2.putString(json, "new_channel_flag", newChannelFlag);
        return json;
    }

    public String toJsonString() {
        return toJson().toString();
    }

    /**
     * The same channel when all its fields are: the portal's pager keeps copies of the list and
     * rebuilds its pages only when the channels differ (ChannelManager2.isChannelListChanged).
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof ChannelInfo && fields().equals(((ChannelInfo) other).fields());
    }

    @Override
    public int hashCode() {
        return fields().hashCode();
    }

    /** The fields as a copy holds them (a field never set reads as empty). */
    private String fields() {
        return fromJsonObject(toJson()).toJsonString();
    }

    /** Null for bad JSON. */
    public static ChannelInfo fromJson(String json) {
        try {
            return fromJsonObject(new JSONObject(json));
        } catch (Throwable t) {
            return null;
        }
    }

    public static ChannelInfo copyOf(ChannelInfo other) {
        ChannelInfo copy = fromJsonObject(other.toJson());
        copy.subChannels = other.subChannels;
        return copy;
    }

    /**
     * names[i] and codes[i] make one channel.
     */
    public static List<ChannelInfo> fromArrays(String[] names, String[] codes) {
        List<ChannelInfo> list = new ArrayList<ChannelInfo>();
        for (int i = 0; i < names.length && i < codes.length; i++) {
            ChannelInfo info = new ChannelInfo();
            info.name = names[i];
            info.channelId = codes[i];
            info.fillAliases();
            list.add(info);
        }
        return list;
    }

    /** The server's "data" array. */
    public static List<ChannelInfo> parseList(Context context, JSONArray array) {
        List<ChannelInfo> list = new ArrayList<ChannelInfo>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                ChannelInfo info = fromJsonObject(array.optJSONObject(i));
                if (info != null) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    /** A JSON array as written by toJsonArray; empty for bad JSON. */
    public static List<ChannelInfo> parseList(String json) {
        try {
            return parseList(null, new JSONArray(json));
        } catch (Throwable t) {
            return new ArrayList<ChannelInfo>();
        }
    }

    public static JSONArray toJsonArray(List<ChannelInfo> list) {
        JSONArray array = new JSONArray();
        for (ChannelInfo info : list) {
            array.put(info.toJson());
        }
        return array;
    }

    public static JSONObject toJsonObject(List<ChannelInfo> list) {
        JSONObject json = new JSONObject();
        JsonUtils2.putJsonArray(json, LIST_KEY, toJsonArray(list));
        return json;
    }

    /** Reads what toJsonObject(List) wrote; empty for bad JSON. */
    public static List<ChannelInfo> listFromJson(String json) {
        try {
            return parseList(null, new JSONObject(json).optJSONArray(LIST_KEY));
        } catch (Throwable t) {
            return new ArrayList<ChannelInfo>();
        }
    }

    /** The map by channel code, as one object of code to channel. */
    public static JSONObject toJsonObject(HashMap<String, ChannelInfo> map) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, ChannelInfo> entry : map.entrySet()) {
            JsonUtils2.putJsonObject(json, entry.getKey(), entry.getValue().toJson());
        }
        return json;
    }

    public static String mapToJson(HashMap<String, ChannelInfo> map) {
        return toJsonObject(map).toString();
    }

    /** Null when nothing or bad JSON is given. */
    public static HashMap<String, ChannelInfo> mapFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            HashMap<String, ChannelInfo> map = new HashMap<String, ChannelInfo>();
            JSONArray names = object.names();
            for (int i = 0; names != null && i < names.length(); i++) {
                String key = names.getString(i);
                ChannelInfo info = fromJsonObject(object.optJSONObject(key));
                if (info != null) {
                    map.put(key, info);
                }
            }
            return map;
        } catch (Throwable t) {
            return null;
        }
    }
}
