package unnamed;

import org.json.JSONObject;

public class AttentionPopData {

    public int maxShowNum = -1;
    public int readNum = -1;
    public int periodDay = -1;

    /**
     * Returns null for null input. Missing keys read as 0, so the -1 defaults survive only on
     * instances built directly.
     */
    public static AttentionPopData fromJson(JSONObject obj) {
        AttentionPopData data = null;
        if (obj != null) {
            data = new AttentionPopData();
            data.maxShowNum = obj.optInt("MAX_SHOW_NUM");
            data.readNum = obj.optInt("READ_NUM");
            data.periodDay = obj.optInt("PERIOD_DAY");
        }
        return data;
    }
}
