/*
 * Turns a subclass's StatsInfo into the JSON report body; toJsonString is final, so subclasses
 * supply only getStatsInfo.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class StatsEventBase extends StatsEvent {
	@Override
	public final String toJsonString() {
		// Null when getStatsInfo returns null or when any put fails.
		String result = null;
		StatsInfo mInfo = getStatsInfo();
		if (mInfo != null) {
			JSONObject json = new JSONObject();
			try {
				json.put("channel", mInfo.channel);
				json.put("bid", mInfo.bid);
				json.put("os", mInfo.os);
				json.put("wid", mInfo.wid);
				json.put("ads_id", mInfo.adsId);
				// close_type is left out when it equals CloseType.CLOSE_INVALID's value.
				if (mInfo.closeType != CloseType.CLOSE_INVALID.getValue()) {
					json.put("close_type", mInfo.closeType);
				}
				json.put("adv_id", mInfo.advId);
				json.put("progress", mInfo.progress);
				json.put("package_name", mInfo.packageName);
				json.put("app_version", mInfo.appVersion);
				json.put("plugin_version", mInfo.pluginVersion);
				json.put("advsdk_version", mInfo.advsdkVersion);
				json.put("service_ver", mInfo.serviceVer);
				json.put("response_num", mInfo.responseNum);
				json.put("request_num", mInfo.requestNum);
				json.put("http_code", mInfo.httpCode);
				// responseData is used as the data array if it parses as one. Otherwise, if it
				// parses as an object, it becomes the array's single item; if it parses as
				// neither, data is an empty array.
				JSONArray array = null;
				try {
					array = new JSONArray(mInfo.responseData);
				} catch (Exception ox) {
					array = null;
				}
				if (array == null) {
					array = new JSONArray();
					JSONObject data = null;
					try {
						data = new JSONObject(mInfo.responseData);
					} catch (Exception ox) {
						data = null;
					}
					if (data != null) {
						array.put(data);
					}
				}

				json.put("data", array);
				result = json.toString();
			} catch (Exception ex) {
			}
		}

		return result;
	}

	public abstract StatsInfo getStatsInfo();
}
