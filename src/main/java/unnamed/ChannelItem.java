/*
 * Holds one channel entry (a ChannelInfo plus integer position and state) and converts entries and
 * lists of entries to and from JSON. A list is stored as an object whose channel_list array holds
 * one object per entry. Each entry's channel is stored as a nested JSON string made by
 * ChannelInfo.toJsonString and read back with ChannelInfo.fromJson. The parsing entry points
 * swallow every Throwable, so bad input yields null or an empty or partial list rather than an
 * exception.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelItem {
    public ChannelInfo channel;
    public int position;
    public int state;
    
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // The channel goes in as a string, not a nested object, which is why fromJsonObject reads
        // it back with optString.
        JsonUtils2.putString(json, ChannelItem.KeyConst.CHANNEL, channel.toJsonString());
        JsonUtils2.putInt(json, ChannelItem.KeyConst.POSITION, position);
        JsonUtils2.putInt(json, ChannelItem.KeyConst.STATE, state);
        return json;
    }

    public final static ChannelItem fromJson(String json) {
        ChannelItem channelItem = null;
        try {
            channelItem = fromJsonObject(new JSONObject(json));
        } catch (Throwable t) {

        }
        return channelItem;
    }

    final static ChannelItem fromJsonObject(JSONObject json) {
        ChannelItem channelItem;
        if (json == null) {
            channelItem = null;
        } else {
            channelItem = new ChannelItem();
            channelItem.channel = ChannelInfo.fromJson(json.optString(ChannelItem.KeyConst.CHANNEL));
            // Missing position or state keys read as 0 through optInt.
            channelItem.position = json.optInt(ChannelItem.KeyConst.POSITION);
            channelItem.state = json.optInt(ChannelItem.KeyConst.STATE);
        }
        return channelItem;
    }

    /**
     * Pairs scenes and names into channels through ChannelInfo.fromArrays, then wraps each one as
     * an entry with position and state 0.
     */
    public final static ArrayList<ChannelItem> fromArrays(String[] scenes, String[] names) {
        return fromChannels(ChannelInfo.fromArrays(scenes, names));
    }

    public final static ArrayList<ChannelItem> fromChannels(List<ChannelInfo> c) {
        ArrayList<ChannelItem> channelItems = null;
        // A null or empty input gives null rather than an empty list, so callers must handle null.
        if (c != null && c.size() > 0) {
            channelItems = new ArrayList<ChannelItem>();
            for (int i = 0; i < c.size(); i++) {
                ChannelItem channelItem = new ChannelItem();
                channelItem.channel = c.get(i);
                channelItem.position = 0;
                channelItem.state = 0;
                channelItems.add(channelItem);
            }
        }
        return channelItems;
    }
    
    public final static JSONObject listToJson(List<ChannelItem> list) {
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        for (ChannelItem item : list)
            array.put(item.toJson());
        try {
            json.put(ChannelItem.KeyConst.CHANNEL_LIST, array);
        } catch (Throwable t) {
            
        }
        return json;
    }
    
    /**
     * Returns an empty list when the string does not parse; if parsing fails partway, entries
     * added before the failure stay in the result.
     */
    public final static List<ChannelItem> listFromJson(String json) {
        List<ChannelItem> channelItems = new ArrayList<ChannelItem>();
        try {
            JSONObject object = new JSONObject(json);
            JSONArray array = object.optJSONArray(KeyConst.CHANNEL_LIST);
            List<JSONObject> objects = JsonUtils2.toList(array);
            for (JSONObject jsonObject : objects) {
                channelItems.add(ChannelItem.fromJsonObject(jsonObject));
            }
        } catch (Throwable t) {
            
        }
        return channelItems;
    }
    
    /**
     * These key strings are the saved format; renaming any of them makes previously stored lists
     * read back with missing values.
     */
    static class KeyConst {
        public static final String CHANNEL = "template_channel";
        public static final String CHANNEL_LIST = "channel_list";
        public static final String POSITION = "user_positon";
        public static final String STATE = "user_state";
    }

}
