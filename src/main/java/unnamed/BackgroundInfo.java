/*
 * Immutable background type and value that converts to and from a JSON object using the keys
 * "backgroundType" and "background".
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 列表背景信息
 */
public class BackgroundInfo {
    public final int type;
    public final String value;

    public BackgroundInfo(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public String toJsonString() {
        JSONObject json = toJson();
        return json != null ? json.toString() : null;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils2.putInt(json, "backgroundType", type);
        JsonUtils2.putString(json, "background", value);
        return json;
    }

    /**
     * Returns null instead of throwing for malformed JSON, a negative type or an empty value; a
     * missing "backgroundType" reads as 0 and is accepted.
     */
    public static BackgroundInfo fromJson(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            int type = json.optInt("backgroundType");
            String value = json.optString("background");
            if (type >= 0 && !TextUtils.isEmpty(value)) {
                return new BackgroundInfo(type, value);
            }
        } catch (Throwable e) {
        }
        return null;
    }

}
