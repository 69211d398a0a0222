/*
 * Download report that writes the numeric value of the ActionType state as progress. It also
 * writes the error code stored by setStateWithCode as download_err.
 */
package unnamed;

import org.json.JSONObject;

public class DownloadReport extends StatsReport {
    @Override
    protected void fillJson(JSONObject json) {
        JsonUtils.putJsonInt(json, "progress", this.state.getValue());
        JsonUtils.putJsonInt(json, "download_err", this.downloadErr);
    }

    @Override
    public String getUrl() {
        return "http://adstats.example/b/download";
    }
}
