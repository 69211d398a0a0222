/*
 * Forwards named analytics events, with or without a map of string parameters, to
 * PageStatsTracker; the news and sport trackers send every event through here.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public class DottingUtil {

    private static String TAG = "NewsDottingUtil";

    public DottingUtil() {
    }

    public static void reportEvent(Context context, String eventId) {
        PageStatsTracker.trackEvent(eventId);
    }

    public static void reportEventWithParams(Context context, String eventId, HashMap<String, String> params) {
        PageStatsTracker.trackEventWithParams(eventId, params);
    }
}
