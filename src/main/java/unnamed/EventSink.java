/*
 * Receives named events, either alone or with a numeric code plus a string map or an
 * AuthException.
 */
package unnamed;

import java.util.Map;

public interface EventSink {
    void onEvent(String name);

    void onEventCount(String name, int code);

    void onEventMap(String name, int code, Map<String, String> result);

    void onEventData(String name, int code,AuthException error);
}
