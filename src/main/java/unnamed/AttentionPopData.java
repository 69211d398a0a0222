/*
 * Three attention-popup limits parsed from JSON. Each stays -1 when unset, which
 * AttentionPopConfig reads as "do not overwrite the stored value".
 */
package unnamed;

import org.json.JSONObject;

public class AttentionPopData {

    public int maxShowNum = -1;
    public int readNum = -1;
    public int periodDay = -1;

    /**
     * Returns null for null input. Missing keys keep the -1 defaults.
     */
    public static AttentionPopData fromJson(JSONObject obj) {
        AttentionPopData data = null;
        if (obj != null) {
            data = new AttentionPopData();
            data.maxShowNum = obj.optInt("MAX_SHOW_NUM", -1);
            data.readNum = obj.optInt("READ_NUM", -1);
            data.periodDay = obj.optInt("PERIOD_DAY", -1);
        }
        return data;
    }
}
