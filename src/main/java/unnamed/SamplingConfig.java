package unnamed;

import org.json.JSONObject;

/**
 * Sampling ratios (percent) of the control config's "s" object, one for activity data and one for
 * each sampling type, under the keys they are stored with. A missing ratio samples everything.
 */
public class SamplingConfig {

    private long activityRatio;
    private long ratioA;
    private long ratioB;

    public long getActivityRatio() {
        return activityRatio;
    }

    public long getRatioA() {
        return ratioA;
    }

    public long getRatioB() {
        return ratioB;
    }

    public static SamplingConfig fromJson(JSONObject json) {
        SamplingConfig info = new SamplingConfig();
        info.activityRatio = JsonUtil.getLongOrDefault(json, "activity", 100L);
        info.ratioA = JsonUtil.getLongOrDefault(json, "A", 100L);
        info.ratioB = JsonUtil.getLongOrDefault(json, "B", 100L);
        return info;
    }
}
