package unnamed;

import android.content.Context;

import net.qihoo.dc.analytics.Config.DataLevel;

import org.json.JSONObject;

/**
 * Where the statistics SDK writes its records of an app key: events, page events and sessions,
 * each with its upload level.
 */
public interface EventStore {
    void onEvent(Context context, String appkey, String eventType, String eventJson, JSONObject object,
                 DataLevel level);

    void onPageEvent(Context context, String appkey, String eventType, JSONObject object, DataLevel level);

    void onSessionEvent(Context context, String appkey, JSONObject session, long timestamp, DataLevel level);
}
