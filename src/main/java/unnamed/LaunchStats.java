package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics of how the browser was started: from the launcher, with a URL from another app,
 * from a shortcut or another action.
 */
public class LaunchStats {

    static String sourceOf(Intent intent) {
        if (intent == null) {
            return "unknown";
        }
        String action = intent.getAction();
        if (Intent.ACTION_MAIN.equals(action)) {
            return "launcher";
        }
        if (Intent.ACTION_VIEW.equals(action)) {
            return intent.getData() != null ? "view_url" : "view";
        }
        if (Intent.ACTION_WEB_SEARCH.equals(action) || Intent.ACTION_SEARCH.equals(action)) {
            return "search";
        }
        return TextUtils.isEmpty(action) ? "unknown" : action;
    }

    /** A cold start of the browser. */
    public static void trackAppLaunch(Intent intent) {
        track("App_Launch", intent);
    }

    /** The running browser was brought up again with a new intent. */
    public static void trackAppReLaunch(Intent intent) {
        track("App_ReLaunch", intent);
    }

    private static void track(String event, Intent intent) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("source", sourceOf(intent));
        StatisticsUtil.trackEvent(event, params);
    }
}
