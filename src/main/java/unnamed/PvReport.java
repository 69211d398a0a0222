/*
 * Adds no fields beyond the shared StatsReport JSON; only its endpoint differs.
 */
package unnamed;

import org.json.JSONObject;

public class PvReport extends StatsReport {
    @Override
    protected void fillJson(JSONObject json) {
    }

    @Override
    public String getUrl() {
        return "http://adstats.example/b/pv";
    }
}
