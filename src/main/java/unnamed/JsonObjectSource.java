/*
 * Defines the contract for objects that can turn themselves into a JSONObject, as JsonSourceList
 * requires of its items.
 */
package unnamed;

import org.json.JSONObject;

/**
 * json转换接口
 */
public interface JsonObjectSource {
	public JSONObject toJson();
}
