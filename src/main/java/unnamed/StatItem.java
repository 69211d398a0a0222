/*
 * Holds one network measurement and writes it to a JSON object, with time under time_delay,
 * httpStatus under http_status and netStatus under net_status.
 */
package unnamed;

import org.json.JSONObject;

public class StatItem {
    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;
    public static int TYPE_THREE = 3;
    public static int TYPE_FOUR = 4;

    public long time;
    public int httpStatus;
    public int netStatus;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils2.putLong(json, "time_delay", time);
        JsonUtils2.putInt(json, "http_status", httpStatus);
        JsonUtils2.putInt(json, "net_status", netStatus);
        return json;
    }
}
