/*
 * Click report that adds no fields beyond the shared StatsReport JSON and only supplies its own
 * endpoint.
 */
package unnamed;

import org.json.JSONObject;

public class ClickReport extends StatsReport {
    @Override
    protected void fillJson(JSONObject json) {
    }

    @Override
    public String getUrl() {
        return "http://adstats.example/b/click";
    }
}
