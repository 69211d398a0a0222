/*
 * Timeout report that adds the timeout type as a number and the elapsed time as a string under
 * "de", so 450 becomes "450".
 */
package unnamed;

import org.json.JSONObject;

public class TimeoutReport extends StatsReport {
    @Override
    protected void fillJson(JSONObject json) {
        JsonUtils.putJsonInt(json, "timeout_type", this.timeoutType);
        JsonUtils.putJsonString(json, "de", String.valueOf(this.elapsed));
    }

    @Override
    public String getUrl() {
        return "http://adstats.example/b/timeout";
    }
}
