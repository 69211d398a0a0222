package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Page and event statistics of the news pages, handed to the browser's StatisticsUtil.
 */
public class PageStatsTracker {

    // Start time of each page whose session is running, by page name.
    private static final Map<String, Long> sessionStarts = new HashMap<String, Long>();

    public static void onPageResume(String page) {
        StatisticsUtil.onPageStart(page);
    }

    public static void onPagePause(String page) {
        StatisticsUtil.onPageEnd(page);
    }

    public static synchronized void onSessionResume(String page) {
        sessionStarts.put(page, System.currentTimeMillis());
    }

    // Reports how long the page's session lasted.
    public static synchronized void onSessionPause(String page) {
        Long start = sessionStarts.remove(page);
        if (start == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page);
        params.put("duration", String.valueOf(System.currentTimeMillis() - start));
        StatisticsUtil.trackEvent("news_session", params);
    }

    public static void trackEvent(String eventId) {
        StatisticsUtil.trackEvent(eventId);
    }

    public static void trackEventWithParams(String eventId, HashMap<String, String> params) {
        StatisticsUtil.trackEvent(eventId, params);
    }
}
