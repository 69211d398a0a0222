/*
 * Wraps org.json calls so callers never handle JSONException. The put helpers drop the value
 * silently on failure, parseJson returns null for null or malformed text, and toList copies an
 * array into a typed list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils2 {

    /**
     * A null array gives an empty list; elements that are null or throw on read are skipped.
     */
    public static <T> List<T> toList(JSONArray array) {
        List<T> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    Object obj = array.get(i);
                    if (obj != null) {
                        // The cast is unchecked, so a wrong element type fails only where the
                        // caller uses the element, not here.
                        list.add((T) obj);
                    }
                } catch (JSONException e) {
                }
            }
        }
        return list;
    }

    /**
     * A failed put leaves the object as it was and reports nothing.
     */
    public static void putString(JSONObject jsonObject, String key, String value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
        }
    }

    /**
     * org.json rejects NaN and infinite doubles, so such a value is simply not stored.
     */
    public static void putDouble(JSONObject jsonObject, String key, double value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
        }
    }

    public static void putInt(JSONObject jsonObject, String key, int value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
        }
    }

    public static void putLong(JSONObject jsonObject, String key, long value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
        }
    }

    public static void putBoolean(JSONObject jsonObject, String key, boolean value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
        }
    }

    public static void putJsonObject(JSONObject jsonObject, String key, JSONObject value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
        }
    }

    public static void putJsonArray(JSONObject jsonObject, String key, JSONArray value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
        }
    }

    public static JSONObject parseJson(String value) {
        if (value != null) {
            try {
                return new JSONObject(value);
            } catch (JSONException e) {
                // Malformed text prints the stack trace before returning null.
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void addJson(JSONArray array, JSONObject json) {
        array.put(json);
    }

}
