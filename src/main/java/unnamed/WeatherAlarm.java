/*
 * Holds one weather alarm record with location, two alarm types and pictures, times, URL, content
 * and a colour field, and converts lists of them to and from org.json arrays. parseList turns a
 * JSON string into records through listFromJsonArray and fromJson. listToJsonArray uses
 * toJsonObject, which writes the same twelve keys that fromJson reads.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherAlarm {
    public String time;
    public String province;
    public String city;
    public String county;
    public String alarmTp1;
    public String alarmTp2;
    public String alarmPic1;
    public String alarmPic2;
    public String pubTime;
    public String url;
    public String content;
    public String alarmTp2Color;
    
    public static List<WeatherAlarm> parseList(String json) {
        List<WeatherAlarm> items = null;
        // An empty or null string, or text that is not a JSON array, gives null; every Throwable
        // from parsing is swallowed.
        if (!TextUtils.isEmpty(json)) {
            try {
                items = listFromJsonArray(new JSONArray(json));
            } catch (Throwable ignored) {
            }
        }
        return items;
    }
    
    public static List<WeatherAlarm> listFromJsonArray(JSONArray array) {
        List<WeatherAlarm> items = null;
        // A null or empty array gives null, not an empty list; an array holding only non-object
        // entries gives an empty list, since those entries parse to null and are skipped.
        if (array == null || array.length() <= 0) {
            return items;
        }
        items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            WeatherAlarm item = fromJson(array.optJSONObject(i));
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }
    
    public static JSONArray listToJsonArray(List<WeatherAlarm> list) {
        JSONArray array = null;
        // Returns null for a null or empty list; null alarms in the list are skipped.
        if (list != null && list.size() > 0) {
            array = new JSONArray();
            for (WeatherAlarm alarm : list) {
                JSONObject json = toJsonObject(alarm);
                if (json != null) {
                    array.put(json);
                }
            }
        }
        return array;
    }
    
    /**
     * Missing keys become empty strings through optString.
     */
    public static WeatherAlarm fromJson(JSONObject obj) {
        WeatherAlarm alarm = null;
        if (obj == null) {
            return alarm;
        }
        alarm = new WeatherAlarm();
        alarm.time = obj.optString("time");
        alarm.province = obj.optString("province");
        alarm.city = obj.optString("city");
        alarm.county = obj.optString("county");
        alarm.alarmTp1 = obj.optString("alarmTp1");
        alarm.alarmTp2 = obj.optString("alarmTp2");
        alarm.alarmPic1 = obj.optString("alarmPic1");
        alarm.alarmPic2 = obj.optString("alarmPic2");
        alarm.pubTime = obj.optString("pubTime");
        alarm.url = obj.optString("url");
        alarm.content = obj.optString("content");
        alarm.alarmTp2Color = obj.optString("alarmTp2Color");
        return alarm;
    }
    
    public static JSONObject toJsonObject(WeatherAlarm alarm) {
        JSONObject obj = null;
        if (alarm == null) {
            return obj;
        }
        obj = new JSONObject();
        JsonUtils2.putString(obj, "time", alarm.time);
        JsonUtils2.putString(obj, "province", alarm.province);
        JsonUtils2.putString(obj, "city", alarm.city);
        JsonUtils2.putString(obj, "county", alarm.county);
        JsonUtils2.putString(obj, "alarmTp1", alarm.alarmTp1);
        JsonUtils2.putString(obj, "alarmTp2", alarm.alarmTp2);
        JsonUtils2.putString(obj, "alarmPic1", alarm.alarmPic1);
        JsonUtils2.putString(obj, "alarmPic2", alarm.alarmPic2);
        JsonUtils2.putString(obj, "pubTime", alarm.pubTime);
        JsonUtils2.putString(obj, "content", alarm.content);
        JsonUtils2.putString(obj, "alarmTp2Color", alarm.alarmTp2Color);
        JsonUtils2.putString(obj, "url", alarm.url);
        return obj;
    }
}
