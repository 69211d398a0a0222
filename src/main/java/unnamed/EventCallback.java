/*
 * Callback contract for three kinds of analytics event: keyed events within a page, page events,
 * and timestamped session events, each with context, app key and data level.
 */
package unnamed;

import android.content.Context;

import net.qihoo.dc.analytics.Config;

import org.json.JSONObject;

public interface EventCallback {
    void onEvent(Context context, String appKey, String pagename, String key, JSONObject data, Config.DataLevel level);
    void onPageEvent(Context context, String appKey, String pagename, JSONObject data, Config.DataLevel level);
    void onSessionEvent(Context context, String appKey, JSONObject json, long ts, Config.DataLevel level);
}
