package unnamed;

import java.util.Map;

/**
 * Receives events by name, with an optional count, map or error.
 */
public interface EventSink {
    void onEvent(String paramString);

    void onEventCount(String paramString, int paramInt);

    void onEventMap(String paramString, int paramInt, Map<String, String> paramMap);

    void onEventData(String paramString, int paramInt,AuthException error);
}
