/*
 * Reads a stock feature switch and an update interval. Only an explicit "enable" of 0 disables the
 * feature; a missing key reads as -1 and leaves it enabled. A missing interval gives -1.
 */
package unnamed;

import android.os.Handler;

import org.json.JSONObject;

public class StockConfig extends BaseCloudConfig {

    private boolean enabled = true;
    private long intervalSecond = -1;

    @Override
    protected void parseJson(JSONObject jsonObject) {
        // A null section leaves the previous values, so a cleared config does not reset the switch
        // or the interval.
        if (jsonObject != null) {
            int enableValue = jsonObject.optInt("enable", -1);
            enabled = enableValue != 0;
            intervalSecond = jsonObject.optLong("interval_second_update", -1);
        }
    }

    @Override
    public String getConfigKey() {
        return "stock_config";
    }

    @Override
    public void onRefresh(Handler handler) {

    }

    public boolean isEnabled() {
        return enabled;
    }

    public long getIntervalSecond() {
        return intervalSecond;
    }

}
