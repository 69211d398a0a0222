package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports failures of the shared-account service as statistics events.
 */
public class ErrorReporter2 {

    /** action: the account call that failed; detail: what went wrong, as JSON. */
    public static void report(Context context, String action, JsonSource detail) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", action);
        params.put("detail", detail == null ? "" : detail.toJsonString());
        StatisticsUtil.trackEvent(context, "AccountSso_Error", params);
    }
}
