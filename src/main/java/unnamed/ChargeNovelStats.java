package unnamed;

import android.content.Context;

import java.util.HashMap;

/**
 * Statistics of the novels shown on the charging protection screen.
 */
public class ChargeNovelStats {

    public static void trackPopup(Context context, String first, String second, String third) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Left_1", first);
        map.put("Left_2", second);
        map.put("Left_3", third);
        StatisticsUtil.trackEvent(context, "charge_novel_popup", map);
    }

    /** position: "Left_1" to "Left_3". */
    public static void trackClick(Context context, String name, String position, PowerEventType source) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("source", source.toString());
        map.put(position, name);
        StatisticsUtil.trackEvent(context, "charge_novel_click", map);
    }
}
