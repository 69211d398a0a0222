/*
 * Pairs a TimingRule with a TargetMap and converts them to and from JSON under the keys position
 * and type.
 */
package unnamed;

import org.json.JSONObject;

public class PlacementRule {

    public TimingRule timing;

    public TargetMap target;

    /**
     * A null object gives null, and a missing sub-object leaves that field null.
     */
    public static PlacementRule fromJson(JSONObject jo) {
        PlacementRule exportRule = null;
        if (jo != null) {
            exportRule = new PlacementRule();
            exportRule.timing = TimingRule.fromJson(jo.optJSONObject("position"));
            exportRule.target = TargetMap.fromJson(jo.optJSONObject("type"));
        }
        return exportRule;
    }

    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            // Null fields are written as empty objects.
            jo.put("position", timing != null ? timing.toJson() : new JSONObject());
            jo.put("type", target != null ? target.toJson() : new JSONObject());
        } catch (Exception e) {
        }
        return jo;
    }

}
