/*
 * Adds no state; its own fromJson reads the same position and type keys but returns the subtype
 * that putSpecificPlacementRule requires.
 */
package unnamed;

import org.json.JSONObject;

public class SpecificPlacementRule extends PlacementRule {

    public static SpecificPlacementRule fromJson(JSONObject jo) {
        SpecificPlacementRule ex = null;
        if (jo != null) {
            ex = new SpecificPlacementRule();
            ex.timing = TimingRule.fromJson(jo.optJSONObject("position"));
            ex.target = TargetMap.fromJson(jo.optJSONObject("type"));
        }
        return ex;
    }

}
