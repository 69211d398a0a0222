/*
 * One tracker call: URL, HTTP method, optional JSON body and channel, plus a flag that stops
 * repeated error reports. toJson writes it with the keys parse reads, including c for the channel.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public class TrackerRequest {

    public String url;
    public String method;
    // post params
    public JSONObject body;
    // source, e.g. gdt
    public String channel;
    // set once an error event was reported for this tracker
    public boolean sent = false;

    /**
     * Exact, case-sensitive match on gdt. A null channel gives false.
     */
    public boolean isGdtSource() {
        return TextUtils.equals("gdt", channel);
    }

    /**
     * Field-by-field copy. The body JSONObject is shared with the original, not cloned.
     */
    public TrackerRequest copy() {
        TrackerRequest copy = new TrackerRequest();
        copy.url = url;
        copy.method = method;
        copy.body = body;
        copy.channel = channel;
        copy.sent = sent;
        return copy;
    }

    public JSONObject toJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            JsonUtils3.putJsonString(json, "url", url);
            JsonUtils3.putJsonString(json, "method", method);
            JsonUtils3.putJsonObject(json, "body", body);
            JsonUtils3.putJsonString(json, "c", channel);
        } catch (Exception e) {
        }
        return json;
    }
}
