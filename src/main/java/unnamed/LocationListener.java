/*
 * Receives the location JSON for a request, or null when none was obtained.
 */
package unnamed;

import org.json.JSONObject;

public interface LocationListener {

    void onLocationResult(BaseRequest3 request, JSONObject location);
}
