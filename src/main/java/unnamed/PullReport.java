/*
 * Pull report that adds the request count, the response count and the elapsed time (de). All three
 * are written as strings, so 3 requests is sent as "3" rather than 3.
 */
package unnamed;

import org.json.JSONObject;

public class PullReport extends StatsReport {
    @Override
    protected void fillJson(JSONObject json) {
        JsonUtils.putJsonString(json, "request_num", String.valueOf(this.requestNum));
        JsonUtils.putJsonString(json, "response_num", String.valueOf(this.responseNum));
        JsonUtils.putJsonString(json, "de", String.valueOf(this.elapsed));
    }

    @Override
    public String getUrl() {
        return "http://adstats.example/b/pull";
    }
}
