/*
 * Holds one app's id, package, signature and version, and converts it to and from a JSON object
 * using the short keys id, sig, pkg and ver.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用记录
 */
public final class AccountRecord {
	public int id;
	public String packageName;
	public String signature;
	public String version;
	
	/**
	 * 应用信息转json信息存储到文件中
	 */
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", id);
			json.put("sig", signature);
			json.put("pkg", packageName);
			json.put("ver", version);
		} catch (JSONException ignore) {
		}
		return json;
	}
	
	/**
	 * 从json解析应用记录
	 */
	public static AccountRecord fromJson(JSONObject json) {
		AccountRecord item = new AccountRecord();
		// The opt getters do not throw: a missing key gives 0 for id and an empty string for the
		// text fields.
		item.id = json.optInt("id");
		item.packageName = json.optString("pkg");
		item.signature = json.optString("sig");
		item.version = json.optString("ver");
		return item;
	}
}
