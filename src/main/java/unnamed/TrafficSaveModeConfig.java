/*
 * Cloud config stored under "traffic_save_mode" that keeps the raw "data" string and returns it
 * only while the config is effective.
 */
package unnamed;

import android.os.Handler;

import org.json.JSONObject;

/**
 * 省流量模式配置类
 */
public class TrafficSaveModeConfig extends BaseCloudConfig {
	private String modeData;

	@Override
	protected void parseJson(JSONObject json) {
		// A null object clears the stored data.
		if (json == null) {
			modeData = null;
			return;
		}
		modeData = json.optString("data");
	}

	@Override
	public String getConfigKey() {
		return "traffic_save_mode";
	}

	@Override
	public void onRefresh(Handler cloudThread) {

	}

	public String getModeData() {
		return isEffective() ? modeData : null;
	}

}
