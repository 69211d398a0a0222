/*
 * Represents one forecast day, with date, week and lunarDate strings plus day, night and pm25
 * sub-objects, and converts single items and lists between JSON and objects. The nested objects
 * are parsed and written by their own classes, so the key names used here must stay in step with
 * WeatherInfo, WeatherHourly and AirQuality.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherForecast {
    public String date;
    public String week;
    public String lunarDate;
    public WeatherInfo dayWeather;
    public WeatherHourly nightWeather;
    public AirQuality pm25;

    public static WeatherForecast fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        WeatherForecast item = new WeatherForecast();
        item.date = json.optString("date");
        item.week = json.optString("week");
        item.lunarDate = json.optString("nongli");
        // A missing or non-object day, night or pm25 entry gives null from optJSONObject, and each
        // nested fromJson then returns null for that field.
        item.dayWeather = WeatherInfo.fromJson(json.optJSONObject("day"));
        item.nightWeather = WeatherHourly.fromJson(json.optJSONObject("night"));
        item.pm25 = AirQuality.fromJson(json.optJSONObject("pm25"));
        return item;
    }

    public static JSONObject toJson(WeatherForecast item) {
        if (item == null) {
            return null;
        }
        JSONObject data = new JSONObject();
        JsonUtils2.putString(data, "date", item.date);
        JsonUtils2.putString(data, "week", item.week);
        JsonUtils2.putString(data, "nongli", item.lunarDate);
        JsonUtils2.putJsonObject(data, "day", WeatherInfo.toJson(item.dayWeather));
        JsonUtils2.putJsonObject(data, "night", WeatherHourly.toJson(item.nightWeather));
        JsonUtils2.putJsonObject(data, "pm25", AirQuality.toJson(item.pm25));
        return data;
    }

    public static List<WeatherForecast> listFromJsonString(String jsonstring) {
        if (TextUtils.isEmpty(jsonstring)) {
            return null;
        }

        // Malformed text, or a top-level value that is not an array, is caught and yields null.
        try {
            JSONArray jsonarray = new JSONArray(jsonstring);
            return listFromJson(jsonarray);
        } catch (Throwable e) {
            return null;
        }
    }

    public static List<WeatherForecast> listFromJson(JSONArray items) {
        // A null or empty array returns null rather than an empty list, so callers must check for
        // null.
        if (items == null || items.length() <= 0) {
            return null;
        } else {
            List<WeatherForecast> items2 = new ArrayList<WeatherForecast>();
            for (int i = 0; i < items.length(); ++i) {
                // Elements that are not objects come back null from optJSONObject and are skipped,
                // so for [{...}, 5, {...}] the result holds two items.
                WeatherForecast item = fromJson(items.optJSONObject(i));
                if (null != item) {
                    items2.add(item);
                }
            }
            return items2;
        }
    }

    public static JSONArray listToJson(List<WeatherForecast> items2) {
        // Mirrors listFromJson: null or empty input gives null, and null list entries are dropped
        // because toJson returns null for them.
        if (items2 == null || items2.size() <= 0) {
            return null;
        } else {
            JSONArray items = new JSONArray();
            for (WeatherForecast item2 : items2) {
                JSONObject obj = WeatherForecast.toJson(item2);
                if (null != obj) {
                    items.put(obj);
                }
            }
            return items;
        }
    }
}
