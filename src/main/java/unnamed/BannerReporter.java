package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts what happens to the cloud-configured home banners. The action id tells where the
 * banner was (inline or after its splash); each event carries the banner's id, its item JSON and
 * how many banners the config holds.
 */
public class BannerReporter {

    private static Map<String, String> params(String actionId, String id, String itemJson, int count) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", actionId);
        map.put("id", id == null ? "" : id);
        map.put("item", itemJson == null ? "" : itemJson);
        map.put("count", String.valueOf(count));
        return map;
    }

    /** The banner was shown. */
    public static void report(String actionId, String id, String itemJson, int count) {
        StatisticsUtil.trackEvent("Banner_Show", params(actionId, id, itemJson, count));
    }

    /** The banner was closed; closeType is the CloseType value. */
    public static void report(String actionId, String id, String itemJson, int closeType, int count) {
        Map<String, String> map = params(actionId, id, itemJson, count);
        map.put("close_type", String.valueOf(closeType));
        StatisticsUtil.trackEvent("Banner_Close", map);
    }

    public static void reportClick(String actionId, String id, String itemJson, int count) {
        StatisticsUtil.trackEvent("Banner_Click", params(actionId, id, itemJson, count));
    }
}
