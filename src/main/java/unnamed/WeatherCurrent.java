/*
 * Holds current weather conditions as strings and converts them from a JSON string, from a JSON
 * object and back to JSON. The keys match in both directions, so the output of toJson parses again
 * with fromJson.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public class WeatherCurrent {
    public String imageId;
    public String text;
    public String temperature;
    public String windType;
    public String windPower;

    /**
     * Null or empty text gives null, and any parse error is caught, so malformed input also
     * returns null instead of throwing.
     */
    public static WeatherCurrent fromJsonString(String jsonstring) {
        if (TextUtils.isEmpty(jsonstring)) {
            return null;
        }

        try {
            JSONObject jsonobject = new JSONObject(jsonstring);
            return fromJson(jsonobject);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Missing keys become empty strings through optString.
     */
    public static WeatherCurrent fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        WeatherCurrent item = new WeatherCurrent();
        item.imageId = json.optString("imgid");
        item.text = json.optString("text");
        // temperature is stored under the key centigrade in both directions.
        item.temperature = json.optString("centigrade");
        item.windType = json.optString("windtype");
        item.windPower = json.optString("windpower");
        return item;
    }

    public static JSONObject toJson(WeatherCurrent item) {
        if (item == null) {
            return null;
        }
        JSONObject data = new JSONObject();
        JsonUtils2.putString(data, "imgid", item.imageId);
        JsonUtils2.putString(data, "text", item.text);
        JsonUtils2.putString(data, "centigrade", item.temperature);
        JsonUtils2.putString(data, "windtype", item.windType);
        JsonUtils2.putString(data, "windpower", item.windPower);
        return data;
    }
}
