/*
 * Per-banner display statistics: the shown count, the flagged marker and show counts per day, with
 * JSON conversion both ways. BannerItem.withinLimits sums the daily counts and looks up today's
 * key.
 */
package unnamed;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class BannerStats {

    public String id;
    public long shownCount;
    public boolean flagged;
    /**
     * Keys are yyyy-MM-dd day strings built with DAY_FORMAT; values are the show counts for that
     * day.
     */
    public final HashMap<String, Long> dailyCounts =
            new HashMap<String, Long>();
    public static final SimpleDateFormat DAY_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd");

    public JSONObject toJson() {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put(BannerConfigKeys.KEY_ID, id);
            jobj.put(BannerConfigKeys.KEY_SHOWN_COUNT, shownCount);
            JSONObject jDailyCounts = new JSONObject();
            for (Map.Entry<String, Long> entry : dailyCounts.entrySet()) {
                if (entry != null) {
                    String day = entry.getKey();
                    Long count = entry.getValue();
                    // Entries with an empty day or a null count are dropped from the output.
                    if (!TextUtils.isEmpty(day) && count != null) {
                        jDailyCounts.put(day, count.longValue());
                    }
                }
            }
            jobj.put(BannerConfigKeys.KEY_DAILY_COUNTS, jDailyCounts);
            jobj.put(BannerConfigKeys.KEY_FLAGGED, flagged ? 1 : 0);
        } catch (Exception e) {
        }
        return jobj;
    }

    public static BannerStats fromJson(JSONObject jobj) {
        BannerStats status = null;
        if (jobj != null) {
            status = new BannerStats();
            status.id = BannerConfig.optTrimmed(jobj, BannerConfigKeys.KEY_ID);
            status.shownCount = jobj.optLong(BannerConfigKeys.KEY_SHOWN_COUNT);
            // A missing map leaves dailyCounts empty; empty keys are skipped, and a non-numeric
            // value reads as 0.
            JSONObject jDailyCounts = jobj.optJSONObject(BannerConfigKeys.KEY_DAILY_COUNTS);
            if (jDailyCounts != null) {
                String day;
                Iterator<String> iter = jDailyCounts.keys();
                while (iter.hasNext()) {
                    day = iter.next();
                    if (!TextUtils.isEmpty(day)) {
                        long count = jDailyCounts.optLong(day);
                        status.dailyCounts.put(day, Long.valueOf(count));
                    }
                }
            }
            // Any nonzero integer counts as flagged.
            status.flagged = jobj.optInt(BannerConfigKeys.KEY_FLAGGED) != 0;
        }
        return status;
    }
}
