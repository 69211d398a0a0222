/*
 * A position and city, parsed from and written to JSON and convertible to a CityItem2.
 */
package unnamed;

import org.json.JSONObject;

public class LocationInfo {
	public double longitude;
	public double latitude;
	public String city;
	public String cityCode;
	public String enId;
	public long timestamp;

	/**
	 * Null for null input. A missing x or y becomes NaN. The city code is read from citycode,
	 * falling back to cityCode, which is the key toJson writes.
	 */
	public static LocationInfo parse(JSONObject json) {
		LocationInfo location = null;
		if (json == null) {
			return location;
		}

		location = new LocationInfo();
		location.longitude = json.optDouble("x");
		location.latitude = json.optDouble("y");
		location.city = json.optString("city");
		location.cityCode = json.optString("citycode", json.optString("cityCode"));
		location.enId = json.optString("enid");
		location.timestamp = json.optLong("timestamp");
		// A missing or zero timestamp is replaced by the time of parsing, so a parsed entry never
		// has timestamp 0.
		if (location.timestamp == 0L) {
			location.timestamp = System.currentTimeMillis();
		}

		return location;
	}

	public String toJsonString() {
		JSONObject json = toJson();
		return json == null ? null : json.toString();
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		JsonUtils.putJsonDouble(json, "x", longitude);
		JsonUtils.putJsonDouble(json, "y", latitude);
		JsonUtils.putJsonString(json, "city", city);
		JsonUtils.putJsonString(json, "cityCode", cityCode);
		JsonUtils.putJsonString(json, "enid", enId);
		JsonUtils.putJsonLong(json, "timestamp", timestamp);
		return json;
	}

	/**
	 * Copies name, code and timestamp and leaves index null; li must not be null.
	 */
	public static CityItem2 toCityItem(LocationInfo li) {
		CityItem2 city = new CityItem2();
		city.name = li.city;
		city.code = li.cityCode;
		city.timestamp = li.timestamp;
		return city;
	}
}
