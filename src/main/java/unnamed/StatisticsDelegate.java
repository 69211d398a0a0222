/*
 * Forwards statistics events, with or without parameters, and page start and end marks keyed by
 * ringId straight to StatisticsUtil.
 */
package unnamed;

import java.util.HashMap;

public class StatisticsDelegate implements StatsCallback {
    @Override
    public void reportEvent(String event) {
        StatisticsUtil.trackEvent(event);
    }

    @Override
    public void reportEventWithParams(String event, HashMap<String, String> params) {
        StatisticsUtil.trackEvent(event, params);
    }

    @Override
    public void onEventStart(String ringId) {
        StatisticsUtil.onPageStart(ringId);
    }

    @Override
    public void onEventEnd(String ringId) {
        StatisticsUtil.onPageEnd(ringId);
    }
}
