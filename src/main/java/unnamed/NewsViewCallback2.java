/*
 * Callbacks for a news view's show, refresh, scroll, pause and resume, plus named events with
 * string parameters.
 */
package unnamed;

import java.util.HashMap;

public interface NewsViewCallback2 {
   void onShown();

   void onRefresh();

   void onScrolled(int dx, int dy);

   void onPaused();

   void onResumed();

   void onEvent(String eventId, HashMap<String, String> params);
}
