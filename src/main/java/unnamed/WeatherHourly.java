/*
 * Holds one weather reading as strings, the same fields as WeatherCurrent plus a time, and
 * converts it to and from a JSON object with the same keys both ways. A null argument gives null
 * in either direction, and missing keys read as empty strings.
 */
package unnamed;

import org.json.JSONObject;

public class WeatherHourly {
    public String imageId;
    public String text;
    public String temperature;
    public String windType;
    public String windPower;
    public String time;

    public static WeatherHourly fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        WeatherHourly item = new WeatherHourly();
        item.imageId = json.optString("imgid");
        item.text = json.optString("text");
        // temperature maps to the key centigrade, matching WeatherCurrent.
        item.temperature = json.optString("centigrade");
        item.windType = json.optString("windtype");
        item.windPower = json.optString("windpower");
        item.time = json.optString("time");
        return item;
    }

    public static JSONObject toJson(WeatherHourly item) {
        if (item == null) {
            return null;
        }
        JSONObject data = new JSONObject();
        JsonUtils2.putString(data, "imgid", item.imageId);
        JsonUtils2.putString(data, "text", item.text);
        JsonUtils2.putString(data, "centigrade", item.temperature);
        JsonUtils2.putString(data, "windtype", item.windType);
        JsonUtils2.putString(data, "windpower", item.windPower);
        JsonUtils2.putString(data, "time", item.time);
        return data;
    }
}
