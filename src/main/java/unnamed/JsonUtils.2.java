package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	/**
	 * A JSONException is swallowed in every helper here, leaving the key unchanged. A null value
	 * removes the key.
	 */
	public static void putJsonString(JSONObject json, String name, String value) {
		try {
			json.put(name, value);
		} catch (JSONException e) {
			
		}
	}
	
	
	/**
	 * org.json rejects NaN and infinite values, so such a value is silently not stored.
	 */
	public static void putJsonDouble(JSONObject json, String name, double value) {
		try {
			json.put(name, value);
		} catch (JSONException e) {
			
		}
	}
	
	
	public static void putJsonInt(JSONObject json, String name, int value) {
		try {
			json.put(name, value);
		} catch (JSONException e) {
			
		}
	}
	
	
	public static void putJsonLong(JSONObject json, String name, long value) {
		try {
			json.put(name, value);
		} catch (JSONException e) {
			
		}
	}
	
	
	public static void putJsonBoolean(JSONObject json, String name, boolean value) {
		try {
			json.put(name, value);
		} catch (JSONException e) {
			
		}
	}
	
	public static void putJsonObject(JSONObject json, String name, JSONObject value) {
		try {
			json.put(name, value);
		} catch (JSONException e) {

		}
	}
	public static void putJsonArray(JSONObject json, String name, JSONArray value) {
		try {
			json.put(name, value);
		} catch (JSONException e) {
		}
	}

	/**
	 * Appends to the end of the array. A null value is appended as an entry.
	 */
	public static void addJsonObject(JSONArray json, JSONObject value) {
		try {
			json.put(value);
		} catch (Exception e) {
		}
	}
}
