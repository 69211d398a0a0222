package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One video channel: {"name", "id", "status", "red_dot", "seq"} in the stored "channel_list" and
 * in the server's "online" list. info (also named channelInfo) is the channel as a ChannelInfo,
 * its code being "video_" and the id.
 */
public class ChannelItem2 {
    /** A video page's channel is channelName + "_" + suffix, "video_N": the key the pager, the page and the video server (c=video&channel_id=N) use. */
    public static final String SUFFIX = "video";

    public int id;
    public int channelId;
    public String status;
    public String redDot;
    public String seq;
    public String suffix;
    public ChannelInfo info;
    public ChannelInfo channelInfo;

    static ChannelItem2 fromJsonObject(JSONObject json) {
        if (json == null) {
            return null;
        }
        ChannelItem2 item = new ChannelItem2();
        item.id = json.optInt("id");
        item.channelId = item.id;
        item.status = json.optString("status");
        item.redDot = json.optString("red_dot");
        item.seq = json.optString("seq");
        item.suffix = String.valueOf(item.id);
        ChannelInfo info = new ChannelInfo();
        info.name = json.optString("name");
        info.channelName = SUFFIX;
        info.channelId = SUFFIX + "_" + item.id;
        info.id = info.channelId;
        info.code = info.channelId;
        info.channel = info.channelId;
        item.info = info;
        item.channelInfo = info;
        return item;
    }

    JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils2.putString(json, "name", info == null ? "" : info.name);
        JsonUtils2.putInt(json, "id", id);
        JsonUtils2.putString(json, "status", status);
        JsonUtils2.putString(json, "red_dot", redDot);
        JsonUtils2.putString(json, "seq", seq);
        return json;
    }

    /** Null input gives an empty list. */
    public static List<ChannelItem2> parseList(JSONArray array) {
        List<ChannelItem2> list = new ArrayList<ChannelItem2>();
        for (int i = 0; array != null && i < array.length(); i++) {
            ChannelItem2 item = fromJsonObject(array.optJSONObject(i));
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    /** Reads what toJsonObject wrote; null for bad JSON. */
    public static List<ChannelItem2> fromJson(String json) {
        try {
            return parseList(new JSONObject(json).optJSONArray("channel_list"));
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject toJsonObject(List<ChannelItem2> list) {
        JSONArray array = new JSONArray();
        for (ChannelItem2 item : list) {
            array.put(item.toJson());
        }
        JSONObject json = new JSONObject();
        JsonUtils2.putJsonArray(json, "channel_list", array);
        return json;
    }
}
