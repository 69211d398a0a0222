/*
 * Event reporting hooks: single events, events with string parameters, and start and end markers.
 */
package unnamed;

import java.util.HashMap;

public interface StatsCallback {
   void reportEvent(String eventId);

   void reportEventWithParams(String eventId, HashMap<String, String> params);

   void onEventStart(String eventId);

   void onEventEnd(String eventId);
}
