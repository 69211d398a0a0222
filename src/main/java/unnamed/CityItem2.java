/*
 * City entries read from and written to JSON, one at a time or as arrays.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityItem2 {
	public String index;
	public String name;
	public String code;
	public long timestamp;

	/**
	 * Null input gives the list from Collections.emptyList, which cannot be added to. Entries that
	 * are not JSON objects are skipped, so a three-element array containing one string yields two
	 * items.
	 */
	public static List<CityItem2> parseList(JSONArray jsons) {
		List<CityItem2> result = null;
		if (jsons == null) {
			result = Collections.emptyList();
		} else {
			result = new ArrayList<CityItem2>();
			for (int i = 0; i < jsons.length(); i++) {
				try {
					CityItem2 item = parse((JSONObject) jsons.get(i));
					if (item != null) {
						result.add(item);
					}
				} catch (JSONException | ClassCastException ex) {
				}
			}
		}
		return result;
	}

	/**
	 * Null for null input; missing keys give empty strings and a timestamp of 0.
	 */
	public static CityItem2 parse(JSONObject json) {
		CityItem2 item = null;
		if (json == null) {
			return item;
		}

		item = new CityItem2();
		item.code = json.optString("c");
		item.name = json.optString("name");
		item.index = json.optString("index");
		item.timestamp = json.optLong("timestamp");
		return item;
	}

	public String toJsonString() {
		JSONObject json = toJson();
		return json == null ? null : json.toString();
	}

	/**
	 * Uses the same keys that parse reads, with the code under "c", so an item survives a round
	 * trip.
	 */
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		JsonUtils.putJsonString(json, "index", index);
		JsonUtils.putJsonString(json, "name", name);
		JsonUtils.putJsonString(json, "c", code);
		JsonUtils.putJsonLong(json, "timestamp", timestamp);
		return json;
	}

	/**
	 * Returns null, not "[]", for a null or empty list.
	 */
	public static final String listToJson(List<CityItem2> list) {
		String result = null;
		if (list != null && list.size() > 0) {
			JSONArray array = new JSONArray();
			for (CityItem2 item : list) {
				array.put(item.toJson());
			}
			result = array.toString();
		}
		return result;
	}
}
