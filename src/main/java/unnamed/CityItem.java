/*
 * Maps a city entry to and from org.json objects, with the code stored under the key "c" and name
 * and index under their own names. parseJson and listFromJsonArray wrap fromJson for a string or
 * an array, and toJsonObject and listToJsonString go the other way. The level field is neither
 * read nor written by any of these methods.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityItem {
    public String index;
    public String name;
    public int level;
    public String code;
    /**
     * Returns null when the string is not a valid JSON object, since every exception is swallowed.
     */
    public static CityItem parseJson(String json) {
        CityItem item = null;
        try {
            item = fromJson(new JSONObject(json));
        } catch (Exception e) {
        }
        return item;
    }

    public static List<CityItem> listFromJsonArray(JSONArray array) {
        List<CityItem> list = null;
        if (array == null) {
            // A null array gives an immutable empty list, while a non-null one gives a mutable
            // list.
            list = Collections.emptyList();
        } else {
            list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                try {
                    // Entries that are not JSON objects, JSON null included, raise
                    // ClassCastException and are skipped, so an array of one object and the number
                    // 5 yields one item.
                    CityItem item = fromJson((JSONObject) array.get(i));
                    if (item != null) {
                        list.add(item);
                    }
                } catch (JSONException | ClassCastException e) {
                }
            }
        }
        return list;
    }

    public static CityItem fromJson(JSONObject obj) {
        CityItem cityItem = null;
        if (obj == null) {
            return cityItem;
        }
        cityItem = new CityItem();
        cityItem.code = obj.optString("c");
        cityItem.name = obj.optString("name");
        cityItem.index = obj.optString("index");
        return cityItem;
    }

    public String toJsonString() {
        JSONObject json = toJsonObject();
        return json != null ? json.toString() : null;
    }

    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        JsonUtils2.putString(json, "index", index);
        JsonUtils2.putString(json, "name", name);
        JsonUtils2.putString(json, "c", code);
        return json;
    }
    /**
     * Returns null, not "[]", for a null or empty list.
     */
    public static final String listToJsonString(List<CityItem> items) {
        String json = null;
        if (items != null && items.size() > 0) {
            JSONArray array = new JSONArray();
            for (CityItem item : items) {
                array.put(item.toJsonObject());
            }
            json = array.toString();
        }
        return json;
    }
}
