package unnamed;

import android.content.Context;

import java.util.HashMap;

/**
 * Statistics of the cloud-configured activity picture on the charging protection screen.
 */
public class ChargeActivityStats {

    public static void trackPopup(Context context, String id, String version) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("ver", version);
        StatisticsUtil.trackEvent(context, "charge_activity_popup", map);
    }

    public static void trackClick(Context context, String id, String version, PowerEventType source) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("ver", version);
        map.put("source", String.valueOf(source));
        StatisticsUtil.trackEvent(context, "charge_activity_click", map);
    }
}
