/*
 * Parses its section's "data" object into a PopupLimitState and installs it in PopupLimitManager
 * on refresh. A null section keeps the last parsed state, which is then installed again on the
 * next refresh.
 */
package unnamed;

import android.os.Handler;

import org.json.JSONObject;

public class LocationPopConfig extends BaseCloudConfig {

    private PopupLimitState cloudConfig;

    @Override
    protected void parseJson(JSONObject jsonObject) {
        if (null != jsonObject) {
            cloudConfig = PopupLimitState.fromJson(jsonObject.optJSONObject("data"));
        }
    }

    @Override
    public String getConfigKey() {
        return "location_pop_cloud_config";
    }

    @Override
    public void onRefresh(Handler handler) {
        if (null != cloudConfig) {
            PopupLimitManager.setState(cloudConfig);
        }
    }

    public PopupLimitState getCloudConfig() {
        return cloudConfig;
    }

}
