package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import net.qihoo.dc.analytics.acquisition.event.CustomEvent;

/**
 * The browser's event reporting: every call goes to the HostAnalyzer of the browser's app key,
 * which stores the events locally until the reporting code uploads them.
 */
public class StatisticsUtil {

    private static HostAnalyzer analyzer;

    private static synchronized HostAnalyzer getAnalyzer(Context context) {
        if (analyzer == null) {
            Context appContext = (context != null ? context : AppContext.context).getApplicationContext();
            AppConfig config = new DefaultAppConfig(appContext, CommonUtil.getAppKey(appContext),
                    BrowserConstants.getChannel(), CommonUtil.getVersionName(appContext));
            analyzer = HostAnalyzer.getInstance(config, false);
            if (analyzer != null) {
                analyzer.startReporting(appContext, true);
            }
        }
        return analyzer;
    }

    public static void initAsync() {
        getAnalyzer(null);
    }

    public static void trackEvent(Context context, String event) {
        trackEvent(context, event, null);
    }

    public static void trackEvent(Context context, String event, Map<String, String> params) {
        try {
            HostAnalyzer host = getAnalyzer(context);
            if (host == null) {
                return;
            }
            CustomEvent customEvent = new CustomEvent(event);
            if (params != null) {
                customEvent.setAttributes(new HashMap<String, String>(params));
            }
            host.onEvent(customEvent);
        } catch (Throwable e) {
            CommonUtil.logError("StatisticsUtil", "trackEvent " + event, e);
        }
    }

    public static void trackEvent(String event) {
        trackEvent(null, event, null);
    }

    public static void trackEvent(String event, Map<String, String> params) {
        trackEvent(null, event, params);
    }

    public static void trackSimpleEvent(String event) {
        trackEvent(null, event, null);
    }

    /** The count travels as the "count" attribute of the event. */
    public static void trackEventWithCount(String event, Map<String, String> params, int count) {
        Map<String, String> attributes = params == null ? new HashMap<String, String>()
                : new HashMap<String, String>(params);
        attributes.put("count", String.valueOf(count));
        trackEvent(null, event, attributes);
    }

    /** Hands the launch intent to the analyzer (A/B test links arrive this way). */
    public static void trackLaunch(Intent intent) {
        HostAnalyzer host = getAnalyzer(null);
        if (host != null && intent != null) {
            host.onNewIntent(AppContext.context, intent);
        }
    }

    public static void setUserId(String userId) {
        HostAnalyzer host = getAnalyzer(null);
        if (host != null) {
            host.setUserId(userId);
        }
    }

    public static void onResume(Activity activity) {
        HostAnalyzer host = getAnalyzer(activity);
        if (host != null) {
            host.onResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        HostAnalyzer host = getAnalyzer(activity);
        if (host != null) {
            host.onPause(activity);
        }
    }

    public static void onPageStart(String page) {
        HostAnalyzer host = getAnalyzer(null);
        if (host != null) {
            host.onPageStart(page);
        }
    }

    public static void onPageEnd(String page) {
        HostAnalyzer host = getAnalyzer(null);
        if (host != null) {
            host.onPageEnd(page);
        }
    }
}
