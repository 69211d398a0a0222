package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** A second-level channel of a news channel: its tab in the channel bar and its own page. */
public class SubChannelInfo {
    public String channel;
    public String name;
    public String logo;
    public String extra;
    /** "show" when the channel bar shows it. */
    public String showState;

    /** null for text that is not JSON. */
    public static SubChannelInfo fromJson(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            SubChannelInfo info = new SubChannelInfo();
            info.channel = json.optString("channel");
            info.name = json.optString("name");
            info.logo = json.optString("logo");
            info.extra = json.optString("extra");
            info.showState = json.optString("show_state");
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("channel", channel);
            json.put("name", name);
            json.put("logo", logo);
            json.put("extra", extra);
            json.put("show_state", showState);
        } catch (JSONException e) {
            return null;
        }
        return json.toString();
    }
}
