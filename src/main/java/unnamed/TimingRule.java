/*
 * Holds three integer settings, defaulting to 0, 1 and 0, stored as JSON under start, every and
 * interval.
 */
package unnamed;

import org.json.JSONObject;

public class TimingRule {

    public int start = 0;
    public int every = 1;
    public int interval = 0;

    /**
     * Missing keys read as 0 through optInt, so {} gives every 0 rather than the default 1; a null
     * object gives null.
     */
    public static TimingRule fromJson(JSONObject jo) {
        TimingRule exportRule = null;
        if (jo != null) {
            exportRule = new TimingRule();
            exportRule.start = jo.optInt("start");
            exportRule.every = jo.optInt("every");
            exportRule.interval = jo.optInt("interval");
        }
        return exportRule;
    }

    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("start", start);
            jo.put("every", every);
            jo.put("interval", interval);
        } catch (Exception e) {
        }
        return jo;
    }
}
