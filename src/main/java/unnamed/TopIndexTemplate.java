/*
 * Holds an index, a raw JSON data object, a data URL and two refresh integers, and converts them
 * to and from JSON. toJson writes the inherited fields through superToJson and fromJsonString
 * reads them through superParseJson, so both directions share one key layout.
 */
package unnamed;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import org.json.JSONException;
import org.json.JSONObject;

public class TopIndexTemplate extends TemplateBase {
    public int dataRefreshInterval;
    public int dataRefreshPolicy;
    public JSONObject data;
    /**
     * Stored under the key dataURL in both directions, not under the field name.
     */
    public String dataUrl;
    public int topIndex;

    @Override
    public String toJsonString() {
        return toJson().toString();
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        superToJson(json);
        JsonUtils2.putInt(json, "topIndex", topIndex);
        JsonUtils2.putJsonObject(json, "data", data);
        JsonUtils2.putInt(json, "dataRefreshPolicy", dataRefreshPolicy);
        JsonUtils2.putInt(json, "dataRefreshInterval", dataRefreshInterval);
        JsonUtils2.putString(json, "dataURL", dataUrl);
        return json;
    }

    /**
     * Malformed text raises JSONException, which prints its trace and yields null. Missing keys
     * give 0 or empty strings, and a missing data object leaves data null.
     */
    public static TopIndexTemplate fromJsonString(String s) {
        TopIndexTemplate topIndexTemplate = null;
        try {
            topIndexTemplate = new TopIndexTemplate();
            JSONObject json = new JSONObject(s);
            topIndexTemplate.superParseJson(json);
            topIndexTemplate.topIndex = json.optInt("topIndex");
            topIndexTemplate.dataUrl = json.optString("dataURL");
            topIndexTemplate.data = json.optJSONObject("data");
            topIndexTemplate.dataRefreshInterval = json.optInt("dataRefreshInterval");
            topIndexTemplate.dataRefreshPolicy = json.optInt("dataRefreshPolicy");
        } catch (JSONException e) {
            e.printStackTrace();
            topIndexTemplate = null;
        }
        return topIndexTemplate;
    }
}
