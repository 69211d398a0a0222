/*
 * Close report that adds the numeric value of the stored close type, as close_type, to the shared
 * StatsReport JSON.
 */
package unnamed;

import org.json.JSONObject;

public class CloseReport extends StatsReport {
    @Override
    protected void fillJson(JSONObject json) {
        JsonUtils.putJsonInt(json, "close_type", this.closeType.getValue());
    }

    @Override
    public String getUrl() {
        return "http://adstats.example/b/close";
    }
}
