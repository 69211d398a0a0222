/*
 * Holds current weather readings and maps them to and from an org.json object whose keys differ
 * from the field names: temperature is stored under "centigrade" and imageId under "imgid".
 */
package unnamed;

import org.json.JSONObject;

public class WeatherInfo {
    public String imageId;//imgid
    public String temperature;//centigrade 摄氏度
    public String text;
    public String windType;
    public String windPower;
    public String time;
    
    public static WeatherInfo fromJson(JSONObject obj) {
        WeatherInfo info = null;
        // A null object gives null; missing keys become empty strings through optString.
        if (obj == null) {
            return info;
        }
        info = new WeatherInfo();
        info.imageId = obj.optString("imgid");
        info.text = obj.optString("text");
        info.temperature = obj.optString("centigrade");
        info.windType = obj.optString("windtype");
        info.windPower = obj.optString("windpower");
        info.time = obj.optString("time");
        return info;
    }
    
    /**
     * Writes the same six keys that fromJson reads, so its output parses back into the same
     * fields.
     */
    public static JSONObject toJson(WeatherInfo info) {
        JSONObject obj = null;
        if (info == null) {
            return obj;
        }
        obj = new JSONObject();
        JsonUtils2.putString(obj, "imgid", info.imageId);
        JsonUtils2.putString(obj, "text", info.text);
        JsonUtils2.putString(obj, "centigrade", info.temperature);
        JsonUtils2.putString(obj, "windtype", info.windType);
        JsonUtils2.putString(obj, "windpower", info.windPower);
        JsonUtils2.putString(obj, "time", info.time);
        return obj;
    }
}
