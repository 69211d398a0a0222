/*
 * Maps an air-quality JSON object to five string fields and back, using the same keys in both
 * directions so the output of toJson can be read again by fromJson.
 */
package unnamed;

import org.json.JSONObject;

public class AirQuality {
    public String pm25;
    public String curPm;
    public String level;
    public String quality;
    public String desc;

    /**
     * Null input yields null, and a key that is missing becomes an empty string through optString
     * rather than null.
     */
    public static AirQuality fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AirQuality item = new AirQuality();
        item.pm25 = json.optString("pm25");
        // curPm is read from the lowercase key curpm, and toJson writes it back under that same
        // key.
        item.curPm = json.optString("curpm");
        item.level = json.optString("level");
        item.quality = json.optString("quality");
        item.desc = json.optString("desc");
        return item;
    }

    public static JSONObject toJson(AirQuality item) {
        if (item == null) {
            return null;
        }
        JSONObject data = new JSONObject();
        JsonUtils2.putString(data, "pm25", item.pm25);
        JsonUtils2.putString(data, "curpm", item.curPm);
        JsonUtils2.putString(data, "level", item.level);
        JsonUtils2.putString(data, "quality", item.quality);
        JsonUtils2.putString(data, "desc", item.desc);
        return data;
    }
}
