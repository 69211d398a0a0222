/*
 * Serializes the collected StatItem list into a JSON array string and can wrap that text in
 * single-line Base64.
 */
package unnamed;

import android.util.Base64;

import java.util.List;

import org.json.JSONArray;

public class StatsCollector {

    private static List<StatItem> items = null;
    public static String toJsonString() {
        // With no list, the result is an empty string rather than an empty array.
        if (items == null) {
            return "";
        }

        JSONArray arr = new JSONArray();
        for (int i = 0; i < items.size(); ++i) {
            StatItem item = items.get(i);
            JsonUtils2.addJson(arr, item.toJson());
        }
        return arr.toString();
    }

    public static String toBase64() {
        String json = toJsonString();
        // NO_WRAP keeps the Base64 output on one line, with no line breaks added.
        return String.valueOf(Base64.encodeToString(json.getBytes(), Base64.NO_WRAP));
    }
}
